/*
 * Bill payment menu whose six entries open these screens by position, in the order of the
 * BillPaymentMenus array.
 */
package com.torrevex.ui;

public class BillPaymentMenuListActivity extends MenuListActivity {

	public BillPaymentMenuListActivity() {
		super(R.string.bill_payment_heading, R.array.BillPaymentMenus, UtilitiesBillActivity.class,
				MTNPostpaidActivity.class, PayMerchantActivity.class, CheckBillActivity.class,
				PayCableTVActivity.class, PayElectricityActivity.class);
	}
}
