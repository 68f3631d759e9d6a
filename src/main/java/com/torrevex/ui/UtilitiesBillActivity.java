/*
 * Takes a company name, service ID, amount, card, account and PIN for a utility bill payment,
 * validates them, and submits them through PaymentHelper before showing a confirmation list.
 * onCreate shows the card component's amount field and makes this activity the send button's
 * listener. Each click first copies the current inputs into fields, then checkFieldConstraints
 * tests them and stops at the first failure with an alert. On success a Card is stored in the
 * app's shared cardInfo, the payee is set on the helper, and that same Card is passed to
 * processPayment.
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

public class UtilitiesBillActivity extends Activity implements View.OnClickListener{
	private EditText editCompanyName;
	private EditText editServiceId;
	private CardComponent card;
	private String companyName;
	private String serviceId;
	private Button btnSend;
	private String amountEntered;
	private String cardSelected;
	private String accountSelected;
	private String cardPin;
	private PaymentHelper payHelp;
	private TorreVexApp app;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utilities_bills);
        app = (TorreVexApp)getApplicationContext();  
        // One PaymentHelper is kept for the life of the activity, and on each send its payee is
        // set just before processPayment.
        payHelp=new PaymentHelper(this);
        
        card =(CardComponent)findViewById(R.id.reusableCard);
        // The amount field is shown because the user types the bill amount here, unlike the top-up
        // card screen where the amount comes in as an extra.
        card.setAmountVisibility(true);
        
        editCompanyName=(EditText)findViewById(R.id.editCompanyName);
        editServiceId=(EditText)findViewById(R.id.editServiceID);
        
        btnSend=card.getButtonSend();
        btnSend.setOnClickListener(this); 
    }
    /**
     * Method to check all the field constraints and if any of the field is not entered
     * the user will be alerted with a message that will be displayed on the alert dialogue.
     * @return true if all the constraints are checked properly
     *         false if any of the field is not entered.
     */
    public boolean checkFieldConstraints(){	
		// The checks run in a fixed order: company, service ID, amount, then PIN. Only the first
		// failure is alerted, so an empty company and an empty service ID together show only the
		// company message.
		if(companyName == null || companyName.equals("")){
			   AlertHelper.Alert("Please specify Company name", UtilitiesBillActivity.this);
			   return false;
			}
		if(serviceId == null || serviceId.equals("")){
		   AlertHelper.Alert("Please enter Service ID", UtilitiesBillActivity.this);
		   return false;
		}
		if(amountEntered == null || amountEntered.equals("")){
		   AlertHelper.Alert("Please enter Amount", UtilitiesBillActivity.this);
		   return false;
		}
		// This check only counts characters, so a PIN is valid when its length is exactly four.
		// For example, "12" fails here even though the other fields passed.
		if(cardPin.length() != 4 || cardPin==null || cardPin.equals("")){
			   AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits", UtilitiesBillActivity.this);
			   return false;
		}
		return true;		       
     }
	@Override
	public void onClick(View v) {
		// The inputs are captured on each click before validation, so the checks above read these
		// fields rather than the EditTexts.
		companyName = editCompanyName.getText().toString();
		serviceId=editServiceId.getText().toString();
		amountEntered=card.getSelectedAmount();
		cardSelected=card.getSelectedCard();
		accountSelected=card.getSelectedAccount();	
		cardPin=card.getEnteredPin();
		
		if(checkFieldConstraints()){
			// The Card is built only from values that passed validation, and it is stored on the
			// application before the same object is given to processPayment.
			app.cardInfo = new Card(cardSelected, accountSelected,cardPin, amountEntered);
			payHelp.setShortNameAndNumber(companyName, serviceId);
			payHelp.processPayment("utilitiesBill",app.cardInfo, UtilitiesBillActivity.this);
			
			//Confirmation page
			String[] selectedMenu={"Company Name","Service Id","Card","Account","Amount"};
			// There are five values in the same order as the labels, so the two arrays must stay
			// aligned for the confirmation rows to pair up correctly.
			String[] selectedValue={companyName,serviceId,cardSelected,accountSelected,amountEntered};                                
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu,selectedValue);	
			
		}
	}  
}
