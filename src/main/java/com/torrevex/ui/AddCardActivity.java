/*
 * Collects a card name, a 16-character card number, a 4-character PIN and an expiry month and
 * year, validates them, and hands them to a Card held on the shared application object. onCreate
 * loads the layout and looks up the widgets. It then seeds mDay, mMonth and mYear with today so
 * the picker opens there, and wires the expiry button to the date dialog and the send button to
 * onClick. Picking a date writes those fields and rewrites the button label, which onClick later
 * reads back as the expiry string. On valid input the card is stored on app.cardInfo,
 * processAddCard is called, and a confirmation dialog lists the name, number and expiry but not
 * the PIN.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.models.Card;

import java.util.Calendar;

/**
 * Provides UI for adding new user debit card to the mobile
 * application's database
 */
public class AddCardActivity extends Activity implements View.OnClickListener {

	private EditText editCardName;
	private EditText editCardNumber;
	private EditText editCardPIN;
	private Button btnExpDate;
	private Button btnSend;
	private String cardName;
	private String cardNum;
	private String cardPin;
	private String expDate;
	/**
	 * Passed to showDialog and matched in onCreateDialog; with this managed-dialog API,
	 * onCreateDialog runs the first time this id is shown and later calls reuse that dialog.
	 */
	private static final int DATE_DIALOG_ID = 0;
	private TorreVexApp app;
	private int mDay;
	/**
	 * Zero-based month, as returned by Calendar.MONTH and passed back by DatePicker, so January is
	 * 0.
	 */
	private int mMonth;
	private int mYear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_card);
		app = (TorreVexApp) getApplication();
		initWidgets();
		// Must run before the first showDialog so the picker is built with today's date rather
		// than the fields' default zeros.
		currentDate();
		// add a click listener to the button
		btnExpDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		btnSend.setOnClickListener(this);
	}

	/*
	 * Instantiate all the widgets needed
	 */
	public void initWidgets() {
		editCardName = (EditText) findViewById(R.id.editCardName);
		editCardNumber = (EditText) findViewById(R.id.editCardNum);
		editCardPIN = (EditText) findViewById(R.id.editCardPin);
		btnExpDate = (Button) findViewById(R.id.btnExpDate);
		btnSend = (Button) findViewById(R.id.btnSend);
	}

	/*
	 * Get the current date
	 */
	public void currentDate() {
		final Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);
	}

	/*
	 * Pad a single-digit number with a leading zero
	 */
	private static String pad(int c) {
		// Yields two characters for 0 to 99, e.g. pad(3) gives "03" and pad(12) gives "12".
		return (c >= 10) ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	/*
	 * Show the selected expiry month and year on the button
	 */
	private void updateDisplay() {
		// The month is zero-based, so 1 is added: choosing March leaves mMonth at 2 and the label
		// becomes "03-", then the year, then a trailing space; the day is kept but not shown.
		btnExpDate.setText(new StringBuilder().append(pad(mMonth + 1))
				.append("-").append(mYear).append(" "));
	}

	/*
	 * Callback for when date set is done, to notify the date set
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// Rewriting the label matters because onClick takes the expiry from the button text,
			// not from these fields.
			updateDisplay();
		}
	};

	/*
	 * Initialize the date dialog with an id
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	/*
	 * Perform validation on the intended card to add
	 */
	public boolean checkFieldConstraints() {
		boolean result = true;
		// Checks run in order and the first failure alerts and returns false, so only one message
		// appears; a space anywhere in the name, leading or trailing included, fails.
		if (cardName.indexOf(" ") > -1) {
			AlertHelper.Alert(
					"Invalid card Name Specified.. \n Kindly remove spaces in the card name",
					this);
			return false;
		} else if (!(cardNum.length() == 16) || cardNum == null
				|| cardNum.equals("")) {
			AlertHelper.Alert(
					"Please specify a valid Card number. \n Card number must be 16 digits",
					this);
			return false;
		} else if (expDate.equalsIgnoreCase("mm-yyyy")) {
			AlertHelper.Alert(
					"Invalid date Specified.. \n Kindly select an Expiry date",
					this);
			return false;
		} else if (!(cardPin.length() == 4) || cardPin == null
				|| cardPin.equals("")) {
			AlertHelper.Alert(
					"Please specify a valid pin. \n Pin must be 4 digits", this);
			return false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		cardName = editCardName.getText().toString();
		cardNum = editCardNumber.getText().toString();
		cardPin = editCardPIN.getText().toString();
		// The expiry string is whatever updateDisplay last wrote on the button, including its
		// trailing space.
		expDate = (String) btnExpDate.getText();
		if (checkFieldConstraints()) {
			// A new Card replaces any earlier one on the shared app object, and the add status is
			// set before processAddCard is called.
			app.cardInfo = new Card(cardName);
			app.cardInfo.setAddCardStatus(true);
			app.cardInfo.processAddCard("addCard", cardName, cardNum, cardPin,
					expDate, this);

			// Labels and values are parallel arrays, so index i of one pairs with index i of the
			// other; the PIN is left out of what is shown.
			String[] selectedMenu = { "Card Name", "Card number", "Expiry date" };
			String[] selectedValue = { cardName, cardNum, expDate };
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu,
					selectedValue);
		}

	}

}
