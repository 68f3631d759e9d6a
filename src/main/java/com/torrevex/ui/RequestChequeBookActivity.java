/*
 * Collects a card, an account type and a PIN from the shared card widget, then builds a
 * cheque-book request in the application object and shows the entries for confirmation. Nothing is
 * sent here: onClick leaves the request in app.payLoad and app.NumberToSend, both set before
 * ConfirmationHelper is shown.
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

public class RequestChequeBookActivity extends Activity implements View.OnClickListener {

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
		setContentView(R.layout.check_balance);// reuses the check balance layout

		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.request_cheque_book_heading);

		app = (TorreVexApp) getApplicationContext();
		initWidgets();
		// btnSend is assigned inside initWidgets, so the listener can only be attached after that
		// call.
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		// get reference to the card component
		card = (CardComponent) findViewById(R.id.reusableCard);
		// The amount field is hidden because this request carries no amount; the payload built in
		// onClick has none.
		card.setAmountVisibility(false);
		btnSend = card.getButtonSend();// get handle to button instance
												// in the card component
	}

	/**
	 * Fails and shows the invalid-PIN alert when the entered PIN's length is not exactly 4; for
	 * example "123" raises the alert and onClick stops before any payload is built.
	 */
	public boolean checkFieldConstraints() {

		boolean isValid = true;
		if (pin.length() != 4 || pin == null || pin.equals("")) {
			AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
			isValid = false;

		}
		return isValid;
	}

	@Override
	public void onClick(final View view) {

		// Selections are read fresh on each click, so the fields always hold the latest card,
		// account and PIN.
		cardSelected = card.getSelectedCard();
		accountTypeSelected = card.getSelectedAccount();
		pin = card.getEnteredPin();

		if (checkFieldConstraints()) {
			// The payload below reads app.TokenCode, so this call must come first.
			app.getTokenCode(this, "reqChequeBook");
			AccountCode = app.account.getAccountCode(accountTypeSelected);
			// Only the PIN scrambled with app.OTP goes into the payload, never the raw PIN.
			String scrambledPIN = app.encryption.scramblePin(pin, app.OTP);
			// The parts are separated by single spaces: token T, card C, account code 01 and
			// scrambled PIN S give "?T C 01 S".
			app.payLoad = "?" + app.TokenCode + " " + cardSelected + " "
					+ AccountCode + " " + scrambledPIN;

			// If the lookup fails, the error is logged, NumberToSend is cleared so that an SMS
			// send fails, and the confirmation still opens.
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("TorreVex",
						"request cheque book exception :" + e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}
			// Labels and values are paired by index, so both arrays must keep the same order and
			// length.
			String [] selectedMenu = new String[]{"Card","Account type"};
			String [] selectedValue = new String[]{cardSelected,accountTypeSelected};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);

		}
	}

}
