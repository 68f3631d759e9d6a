/*
 * Card management menu whose four entries open the listed screens by position, matching the
 * CardManagementMenus order.
 */
package com.torrevex.ui;

public class CardManageMenuListActivity extends MenuListActivity {

	public CardManageMenuListActivity() {
		super(R.string.card_management_heading, R.array.CardManagementMenus, AddCardActivity.class,
				DeleteCardActivity.class, HotListCardActivity.class, ChangePinActivity.class);
	}
}
