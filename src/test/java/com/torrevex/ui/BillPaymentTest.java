/*
 * Tests the bill payment menu, main entry 2. Its six entries open their screens in order, each
 * payment screen sends its SMS with the company or provider, the amount and a reference field, and
 * each screen alerts on an empty field. Helpers open an entry, type its fields and send through
 * the card component.
 */
package com.torrevex.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

/** Bill payment: its menu, each payment screen's request, and their field checks. */
public class BillPaymentTest extends AppFlow {

	/**
	 * fields alternate a view id and the text typed into it; the amount and PIN are then entered
	 * and Send is tapped.
	 */
	private Activity fill(Activity menu, int pos, String amount, Object... fields) {
		Activity s = open(menu, pos);
		for (int i = 0; i < fields.length; i += 2)
			type(s, (Integer) fields[i], (String) fields[i + 1]);
		sendCard(s, amount);
		return s;
	}

	/**
	 * Pays 500 from a fresh main screen and returns the SMS after SMS is chosen.
	 */
	private String pay(int pos, Object... fields) {
		fill(open(mainScreen(), 2), pos, "500", fields);
		return sentBySms();
	}

	@Test
	public void menuOpensPaymentScreensInOrder() {
		opens(open(mainScreen(), 2), UtilitiesBillActivity.class, MTNPostpaidActivity.class, PayMerchantActivity.class,
				CheckBillActivity.class, PayCableTVActivity.class, PayElectricityActivity.class);
	}

	@Test
	public void utilitiesBill() {
		assertEquals("98060 ?BILL Default CA ACME 500 SVC1 " + scrambled(PIN),
				pay(0, R.id.editCompanyName, "ACME", R.id.editServiceID, "SVC1"));
	}

	@Test
	public void mtnPostpaid() {
		assertEquals("98060 ?BILL Default CA MTNPOST 500 0701 " + scrambled(PIN), pay(1, R.id.editMobileNum, "0701"));
	}

	@Test
	public void payMerchant() {
		assertEquals("98060 ?P Default CA SHOP 500 " + scrambled(PIN), pay(2, R.id.editMerchantAlias, "SHOP"));
	}

	@Test
	public void checkBill() {
		// Check bill sends only the company and service ID, separated by double spaces, with no
		// card, amount or encrypted PIN.
		assertEquals("98060 ?CBILL  ACME  SVC1", pay(3, R.id.editCompanyName, "ACME", R.id.editServiceID, "SVC1"));
	}

	@Test
	public void payCableTvUsesTheChosenProvidersToken() {
		Activity s = open(open(mainScreen(), 2), 4);
		// The provider chosen in the spinner, rather than a typed company name, decides the
		// token's company field.
		select(s, R.id.spinnerProvider, 2);
		type(s, R.id.editSmartCardNum, "SC123");
		sendCard(s, "500");
		assertEquals("98060 ?BILL Default CA HITV 500 SC123 " + scrambled(PIN), sentBySms());
	}

	@Test
	public void payElectricity() {
		assertEquals("98060 ?PE Default CA CIE 500 M42 " + scrambled(PIN),
				pay(5, R.id.editPowerProvider, "CIE", R.id.editMeterNum, "M42"));
	}

	/**
	 * Each screen leaves one field empty and expects the alert naming it; the wording and final
	 * full stop vary from screen to screen.
	 */
	@Test
	public void emptyFieldAlertsOnEachScreen() {
		Activity menu = open(mainScreen(), 2);
		fill(menu, 0, "500", R.id.editCompanyName, "ACME");
		assertEquals("Please enter Service ID", alert());
		fill(menu, 1, "", R.id.editMobileNum, "0701");
		assertEquals("Please enter Amount.", alert());
		fill(menu, 2, "500");
		assertEquals("Please enter Merchant name", alert());
		fill(menu, 3, "", R.id.editServiceID, "SVC1");
		assertEquals("Please specify Company name", alert());
		fill(menu, 4, "", R.id.editSmartCardNum, "SC123");
		assertEquals("Please enter Amount", alert());
		fill(menu, 5, "500", R.id.editPowerProvider, "CIE");
		assertEquals("Please enter Meter number.", alert());
	}
}
