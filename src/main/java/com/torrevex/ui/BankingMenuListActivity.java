/*
 * Shows the strings of the BankingMenus array resource as a list and opens a screen for the tapped
 * row. The mapping is by position, so cases 0 to 8 must stay in the same order as the array
 * entries, and positions above 8 do nothing. Rows 2 and 3 open the same fund-transfer list, told
 * apart by a "menuType" extra of "fundTransfer" or "eremit". Rows 4 and 5 only show an alert.
 */
package com.torrevex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.helper.AlertHelper;
import com.torrevex.ui.composite.HeaderComponent;

/**
 * Provides Banking menu options for the user to select from
 */
public class BankingMenuListActivity extends ListActivity {

	private String[] bankingMenu;
	private ArrayAdapter<String> adapter;
	private HeaderComponent head;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.banking_heading);
		bankingMenu = getResources().getStringArray(R.array.BankingMenus);
		// Each row inflates list_item and places its string in that layout's txtMenu view.
		adapter = new ArrayAdapter<String>(this,
				R.layout.list_item, R.id.txtMenu, bankingMenu);
		setListAdapter(adapter);
	}

	/*
	 * Set up each banking menu to have a starting activity opened upon clicking
	 * e.g clicking on Check balance will be directed to CheckBalanceActivity
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		switch (position) {

		case 0:
			// intent is declared in this case but the whole switch shares one scope, so later
			// cases assign it without redeclaring.
			Intent intent = new Intent(this, CheckBalanceActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(this, StatementsActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(this, FundTransferMenuListActivity.class);
			// This extra is the only difference between cases 2 and 3.
			intent.putExtra("menuType", "fundTransfer");
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(this, FundTransferMenuListActivity.class);
			intent.putExtra("menuType", "eremit");
			startActivity(intent);
			break;
		case 4:
			AlertHelper.Alert("Functionality not implemented for this version.",this);
			break;
		case 5:
			AlertHelper.Alert("Functionality not implemented for this version.",this);
			break;
		case 6:
			intent = new Intent(this, RequestChequeBookActivity.class);
			startActivity(intent);
			break;
		case 7:
			intent = new Intent(this, StopChequeActivity.class);
			startActivity(intent);
			break;
		case 8:
			intent = new Intent(this, RequestBankDraftActivity.class);
			startActivity(intent);
			break;
		}
	}
}
