/*
 * Tests topup from main-screen position 0. TopupActivity gathers toggles, network, value and
 * quantity, Next opens TopupCardActivity for the PIN, and Send there builds the request.
 * topupScreen sets the network-id-2 row of country_network to "98061" after the phone is set up
 * and before the screen opens. That is why the bodies here begin with 98061 rather than the 98060
 * seen in other tests.
 */
package com.torrevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.app.helper.DBHelper;

import org.junit.Test;

/** Topup: TopupActivity's choices and alerts, TopupCardActivity's PIN check, and the topup request sent. */
public class TopupTest extends AppFlow {

	private Activity topupScreen() {
		Activity main = mainScreen();
		DBHelper db = new DBHelper(app);
		db.upadate("country_network", new String[] { "country_network_num" }, new String[] { "98061" },
				"country_network_network_id=2", null);
		db.close();
		return open(main, 0);
	}

	/**
	 * Shared tail of each send: Next, then the PIN on the card screen that opens, then Send,
	 * returning the SMS body.
	 */
	private String send(Activity s) {
		click(s, R.id.btnNext);
		Activity card = next(s);
		type(card, R.id.editCardPin, PIN);
		click(card, R.id.btnSend);
		return sentBySms();
	}

	@Test
	public void pinlessPrepaidSelfGoesToTheTopupNumber() {
		Activity s = topupScreen();
		click(s, R.id.tglbtnPINless);
		click(s, R.id.tglbtnPrepaid);
		click(s, R.id.tglbtnSelf);
		select(s, R.id.spinnerNetwork, 1);
		// Self topup sends no mobile number. The body is network, then value 1000 with no value
		// chosen, then quantity 1 with none typed.
		assertEquals("98061 ?VL Default CA EMTN 1000 1 " + scrambled(PIN), send(s));
	}

	@Test
	public void thirdPartyNumberGetsPrefixAndOthersUseTypedValues() {
		Activity s = topupScreen();
		click(s, R.id.tglbtnPIN);
		type(s, R.id.editQuantity, "2");
		click(s, R.id.tglbtnThirdParty);
		type(s, R.id.editMobileNum, "07000000");
		// Network position 4 and value position 7 make the request use the typed network name and
		// value, and the local number gains the 225 prefix.
		select(s, R.id.spinnerNetwork, 4);
		type(s, R.id.edittopupNetwork, "ACME");
		select(s, R.id.spinnerTopupValue, 7);
		type(s, R.id.editOtherTopupValue, "750");
		assertEquals("98061 ?V Default CA ACME 22507000000 750 2 " + scrambled(PIN), send(s));
		// Under PINless postpaid, a number already starting with 225 is sent unchanged, and
		// quantity is 1 again despite the 2 typed earlier.
		click(s, R.id.tglbtnPINless);
		click(s, R.id.tglbtnPostpaid);
		type(s, R.id.editMobileNum, "22507999999");
		select(s, R.id.spinnerNetwork, 1);
		assertEquals("98061 ?VL Default CA EMTN 22507999999 1000 1 " + scrambled(PIN), send(s));
	}

	@Test
	public void missingChoicesAlertInOrderThenShortPin() {
		Activity s = topupScreen();
		String[] alerts = new String[4];
		// Each pass supplies one more choice, so the alerts follow the check order: recharge type,
		// line type while PINless is on, quantity once PIN is on, then category.
		for (int i = 0; i < 4; i++) {
			if (i == 1)
				click(s, R.id.tglbtnPINless);
			if (i == 2)
				click(s, R.id.tglbtnPIN);
			if (i == 3)
				type(s, R.id.editQuantity, "1");
			click(s, R.id.btnNext);
			alerts[i] = alert();
		}
		assertEquals(String.join("|", app.getString(R.string.selectRechargeTypeMsg),
				app.getString(R.string.selectLineTypeMsg), app.getString(R.string.enterQuantityMsg),
				app.getString(R.string.selectCategoryMsg)), String.join("|", alerts));
		assertNull(shadowOf(s).getNextStartedActivity());
		click(s, R.id.tglbtnSelf);
		click(s, R.id.btnNext);
		Activity card = next(s);
		// A two-digit PIN is rejected on the card screen, after all topup choices passed.
		type(card, R.id.editCardPin, "12");
		click(card, R.id.btnSend);
		assertEquals("Please specify a valid pin. \n Pin must be 4 digits", alert());
	}
}
