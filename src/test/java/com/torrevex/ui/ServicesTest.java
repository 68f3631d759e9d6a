/*
 * Walks the Services menu at main-screen position 4 and its two submenus, Card Management at 0 and
 * Utilities at 1. Each test fills fields, presses the screen's send button and then checks the
 * alert text, the SMS body built from the form, and the database rows or app fields written.
 * Expected bodies are rebuilt from the same inputs: card data goes through app.encryption keyed by
 * OTP, and PINs go through scrambled. A change to either encoding has to be matched here. fill and
 * count keep the per-screen checks short.
 */
package com.torrevex.ui;

import static org.junit.Assert.*;

import android.app.Activity;

import com.torrevex.models.Card;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Services: its menus, card management and utilities, the requests they send and the rows they write. */
public class ServicesTest extends AppFlow {

	/**
	 * A sixteen-digit card number typed into the add-card and change-setup forms.
	 */
	private static final String CARD = "4111111111111111";

	private Activity services() {
		return open(mainScreen(), 4);
	}

	private Activity utilities() {
		return open(services(), 1);
	}

	private String sent() {
		return app.getString(R.string.sms_sent);
	}

	/**
	 * Keyed by the OTP from setup, as the add-card request is expected to encode card number and
	 * expiry.
	 */
	private String enc(String text) {
		return app.encryption.encrytData(text, OTP);
	}

	/**
	 * Matches on column 1, which holds the card name in card and the bank name in bank. It shows a
	 * row was added once or removed.
	 */
	private long count(String table, String name) {
		return rows(table).stream().filter(r -> name.equals(r[1])).count();
	}

	/**
	 * Types texts[i] into ids[i] in pairs, so texts needs at least as many entries as ids. Then it
	 * clicks button and returns the alert, which is the validation message whenever a field is
	 * rejected.
	 */
	private String fill(Activity screen, int button, int[] ids, String... texts) {
		for (int i = 0; i < ids.length; i++) {
			type(screen, ids[i], texts[i]);
		}
		click(screen, button);
		return alert();
	}

	@Test
	public void servicesMenuOpensItsMenusAndSendsBillAliasAndUpdateRequests() {
		Activity services = services();
		opens(services, CardManageMenuListActivity.class, UtilitiesMenuListActivity.class);
		// Items 3 and 4 send fixed bodies with no user input. choose(0) returning sms_sent shows
		// each went by SMS.
		pick(services, 3);
		assertEquals(sent(), choose(0));
		assertEquals("98060 ?=RBA", sms());
		pick(services, 4);
		assertEquals(sent(), choose(0));
		assertEquals("98060 ?=D TorreVex", sms());
	}

	@Test
	public void resyncSendsAndStoresTheNewOtp() {
		pick(services(), 2);
		assertEquals(sent(), choose(0));
		// The RESYNC body carries the new OTP, encrypted with the phone number as key, then a
		// fourteen-digit stamp. Decrypting with PHONE must give a value different from OTP, and
		// the same value must now be in app.OTP and phone_setup column 1.
		Matcher m = Pattern.compile("98060 \\?=RESYNC (\\w+) \\d{14}").matcher(sms());
		assertTrue(m.matches());
		String otp = app.encryption.decryptData(m.group(1), PHONE);
		assertNotEquals(OTP, otp);
		assertEquals(otp, app.OTP);
		assertEquals(otp, rows("phone_setup").get(0)[1]);
	}

	@Test
	public void cardManagementMenuOpensItsScreensInOrder() {
		opens(open(services(), 0), AddCardActivity.class, DeleteCardActivity.class, HotListCardActivity.class,
				ChangePinActivity.class);
	}

	@Test
	public void addedCardIsShownAndUsedByCheckBalanceWithoutAnotherRow() {
		Activity add = open(open(services(), 0), 0);
		// An expiry must be picked first, or the date check fails as addScreensCheckTheirFields
		// shows. The picked expiry appears encrypted as "032027", beside the clear name and the
		// encrypted card number.
		pickExpiry(add);
		fill(add, R.id.btnSend, new int[] { R.id.editCardName, R.id.editCardNum, R.id.editCardPin }, "MyCard", CARD, PIN);
		assertEquals("98060 ?AD MyCard " + enc(CARD) + " " + enc("032027") + " " + scrambled(PIN), sentBySms());
		// ok(add) returns to the main screen, and from there 1 then 0 is check balance. Spinner
		// position 1 is the new card. The card table still holding two rows, Default and MyCard,
		// proves check balance inserted nothing.
		Activity balance = open(open(ok(add), 1), 0);
		select(balance, R.id.spinnerCardType, 1);
		sendCard(balance, "");
		assertEquals("98060 ?B MyCard CA " + scrambled(PIN), sentBySms());
		assertEquals(2, rows("card").size());
		assertEquals(1, count("card", "MyCard"));
	}

