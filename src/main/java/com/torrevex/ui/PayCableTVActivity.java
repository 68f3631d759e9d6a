/*
 * Takes a cable TV provider from a spinner and a smartcard number, plus the amount, card, account
 * and PIN from the card widget, and builds the bill-payment payload itself rather than through a
 * payment helper. onClick reads the inputs, then validates the amount and the PIN length. It
 * requests a token code named after the provider and maps the selected account to an account code.
 * It then scrambles the PIN with the application OTP and writes the payload and the number to send
 * into application-wide fields. A confirmation is shown at the end.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.models.ModelException;
import com.torrevex.ui.composite.CardComponent;

/**
 * Screen lets users pay their cable TV bills.
 * 
 *
 */
public class PayCableTVActivity extends Activity implements View.OnClickListener{

	private String smartCardNum, AccountCode, cableTvSelected;
	private String amountEntered, cardSelected, cardPin, accountSelected;
	private Button btnSend;
	private EditText editSmartCardNumber;
	private Spinner spnrCableProvider;
	private CardComponent card;
	private String[] cableTVProvider;
	private ArrayAdapter<String> dataAdapter;
	private TorreVexApp app;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.pay_cabletv);
		
		app = (TorreVexApp)this.getApplicationContext();
		initWidgets();

		// Spinner entries come from the cableTvProvider array; the selected entry later forms the
		// token name and is shown as the provider in the confirmation.
		cableTVProvider = getResources().getStringArray(R.array.cableTvProvider);
		dataAdapter = new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item,cableTVProvider);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrCableProvider.setAdapter(dataAdapter);
		
		btnSend.setOnClickListener(this);
	}

	public void initWidgets(){
		spnrCableProvider = (Spinner) findViewById(R.id.spinnerProvider);
		editSmartCardNumber = (EditText) findViewById(R.id.editSmartCardNum);
		card = (CardComponent) findViewById(R.id.reusableCard);
		card.setAmountVisibility(true);
		btnSend = card.getButtonSend();
	}


	/**Performs field validations*/
	public boolean checkFieldConstraints(){
		// Only amount and PIN length are checked, in that order. The first failure shows its alert
		// and the chain stops.
		boolean isAllClear = true;

		if(amountEntered==null || amountEntered.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please enter Amount", this);
		}

		else if(cardPin.length()!=4 || cardPin==null || cardPin.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits", this);
		}

		return isAllClear;		
	}


	public void onClick(View view) {

		/**Get the values entered*/
		cableTvSelected = (String) spnrCableProvider.getSelectedItem();
		smartCardNum = editSmartCardNumber.getText().toString();
		amountEntered = card.getSelectedAmount();
		cardSelected = card.getSelectedCard();
		accountSelected = card.getSelectedAccount();
		cardPin = card.getEnteredPin();

		if(checkFieldConstraints()){

			/**Generates the token Code*/
			app.getTokenCode(this, "pay"+(cableTvSelected.toUpperCase()));
			// The token requested just above is named "pay" plus the upper-cased provider, so
			// provider "abc" gives "payABC". The selected account is then mapped to the account
			// code used in the payload.
			AccountCode = app.account.getAccountCode(accountSelected);

			// The payload carries this scrambled form, produced from the entered PIN and app.OTP,
			// not the PIN as typed.
			String scrambledPIN = app.encryption.scramblePin(cardPin, app.OTP);

			/**Constructs the payload to send using values entered and token code generated*/

			app.payLoad = "?BILL " + cardSelected + " " + AccountCode + " " + app.TokenCode + " " + amountEntered + " " +
					smartCardNum+ " " + scrambledPIN;

			// If the lookup throws, the error is logged, NumberToSend is cleared so that an SMS
			// send fails, and the confirmation is still shown.
			try {
				/*Get telephone number based on user selected country and network*/
				app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("TorreVex", "Paycabel TV exception :"+e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}
			
			// Labels and values are paired by index for the confirmation dialog.
			String[] selectedMenu = {"Provider","Smartcard Number","Card","Account","Amount"};
			String[] selectedValue = {cableTvSelected,smartCardNum,cardSelected,accountSelected,amountEntered};
			
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
			
		}
	}
}
