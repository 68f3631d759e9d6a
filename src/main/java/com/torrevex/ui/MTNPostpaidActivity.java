/*
 * Takes a mobile number plus the amount, card, account and PIN from the shared card widget and
 * submits a postpaid bill payment through PaymentHelper. onClick copies the inputs into fields.
 * checkFieldConstraints then checks them in order: number, amount, PIN length. On success the card
 * details go into the application-wide cardInfo, the number is set on the helper, and
 * processPayment runs with the "postPaid" operation. A confirmation of the values follows.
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

/**
 * This screen lets users pay for mobile bills.
 * 
 *
 */
public class MTNPostpaidActivity extends Activity implements View.OnClickListener{

	private CardComponent card;
	private String mobNum, amountEntered;
	private EditText editMobileNum;
	private Button btnSend;
	private String cardSelected, cardPin, accountSelected;
	private PaymentHelper payHelp;
	private TorreVexApp app;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.mtn_postpaid);
		app=((TorreVexApp) getApplicationContext());
		payHelp = new PaymentHelper(this);
		initWidgets();

		btnSend.setOnClickListener(this);
	}

	public void initWidgets(){
		
		card = (CardComponent) findViewById(R.id.reusableCard);
		card.setAmountVisibility(true);
		
		editMobileNum = (EditText) findViewById(R.id.editMobileNum);
		btnSend = card.getButtonSend();
	}
	
	
	/**Performs field validations*/
	public boolean checkFieldConstraints(){
		// Set to false by the first failing check. The else-if chain skips the rest, so only one
		// alert appears per tap, for example only "enter Amount" when both amount and PIN are
		// wrong.
		boolean isAllClear = true;

		if(mobNum==null || mobNum.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please enter Mobile number.", this);
		}

		else if(amountEntered==null || amountEntered.equals("")){
			isAllClear = false;

			AlertHelper.Alert("Please enter Amount.", this);
		}

		else if(cardPin.length()!=4 || cardPin==null || cardPin.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please specify a valid pin.\nPin must be 4 digits", this);
		}

		return isAllClear;		
	}


	public void onClick(View view) {

		/**Gets the values entered*/
		mobNum = editMobileNum.getText().toString();
		amountEntered = card.getSelectedAmount();
		cardSelected = card.getSelectedCard();
		accountSelected = card.getSelectedAccount();
		cardPin = card.getEnteredPin();

		if(checkFieldConstraints()){
			app.cardInfo = new Card(cardSelected, accountSelected, cardPin, amountEntered);

			// The helper receives only the operation name, the card and this activity, so the
			// number is set on it beforehand.
			payHelp.setNumber(mobNum);
			payHelp.processPayment("postPaid", app.cardInfo, this);
			
			
			// Labels and values are matched by index and must stay in the same order.
			String[] selectedMenu = {"Mobile Number","Card","Account","Amount"};
			String[] selectedValue = {mobNum,cardSelected,accountSelected,amountEntered};
			
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
		}

	}
	
}
