/*
 * Takes an issuer bank's name and code and checks that neither is empty. It then stores a Bank
 * built from them on the shared application object, marks it as an add-issuer request and shows
 * both values in a confirmation dialog. Both fields are reread from the text boxes on every click,
 * so validation sees the current input.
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
import com.torrevex.models.Bank;

/**
 * Provides UI for adding new Bank to the mobile application's database
 */
public class AddIssueractivity extends Activity implements View.OnClickListener {

	private EditText editIssuerName;
	private EditText editIssuerCode;
	private Button btnSend;
	private String issuerCode;
	private String issuerName;
	private TorreVexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_issuer);
		app = (TorreVexApp) getApplicationContext();
		initWidgets();
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		editIssuerName = (EditText) findViewById(R.id.editIssuerName);
		editIssuerCode = (EditText) findViewById(R.id.editIssuerCode);
		btnSend = (Button) findViewById(R.id.btnSend);
	}

	/**
	 * The name is checked before the code and only the first empty field is reported;
	 * whitespace-only text passes because only "" is rejected.
	 */
	public boolean checkFieldConstraints() {
		boolean result = true;
		if (issuerName == null || issuerName.equals("")) {
			AlertHelper.Alert("Please specify Issuer name.", this);
			return false;
		} else if (issuerCode == null || issuerCode.equals("")) {
			AlertHelper.Alert("Please specify Issuer code.", this);
			return false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		issuerName = editIssuerName.getText().toString();
		issuerCode = editIssuerCode.getText().toString();
		if (checkFieldConstraints()) {
			// Replaces any earlier bank on the shared app object; the status flag is set before
			// the confirmation dialog opens.
			app.bank = new Bank(issuerName, issuerCode);
			app.bank.setAddIssuerBankStatus(true);

			String[] selectedMenu = { "Issuer Name", "Issuer Code" };
			String[] selectedValue = { issuerName, issuerCode };
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu,
					selectedValue);
		}

	}
}
