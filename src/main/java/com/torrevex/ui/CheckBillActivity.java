/*
 * Collects a company name and service id together with a card and account, and hands them to
 * PaymentHelper to prepare a "checkBill" payment before asking the user to confirm. The card
 * component's amount and PIN inputs are hidden, so no PIN is gathered and the Card is built from
 * card and account alone. Validation covers only the two text fields.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.helper.PaymentHelper;
import com.torrevex.models.Card;
import com.torrevex.ui.composite.CardComponent;

public class CheckBillActivity extends Activity implements View.OnClickListener{
    private CardComponent card;
    private EditText editCompanyName, editServiceId;
    private Button btnSend;
    private String companyName, serviceId, cardSelected, accountSelected;
    private TorreVexApp app;
    private PaymentHelper payHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       this.setContentView(R.layout.check_bill);
       app =(TorreVexApp)getApplicationContext();
       payHelp = new PaymentHelper(this);
       this.initWidgets();                                            // getting IDs
       btnSend.setOnClickListener(this);
    }

    // get id's of all widgets
    public void initWidgets(){
        card = (CardComponent) findViewById(R.id.reusableCard);
        card.setAmountVisibility(false);
        card.setCardPinVisibility(false);
        editCompanyName = (EditText)findViewById(R.id.editCompanyName);
        editServiceId = (EditText)findViewById(R.id.editServiceID);
        btnSend = card.getButtonSend();
    }

    // verify field Constraints
    public boolean checkFieldConstraints(){
        boolean status = true;

        // Checks stop at the first failure, so only one alert appears: an empty company name is
        // reported even when the service id is empty too.
        if (companyName == null || companyName.equals("")){
            AlertHelper.Alert("Please specify Company name", CheckBillActivity.this);
            status = false;
        }
        else if (serviceId == null || serviceId.equals("")) {
            AlertHelper.Alert("Please enter Service ID", CheckBillActivity.this);
            status = false;
        }
        return status;
    }


    public void onClick(View v){
        companyName = editCompanyName.getText().toString();
        serviceId = editServiceId.getText().toString();
        cardSelected = card.getSelectedCard();
        accountSelected = card.getSelectedAccount();

        if (checkFieldConstraints()){
          
            // Replaces the app's shared card info, which processPayment then receives.
            app.cardInfo = new Card(cardSelected, accountSelected);
            // Short name and number must be set before processPayment runs in this same click.
            this.payHelp.setShortNameAndNumber(companyName,serviceId);
            this.payHelp.processPayment("checkBill", app.cardInfo,this);
            // Confirmation labels pair by index with the values on the next line.
            String[] selectedMenu = {"Company Name", "Service Id", "Card", "Account"};
            String[] selectedValues = {companyName, serviceId, cardSelected, accountSelected};
            new ConfirmationHelper(CheckBillActivity.this).ConfirmEntries(selectedMenu, selectedValues);

        }
    }

}
