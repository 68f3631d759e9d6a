/*
 * Main menu whose seven entries open the top-up, banking, bill payment, transfer to mobile,
 * service, security and help screens by position. When the app's loginStatus is set, onCreate
 * shows a login dialog that only the memorable word or Cancel can close. A word matching
 * app.DefaultmemWord dismisses the dialog, a wrong word shows an alert and leaves it open, and
 * Cancel closes both the dialog and this screen. screenIntent adds the cardless cash extras for
 * entry 3 before the inherited click handler starts the screen.
 */
package com.torrevex.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;

/**
 * Main screen. When login is enabled it first asks for the memorable word, and cancelling closes
 * it.
 */
public class TorreVexActivity extends MenuListActivity {

	/**
	 * Position of FundTransToMobilePhone in the list below, which opens in cardless cash mode
	 * through the extras in screenIntent.
	 */
	private static final int CARDLESS_CASH = 3;
	private TorreVexApp app;
	private Dialog loginDialog;

	public TorreVexActivity() {
		super(R.string.main_screen_heading, R.array.MainMenus, TopupActivity.class,
				BankingMenuListActivity.class, BillPaymentMenuListActivity.class,
				FundTransToMobilePhone.class, ServiceMenuListActivity.class,
				SecurityMenuListActivity.class, HelpMenuListActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (TorreVexApp) getApplicationContext();
		// Runs after the menu is set up, so the dialog shows over the list.
		if (app.loginStatus) {
			askMemorableWord();
		}
	}

	public void askMemorableWord() {
		loginDialog = new Dialog(this);
		loginDialog.setContentView(R.layout.password_dialog);
		loginDialog.setTitle("Login");
		// Back can't close the dialog, so the list stays covered until a right word or Cancel.
		loginDialog.setCancelable(false);
		final EditText editPassword = (EditText) loginDialog.findViewById(R.id.editEnterPassword);
		loginDialog.findViewById(R.id.btnOkay).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Compared ignoring case, as SettingsActivity does.
				if (editPassword.getText().toString().equalsIgnoreCase(app.DefaultmemWord)) {
					loginDialog.dismiss();
				} else {
					AlertHelper.Alert(getString(R.string.invalidMemorableWordMsg), TorreVexActivity.this);
				}
			}
		});
		loginDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loginDialog.dismiss();
				// Cancel ends the main screen as well as the dialog.
				finish();
			}
		});
		loginDialog.show();
	}

	@Override
	protected Intent screenIntent(int position) {
		Intent intent = super.screenIntent(position);
		// Only entry 3 gets extras; other positions use the plain intent from MenuListActivity.
		if (position == CARDLESS_CASH) {
			intent.putExtra("FTtoOption", "ATMcardlessCash");
			// Blank beneficiary number, so the screen starts with no number filled in.
			intent.putExtra("numberSelected", "");
		}
		return intent;
	}
}
