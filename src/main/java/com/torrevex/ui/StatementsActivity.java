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
 * Requests the last transactions for a card and account. It reuses the check balance layout with
 * the amount hidden.
 */
public class StatementsActivity extends Activity implements View.OnClickListener {

	private HeaderComponent head;
	private CardComponent card;
	private Button btnSend;
	private String cardSelected;
	private String accountSelected;
	private String AccountCode;
	private String cardPin;
	private TorreVexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.check_balance);// using checkbalance since it is
												// a pre cursor/specialization
												// of Statements
		app = (TorreVexApp) getApplicationContext();
		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.statements_heading);

		card = (CardComponent) findViewById(R.id.reusableCard);
		card.setAmountVisibility(false);
		btnSend = card.getButtonSend();// get handle to button instance
												// in the card component
		btnSend.setOnClickListener(this);
	}

	/**
	 * Accepts only a PIN of exactly 4 characters and alerts otherwise. Digits are not checked.
	 */
	public boolean checkFieldConstraints() {

		boolean isValid = true;
		if (cardPin.length() != 4 || cardPin == null
				|| cardPin.equals("")) {
			AlertHelper.Alert(
					"Please specify a valid pin. \n Pin must be 4 digits", this);
			isValid = false;

		}
		return isValid;
	}

	@Override
	public void onClick(final View view) {

		cardSelected = card.getSelectedCard();
		accountSelected = card.getSelectedAccount();
		cardPin = card.getEnteredPin();

		// The token must be fetched before the payload, which reads app.TokenCode. The
		// "last5Trans" key selects this service's token.
		if (checkFieldConstraints()) {

			// retrieve the token for this button
			app.getTokenCode(this, "last5Trans");

			// get the code that corresponds to the selected account type
			AccountCode = app.account.getAccountCode(accountSelected);

			// create the PayLoad
			String scrambledPIN = app.encryption.scramblePin(cardPin, app.OTP);
			app.payLoad = "?" + app.TokenCode + " " + cardSelected + " "
					+ AccountCode + " " + scrambledPIN;

			// If the lookup fails, the error is logged, NumberToSend is cleared so that an SMS
			// send fails, and the confirmation still shows.
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("TorreVex", "Last 5 transaction exception :" + e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}
			// Labels and values are parallel arrays, kept in the same order.
			String [] selectedMenu = new String[]{"Card","Account"};
			String [] selectedValue = new String[]{cardSelected,accountSelected};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
		}
	}
}
