/*
 * Prepares a credit-alert request. A click reads amount, card, account and PIN from the shared
 * card component and validates the amount, then the PIN. It then requests a token, fills the
 * app-wide payload and destination number, and shows a confirmation list. The layout is the same
 * one the debit-alert screen loads.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.models.ModelException;
import com.torrevex.ui.composite.CardComponent;

public class CreditAlertActivity extends Activity implements View.OnClickListener {
    private String accountSelected, amountEntered, cardPin, cardSelected;
    private CardComponent card;
    private Button btnSend;
    private TorreVexApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.credit_debit_alert);
        app = (TorreVexApp)getApplicationContext();

        this.initWidgets();                                            // getting IDs
        btnSend.setOnClickListener(this);
    }

    // get id's of all widgets
    public void initWidgets() {
        card = (CardComponent) findViewById(R.id.reusableCard);
        // The amount input is shown here because the validation below requires an amount.
        card.setAmountVisibility(true);
        btnSend = card.getButtonSend();
    }

    // verify field Constraints
    public boolean checkFieldConstraints() {
        boolean status = true;

        // The amount is checked first, so an empty amount is reported even when the PIN is also
        // wrong.
        if (amountEntered == null || amountEntered.equals("")){
            AlertHelper.Alert("Please enter Amount", CreditAlertActivity.this);
            status = false;
        }
        else if ((this.cardPin.length() != 4) || (this.cardPin==null||this.cardPin.equals(""))) {
            AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits",CreditAlertActivity.this);
            status = false;
        }
        
        return status;
    }

    public void onClick(View v) {
        amountEntered = card.getSelectedAmount();
        cardSelected = card.getSelectedCard();
        accountSelected = card.getSelectedAccount();
        cardPin = card.getEnteredPin();

        if (checkFieldConstraints()){
            // Runs first so that app.TokenCode is set when the payload is built below.
            app.getTokenCode(this, "creditAlert");
            final String scrambledPIN = app.encryption.scramblePin(cardPin, app.OTP);
            // The payload is "?=" and the token code with no space between, then card and
            // scrambled PIN. Neither the account nor the amount goes into it; both appear only in
            // the confirmation list.
            app.payLoad = "?=" + app.TokenCode + " " + cardSelected + " " + scrambledPIN;
            try {
                // Destination number for the selected country and network under the "other" type;
                // on ModelException it becomes null and the confirmation list still opens.
                app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId,app.selectedNwId, "other");
            } catch (ModelException e) {
                Log.e("TorreVex", "creditalert exception :" + e.toString());
                e.printStackTrace();
                app.NumberToSend = null;
            }

            // Labels pair by index with the values array.
            String[] selectedMenu = {"Card", "Account", "Amount"};
            String[] selectedValues = {cardSelected, accountSelected, amountEntered};
            new ConfirmationHelper(CreditAlertActivity.this).ConfirmEntries(selectedMenu, selectedValues);

        }
    }
}
