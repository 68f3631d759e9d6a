/*
 * Collects a reference number, an amount and a six-character access code, validates them, and
 * prepares an outgoing message on the shared application object. After validation a token code is
 * requested for "cancelTrans". app.payLoad is then built as "?" followed by the token and the
 * three inputs, separated by spaces. The destination number is looked up for the selected country
 * and network with type "other", and the confirmation dialog listing the three inputs is shown
 * whether or not that lookup succeeds.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.models.ModelException;

/**
 * Provides UI for cancelling a transaction
 */
public class CancelTransactionActivity extends Activity implements
		View.OnClickListener {
	private EditText editRefNumber;
	private EditText editAmount;
	private EditText editAccessCode;
	private Button btnSend;
	private String refNum;
	private String amt;
	private String accessCode;
	private TorreVexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_transaction);
		app = (TorreVexApp) getApplicationContext();
		initWidgets();
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		editRefNumber = (EditText) findViewById(R.id.editReferenceNum);
		editAmount = (EditText) findViewById(R.id.editAmount);
		editAccessCode = (EditText) findViewById(R.id.editAccessCode);
		btnSend = (Button) findViewById(R.id.btnSend);
	}

	/*
	 * Perform validation on attributes of the intended cancel transaction to be
	 * made
	 */
	public boolean checkFieldConstraints() {
		boolean result = true;
		// Checks run in order of reference, amount and access code, and the first failure alerts
		// and returns false; the amount is not parsed, so any non-empty text passes.
		if (refNum == null || refNum.equals("")) {
			AlertHelper.Alert("Please specify Reference number", this);
			return false;
		} else if (amt == null || amt.equals("")) {
			AlertHelper.Alert("Please enter Amount", this);
			return false;
		} else if (!(accessCode.length() == 6) || accessCode == null
				|| accessCode.equals("")) {
			AlertHelper.Alert(
					"Please specify a valid Access code. \n Access code must be 6 digits",
					this);
			return false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		refNum = editRefNumber.getText().toString();
		amt = editAmount.getText().toString();
		accessCode = editAccessCode.getText().toString();
		if (checkFieldConstraints()) {
			// Called before payLoad is built because the next line reads app.TokenCode.
			app.getTokenCode(this, "cancelTrans");
			// With token "T", reference "R1", amount "50" and code "123456", payLoad becomes "?T
			// R1 50 123456".
			app.payLoad = "?" + app.TokenCode + " " + refNum + " " + amt
					+ " " + accessCode;
			try {
				// If ModelException is thrown, NumberToSend is cleared so that an SMS send fails,
				// and the confirmation dialog is still shown.
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("TorreVex", "cancel transaction exception :"
						+ e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}

			// Parallel arrays: each label pairs with the value at the same index.
			String[] selectedMenu = { "Reference Number", "Amount",
					"Access Code" };
			String[] selectedValue = { refNum, amt, accessCode };
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu,
					selectedValue);
		}

	}
}
