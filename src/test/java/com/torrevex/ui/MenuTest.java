/*
 * Tests that the main menu opens its seven groups in order, with the cardless cash extra on entry
 * 3, and that the first three help entries each show their description in an alert.
 */
package com.torrevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

/** The main menu's entries and the help topics. */
public class MenuTest extends AppFlow {

	@Test
	public void mainMenuOpensEachGroup() {
		Activity main = mainScreen();
		opens(main, TopupActivity.class, BankingMenuListActivity.class, BillPaymentMenuListActivity.class,
				FundTransToMobilePhone.class, ServiceMenuListActivity.class, SecurityMenuListActivity.class,
				HelpMenuListActivity.class);
		// Entry 3 is picked again to read the extra on the intent it starts.
		pick(main, 3);
		assertEquals("ATMcardlessCash", shadowOf(main).getNextStartedActivity().getStringExtra("FTtoOption"));
	}

	@Test
	public void helpTopicsShowTheirText() {
		Activity help = open(mainScreen(), 6);
		int[] texts = { R.string.aboutTopupDescription, R.string.aboutBankingDescription,
				R.string.aboutBillPaymentDescription };
		for (int i = 0; i < texts.length; i++) {
			pick(help, i);
			assertEquals(app.getString(texts[i]), alert());
		}
	}
}
