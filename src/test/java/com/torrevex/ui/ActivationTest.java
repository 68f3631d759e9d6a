/*
 * Tests activation from the disclaimer. Accepting it and filling phone, card, PIN, network and
 * expiry sends a SYNC SMS whose fields are encrypted under PHONE, and stores one phone_setup row
 * and one memorable_word row. A later normal request adds no setup row, the next launch opens
 * TorreVexActivity, and changing the memorable word updates both tables and app.DefaultmemWord.
 * Each bad field stops at an alert, with nothing sent or stored.
 */
package com.torrevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.etz.security.AccessEncoder;

import org.junit.Test;

import java.util.List;

/** Activation of a new phone from the disclaimer: the SYNC request, the stored setup and its checks. */
public class ActivationTest extends AppFlow {

	/**
	 * Ticks the disclaimer checkbox, goes on to the setup screen, fills it with network item 1
	 * and, when expiry is true, March 2027, then taps Send.
	 */
	private Activity fillSetup(String phone, String pin, boolean expiry) {
		Activity disclaimer = launch();
		((CheckBox) disclaimer.findViewById(R.id.chkBoxAccept)).setChecked(true);
		click(disclaimer, R.id.btnNext);
		Activity screen = next(disclaimer);
		type(screen, R.id.editPhone, phone);
		type(screen, R.id.editCardNum, "5061020304050607");
		type(screen, R.id.editCardPin, pin);
		select(screen, R.id.spinnerMobNetOp, 1);
		if (expiry) {
			pickExpiry(screen);
		}
		click(screen, R.id.btnSend);
		return screen;
	}

	@Test
	public void activationSendsSyncStoresTheSetupOnceAndNextLaunchOpensMainWhereTheEmptyWordCanBeChanged() {
		Activity screen = fillSetup("07123456", PIN, true);
		assertEquals(app.getString(R.string.sms_sent), confirmAndSend(0));
		// The SMS is the number, a space, then the request, so splitting gives the number, the
		// token and six fields.
		String[] sent = sms().split(" ");
		assertEquals(8, sent.length);
		assertEquals("98060 ?SYNC", sent[0] + " " + sent[1]);
		List<Object[]> setup = rows("phone_setup");
		assertEquals(1, setup.size());
		Object[] row = setup.get(0);
		assertTrue(((String) row[1]).matches("\\d{8}"));
		// Fields are keyed by PHONE, the international form of 07123456 in country 1; the first
		// one is the OTP kept in the setup row.
		assertEquals(row[1], app.encryption.decryptData(sent[2], PHONE));
		assertEquals("5061020304050607", app.encryption.decryptData(sent[3], PHONE));
		assertEquals(app.encryption.scramblePin(PIN, PHONE), sent[4]);
		// pickExpiry's March 2027, as month then year digits.
		assertEquals("032027", app.encryption.decryptData(sent[5], PHONE));
		assertEquals("TorreVex", sent[6]);
		assertTrue(sent[7].matches("\\d{14}"));
		// The row keeps the international phone, the plain PIN, network id 2 for spinner item 1,
		// country 1 and the code AccessEncoder derives from phone and PIN.
		assertEquals(PHONE + " " + PIN + " 2 1 " + new AccessEncoder().getESACode(PHONE, PIN),
				row[2] + " " + row[3] + " " + row[4] + " " + row[7] + " " + row[8]);
		assertEquals(1, rows("memorable_word").size());

		// OK returns to the main menu; banking and then balance sends a normal request, which must
		// not add a second setup row.
		Activity balance = open(open(ok(screen), 1), 0);
		sendCard(balance, "");
		assertEquals(app.getString(R.string.sms_sent), confirmAndSend(0));
		assertEquals(1, rows("phone_setup").size());
		Activity main = launch();
		assertTrue(main instanceof TorreVexActivity);

		// Service menu entry 1, then entry 1 of the list it opens, reach the memorable word change
		// screen.
		Activity change = open(open(open(main, 4), 1), 1);
		type(change, R.id.editNewMemWord, "newword");
		type(change, R.id.editConfirmNewMemWord, "newword");
		click(change, R.id.btnSend);
		assertEquals("newword", rows("phone_setup").get(0)[6]);
		assertEquals("newword", rows("memorable_word").get(0)[1]);
		assertEquals("newword", app.DefaultmemWord);
	}

	@Test
	public void setupFieldsAreChecked() {
		// A seven-digit phone, a three-digit PIN and a missing expiry each end in an alert; none
		// sends an SMS or stores a row.
		fillSetup("0712345", PIN, true);
		assertEquals(app.getString(R.string.changeSetupValidationMsg), alert());
		fillSetup("07123456", "123", true);
		assertEquals(app.getString(R.string.changeSetupValidationMsg), alert());
		fillSetup("07123456", PIN, false);
		assertEquals(app.getString(R.string.invalidExpiryDateMsg), alert());
		assertNull(sms());
		assertTrue(rows("phone_setup").isEmpty());
	}
}
