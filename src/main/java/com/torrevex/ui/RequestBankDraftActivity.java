/*
 * Collects a bank draft request from a reusable card widget, checks the amount and PIN, and stages
 * the request on the shared application object. On a send click, the card's selections are read,
 * validated, and built into app.payLoad along with a token code and an account code. The
 * destination number is then looked up into app.NumberToSend, and the entries are shown for
 * confirmation.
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
import com.torrevex.ui.composite.HeaderComponent;

public class RequestBankDraftActivity extends Activity implements View.OnClickListener{
	
	private HeaderComponent head;
	private CardComponent card;
	private Button btnSend;
	private String amountEntered;
	private String cardSelected;
	private String accountTypeSelected;
	private String pin;
	private String AccountCode;
	private TorreVexApp app;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_balance);
		
		head=(HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.request_bank_draft_heading);
		app=((TorreVexApp) this.getApplicationContext());
		// initWidgets must run before the listener is attached, because btnSend is only taken from
		// the card there.
		initWidgets();
		btnSend.setOnClickListener(this);
	}
	
	public void initWidgets()
	{
		card=(CardComponent) this.findViewById(R.id.reusableCard);
		
		
		card.setAmountVisibility(true);
		btnSend=card.getButtonSend();
	}
	
	public boolean checkFieldConstraints(){
		boolean isValid=true;
		
		// The amount is checked first, so only one alert appears per click even when the PIN is
		// also bad.
		if (amountEntered == null || amountEntered.equals("") ){
			AlertHelper.Alert("Please enter Amount", this);
			isValid = false;
		} else if (pin.length() !=4 || pin == null || pin.equals("")) {
			AlertHelper.Alert(this.getString(R.string.invalidPinMsg), this);
			isValid = false;
		}
		
		return isValid;
	}
	
	@Override
	public void onClick(View v) {
		amountEntered=card.getSelectedAmount();
		cardSelected=card.getSelectedCard();
		accountTypeSelected=card.getSelectedAccount();
		pin = card.getEnteredPin();
		if (checkFieldConstraints()) {
			String sourceCode = "reqBankDraft";
			app.getTokenCode(this, sourceCode);
			AccountCode= app.account.getAccountCode(accountTypeSelected);
			String scrambledPIN = app.encryption.scramblePin(pin, app.OTP);
			// Fields are joined by single spaces after a leading "?", in this order: token code,
			// card, account code, amount, scrambled PIN.
			app.payLoad = "?"+app.TokenCode+" "+ cardSelected +" "+AccountCode+" "+amountEntered+" "+scrambledPIN;
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId,app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("TorreVex", "request bank draft exception :"+e.toString());
				e.printStackTrace();
				// When the lookup fails, the number is cleared rather than left from an earlier
				// request.
				app.NumberToSend = null;
			}
			
			// Labels pair with values by index, so both arrays must keep the same order and
			// length.
			String menu[]= new String[]{"Card","Account type","Amount "};
			String values[]= new String[]{cardSelected,accountTypeSelected, amountEntered};
			ConfirmationHelper conf= new ConfirmationHelper(this);
			conf.ConfirmEntries(menu, values);
			
		}
		
		
	}

}
