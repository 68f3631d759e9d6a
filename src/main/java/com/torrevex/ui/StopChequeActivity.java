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

/**
 * Sends a stop cheque request for the chosen card and account type. It reuses the check balance
 * layout with the amount field hidden.
 */
public class StopChequeActivity extends Activity implements View.OnClickListener {

	private HeaderComponent head;
	private CardComponent card;
	private Button btnSend;
	private String cardSelected;
	private String accountTypeSelected;
	private String AccountCode;
	private String pin;
	private TorreVexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_balance);// using checkbalance since it is
												// a pre cursor/specialization
												// of Stop Cheque

		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.stop_cheque_heading);

		app = (TorreVexApp) getApplicationContext();
		initWidgets();
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		// get reference to the card component
		card = (CardComponent) findViewById(R.id.reusableCard);
		card.setAmountVisibility(false);
		btnSend = card.getButtonSend();// get handle to button instance
												// in the card component
	}

	public boolean checkFieldConstraints() {

		boolean isValid = true;
		// Only the length is checked, so a 4-character non-numeric PIN passes.
		if (pin.length() != 4 || pin == null || pin.equals("")) {// if pin is
																	// not
																	// 4 digits
			AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
			isValid = false;

		}
		return isValid;

	}

	@Override
	public void onClick(final View view) {

		cardSelected = card.getSelectedCard();
		accountTypeSelected = card.getSelectedAccount();
		pin = card.getEnteredPin();

		// Runs only with a valid PIN. The token is fetched first because the payload reads
		// app.TokenCode, and the PIN is scrambled with app.OTP.
		if (checkFieldConstraints()) {
			app.getTokenCode(this, "stopCheque");
			AccountCode = app.account.getAccountCode(accountTypeSelected);
			String scrambledPIN = app.encryption.scramblePin(pin, app.OTP);
			// This payload starts with "?=", followed by token, card, account code and scrambled
			// PIN, separated by spaces.
			app.payLoad = "?=" + app.TokenCode + " " + cardSelected + " "
					+ AccountCode + " " + scrambledPIN;

			// On failure the error is logged at debug level, NumberToSend is cleared so that an
			// SMS send fails, and the confirmation still opens.
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.d("TorreVex", "stop cheque exception :"
						+ e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}
			// Index i of the labels must match index i of the values.
			String [] selectedMenu = new String[]{"Card","Account type"};
			String [] selectedValue = new String[]{cardSelected,accountTypeSelected};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);

		}
	}

}
