/*
 * Lets the user pick one of two security categories with a pair of toggle buttons and, after a
 * yes/no dialog, saves the memorable word and category when the typed word matches the stored
 * default. The toggles act as one choice: pressing one unchecks the other and stores its label in
 * category, which the confirm step passes to updateSecuritySettings. On a match it refreshes
 * app.loginStatus and opens the main activity; on a mismatch it shows an alert and stays on this
 * screen.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.torrevex.TorreVexApp;

public class SettingsActivity extends Activity implements View.OnClickListener {

	/**
	 * These stay null until initWidgets runs, so onCreate must call it before attaching listeners.
	 */
	private ToggleButton tglbtnLogin = null;
	private ToggleButton tglbtnESA = null;
	private Button btnSend;
	private EditText editMemWord;
	private String category;
	private String memWord;
	private TorreVexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		app = (TorreVexApp) getApplicationContext();
		initWidgets();
		tglbtnLogin.setOnClickListener(this);
		tglbtnESA.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		tglbtnLogin = (ToggleButton) findViewById(R.id.tglbtnLogin);
		tglbtnESA = (ToggleButton) findViewById(R.id.tglbtnESA);
		editMemWord = (EditText) findViewById(R.id.editMemWord);
		btnSend = (Button) findViewById(R.id.btnSend);

	}

	@Override
	public void onClick(final View view) {

		// To check Category
		if (view.equals(tglbtnLogin)) {
			// A ToggleButton's text follows its checked state, so category records the label the
			// pressed toggle shows after the press.
			category = tglbtnLogin.getText().toString();
			tglbtnESA.setChecked(false);
		} else if (view.equals(tglbtnESA)) {
			category = tglbtnESA.getText().toString();
			tglbtnLogin.setChecked(false);

		} else {
			// Any view other than the two toggles is treated as the send button.
			confirmAlert();
		}

	}

	public void confirmAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// With cancel disabled, the dialog closes only through Yes or No.
		builder.setMessage("Are you sure you want to set Memorable word ?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								memWord = editMemWord.getText().toString();
								// The comparison ignores case, so a typed "Apple" matches a stored
								// "apple"; the typed text, not the stored one, is what gets saved.
								if (memWord
										.equalsIgnoreCase(app.DefaultmemWord)) {
									app.cardInfo.updateSecuritySettings(
											memWord, category,
											SettingsActivity.this);
									// Login status is read again after saving, so the main screen
									// sees the new setting.
									app.loginStatus = app.cardInfo
											.getLoginStatus(SettingsActivity.this);
									Log.d("loginstatus in Settings", app.loginStatus + "");
									Intent intent = new Intent(
											SettingsActivity.this,
											TorreVexActivity.class);
									// This activity is not finished, so Back returns to the
									// settings screen.
									startActivity(intent);
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											SettingsActivity.this);
									builder.setMessage(
											"Memorable word doesn't match."
													+ "\nPlease enter proper memorable word.")
											.setTitle("Setting Alert")
											.setCancelable(true)
											.setNeutralButton(
													android.R.string.ok,
													new DialogInterface.OnClickListener() {
														// The empty handler only lets the button dismiss the
														// alert.
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
														}
													}).show();
								}

							}

						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
