/*
 * Lets the user pick a card and account through a reused card component and enter the old PIN and
 * a new PIN twice. The PINs are checked against the PIN kept on the shared application object
 * before the change is requested. The component's amount, PIN and send-button parts are hidden so
 * this screen's own send button drives the flow. On a valid click a Card for the chosen card and
 * account replaces app.cardInfo, and changePin is called with "changePIN". Its boolean result
 * becomes the card's change-PIN status, and a confirmation dialog lists the card and account
 * without any PIN.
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
import com.torrevex.models.Card;
import com.torrevex.ui.composite.CardComponent;

/**
 * Provides UI for changing current card PIN of the user in the mobile
 * application's database
 */
public class ChangePinActivity extends Activity implements View.OnClickListener {

	private CardComponent card;
	private EditText editOldPin;
	private EditText editNewPin;
	private EditText editConfirmPin;
	private Button btnSend;
	private String oldPin;
	private String newPin;
	private String confirmPin;
	private TorreVexApp app;
	private String cardSelected;
	private String accountSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pin);
		app = (TorreVexApp) getApplicationContext();
		initWidgets();
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		card = (CardComponent) findViewById(R.id.reusableCard);
		// Only the card and account pickers stay visible; this screen supplies its own PIN fields
		// and send button.
		card.setAmountVisibility(false);
		card.setCardPinVisibility(false);
		card.setSendButtonVisibility(false);

		editOldPin = (EditText) findViewById(R.id.editOldPin);
		editNewPin = (EditText) findViewById(R.id.editNewPin);
		editConfirmPin = (EditText) findViewById(R.id.editConfirmNewPin);
		btnSend = (Button) findViewById(R.id.btnSendChngPin);
	}

	/*
	 * Perform validation on the new pin to save to user's card
	 */
	public boolean pinValidation() {
		boolean result = true;
		// All three entries must be exactly four characters, and any failure gives one shared
		// message; content is not checked, so "ab12" passes this step.
		if (!(oldPin.length() == 4) || oldPin == null || oldPin.equals("")
				|| !(newPin.length() == 4) || newPin == null
				|| newPin.equals("") || !(confirmPin.length() == 4)
				|| confirmPin == null || confirmPin.equals("")) {
			AlertHelper.Alert(
					"Please specify a valid pin. \n Pin must be 4 digits.",
					this);
			return false;
		} else if (!oldPin.equals(app.DefaultPin)) {
			AlertHelper.Alert(
					"Kindly Ensure that your Old PIN is correctly typed in.",
					this);
			return false;
		} else if (!(newPin.equals(confirmPin))) {
			AlertHelper.Alert(
					"Kindly Ensure that the New PIN matches the Confirmed New PIN.",
					this);
			return false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Selections are read from the component on each click, so the latest choice is used.
		cardSelected = card.getSelectedCard();
		accountSelected = card.getSelectedAccount();
		oldPin = editOldPin.getText().toString();
		newPin = editNewPin.getText().toString();
		confirmPin = editConfirmPin.getText().toString();
		if (pinValidation()) {
			app.cardInfo = new Card(cardSelected, accountSelected);
			// The result is stored as the change-PIN status, and the confirmation dialog is shown
			// whatever it is.
			boolean result = app.cardInfo.changePin("changePIN", oldPin, newPin,
					confirmPin, this);
			app.cardInfo.setChangePinStatus(result);

			String[] selectedMenu = { "Card", "Account"};
			String[] selectedValue = { cardSelected, accountSelected};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu,
					selectedValue);
		}
	}
}
