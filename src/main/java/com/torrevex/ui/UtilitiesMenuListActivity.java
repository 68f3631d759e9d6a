package com.torrevex.ui;

import android.view.View;
import android.widget.ListView;

import com.torrevex.TorreVexApp;

public class UtilitiesMenuListActivity extends MenuListActivity {

	private static final int CHANGE_SETUP = 0;

	public UtilitiesMenuListActivity() {
		super(R.string.utilities_heading, R.array.UtilitiesMenus, ChangeSetupActivity.class,
				ChangeMemWordActivity.class, CreditAlertActivity.class, DebitAlertActivity.class,
				CancelTransactionActivity.class, AddFblActivity.class, AddIssueractivity.class);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// "Normal" makes TransmissionMode update the stored setup after the send, as the
		// disclaimer's "Activation" makes it insert one.
		if (position == CHANGE_SETUP) {
			((TorreVexApp) getApplicationContext()).StartStatus = "Normal";
		}
		super.onListItemClick(l, v, position, id);
	}
}