	@Test
	public void deleteCardRemovesItsRowButNotTheDefault() {
		Activity cards = open(services(), 0);
		// Visa is inserted after the card menu opens but before the delete screen, so the spinner
		// lists Default first and Visa at 1; Default cannot be deleted.
		new Card("Visa").insertCard(app);
		Activity delete = open(cards, 1);
		sendCard(delete, "");
		assertEquals("Sorry, you Cannot Delete your Default Card!", alert());
		select(delete, R.id.spinnerCardType, 1);
		sendCard(delete, "");
		assertEquals("98060 ?DC Visa " + scrambled(PIN), sentBySms());
		assertEquals(0, count("card", "Visa"));
		assertEquals(1, count("card", "Default"));
	}

	@Test
	public void hotlistCardSendsItsRequest() {
		// Position 2 is hotlist, sent for the default card with no extra input.
		sendCard(open(open(services(), 0), 2), "");
		assertEquals("98060 ?HOT Default " + scrambled(PIN), sentBySms());
	}

	@Test
	public void changePinChecksOldAndConfirmedPinThenStoresTheNewOne() {
		Activity screen = open(open(services(), 0), 3);
		int[] ids = { R.id.editOldPin, R.id.editNewPin, R.id.editConfirmNewPin };
		// Checks run in order: first the old PIN against the stored one, then the new PIN against
		// its confirmation. Only a full pass sends CP with both scrambled PINs and writes
		// phone_setup column 3 and app.DefaultPin.
		assertEquals("Kindly Ensure that your Old PIN is correctly typed in.",
				fill(screen, R.id.btnSendChngPin, ids, "9999", "4321", "4321"));
		assertEquals("Kindly Ensure that the New PIN matches the Confirmed New PIN.",
				fill(screen, R.id.btnSendChngPin, ids, PIN, "4321", "4322"));
		fill(screen, R.id.btnSendChngPin, ids, PIN, "4321", "4321");
		assertEquals("98060 ?CP Default CA " + scrambled(PIN) + " " + scrambled("4321"), sentBySms());
		assertEquals("4321", rows("phone_setup").get(0)[3]);
		assertEquals("4321", app.DefaultPin);
	}

	@Test
	public void utilitiesMenuOpensItsScreensInOrder() {
		opens(utilities(), ChangeSetupActivity.class, ChangeMemWordActivity.class, CreditAlertActivity.class,
				DebitAlertActivity.class, CancelTransactionActivity.class, AddFblActivity.class, AddIssueractivity.class);
		// Going through the utilities screens leaves StartStatus at "Normal", unlike the
		// disclaimer path, which sets "Activation".
		assertEquals("Normal", app.StartStatus);
	}

	@Test
	public void changeSetupUpdatesThePhoneSetupRow() {
		Activity setup = open(utilities(), 0);
		pickExpiry(setup);
		fill(setup, R.id.btnSend, new int[] { R.id.editPhone, R.id.editCardNum, R.id.editCardPin }, "07654321", CARD, "4321");
		assertEquals(sent(), confirmAndSend(0));
		// The local "07654321" is stored and used as the SYNC encryption key in its 225-prefixed
		// form. phone_setup keeps a single row: columns 1 to 4 become OTP, phone, PIN and "1", and
		// the memorable word in column 6 is kept.
		String phone = "22507654321";
		assertTrue(sms().startsWith("98060 ?SYNC " + app.encryption.encrytData(app.OTP, phone) + " "));
		List<Object[]> rows = rows("phone_setup");
		assertEquals(1, rows.size());
		assertEquals(List.of(app.OTP, phone, "4321", "1"), List.of(rows.get(0)).subList(1, 5));
		assertEquals(MEMWORD, rows.get(0)[6]);
	}

	@Test
	public void changeMemorableWordChecksThenWritesAtOnce() {
		Activity screen = open(utilities(), 1);
		int[] ids = { R.id.editCurrentMemWord, R.id.editNewMemWord, R.id.editConfirmNewMemWord };
		// Checks run in order: empty new word, wrong current word, then a mismatched confirmation.
		// An accepted change goes straight to phone_setup, memorable_word and app.DefaultmemWord,
		// and no SMS is sent.
		assertEquals("Please specify a valid password.\nIt must not be empty.", fill(screen, R.id.btnSend, ids, MEMWORD, "", ""));
		assertEquals("Kindly Ensure that your Old memorable word is correctly typed in.",
				fill(screen, R.id.btnSend, ids, "wrong", "newword", "newword"));
		assertEquals("Kindly Ensure that the New memorable word matches the Confirmed New memorable word.",
				fill(screen, R.id.btnSend, ids, MEMWORD, "newword", "other"));
		fill(screen, R.id.btnSend, ids, MEMWORD, "newword", "newword");
		assertEquals("newword", rows("phone_setup").get(0)[6]);
		assertEquals("newword", rows("memorable_word").get(0)[1]);
		assertEquals("newword", app.DefaultmemWord);
		assertNull(sms());
	}

	@Test
	public void creditAndDebitAlertsSendTheirRequests() {
		Activity utilities = utilities();
		// The "500" given to sendCard does not appear in either body, which carries only the card
		// name and scrambled PIN.
		sendCard(open(utilities, 2), "500");
		assertEquals("98060 ?=CA Default " + scrambled(PIN), sentBySms());
		sendCard(open(utilities, 3), "500");
		assertEquals("98060 ?=DA Default " + scrambled(PIN), sentBySms());
	}

	@Test
	public void cancelTransactionChecksItsFieldsThenSends() {
		Activity screen = open(utilities(), 4);
		int[] ids = { R.id.editReferenceNum, R.id.editAmount, R.id.editAccessCode };
		// The reference is checked before the access code, which must be exactly six digits; the
		// body carries all three fields in clear.
		assertEquals("Please specify Reference number", fill(screen, R.id.btnSend, ids, "", "500", "654321"));
		assertEquals("Please specify a valid Access code. \n Access code must be 6 digits",
				fill(screen, R.id.btnSend, ids, "REF123", "500", "6543"));
		fill(screen, R.id.btnSend, ids, "REF123", "500", "654321");
		assertEquals("98060 ?CCT REF123 500 654321", sentBySms());
	}

	@Test
	public void beneficiaryAndIssuerAreSavedOnSureWithoutSendingThenCheckBalanceSends() {
		Activity fbl = open(utilities(), 5);
		fill(fbl, R.id.btnSend, new int[] { R.id.editBeneficiaryName, R.id.editBeneficiaryNum }, "Ama", "0700000001");
		// Send alone saves nothing; the row ("1", name, number, "1", "Card") appears only after
		// sure(). next(fbl) leads back to the main screen, from which 4, 1, 6 reaches add issuer.
		sure();
		assertArrayEquals(new Object[] { "1", "Ama", "0700000001", "1", "Card" }, rows("fbl").get(0));
		Activity issuer = open(open(open(next(fbl), 4), 1), 6);
		fill(issuer, R.id.btnSend, new int[] { R.id.editIssuerName, R.id.editIssuerCode }, "NEWBANK", "999");
		sure();
		// Saving the issuer shows no alert and sends no SMS; it only adds the bank row.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(sms());
		assertEquals(1, count("bank", "NEWBANK"));
		Activity main = next(issuer);
		assertTrue(main instanceof TorreVexActivity);
		// A later check balance still sends normally and duplicates neither the bank row nor the
		// fbl row.
		sendCard(open(open(main, 1), 0), "");
		assertEquals("98060 ?B Default CA " + scrambled(PIN), sentBySms());
		assertEquals(1, count("bank", "NEWBANK"));
		assertEquals(1, rows("fbl").size());
	}

	@Test
	public void addScreensCheckTheirFields() {
		Activity services = services();
		Activity add = open(open(services, 0), 0);
		int[] card = { R.id.editCardName, R.id.editCardNum, R.id.editCardPin };
		// A name containing a space fails before the expiry check; the corrected name then fails
		// on the unpicked expiry.
		assertEquals("Invalid card Name Specified.. \n Kindly remove spaces in the card name",
				fill(add, R.id.btnSend, card, "My Card", CARD, PIN));
		assertEquals("Invalid date Specified.. \n Kindly select an Expiry date", fill(add, R.id.btnSend, card, "MyCard", CARD, PIN));
		Activity utilities = open(services, 1);
		assertEquals("Please specify Beneficiary number.", fill(open(utilities, 5), R.id.btnSend,
				new int[] { R.id.editBeneficiaryName, R.id.editBeneficiaryNum }, "Ama", ""));
		assertEquals("Please specify Issuer name.", fill(open(utilities, 6), R.id.btnSend,
				new int[] { R.id.editIssuerName, R.id.editIssuerCode }, "", "999"));
		// Neither rejected utilities form writes an fbl row.
		assertTrue(rows("fbl").isEmpty());
	}
}
