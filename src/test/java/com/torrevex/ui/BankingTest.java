/*
 * Tests the banking menu and its requests, read back as SMS texts. Each request sends the number,
 * a token, the default card's name and account type, its fields, then the PIN encrypted under the
 * stored OTP. Helpers open banking entries from a freshly set-up main screen and fill the fund
 * transfer screens for card, mobile and bank account. They also read the saved-beneficiary list
 * that the plus button opens. Fund transfer and eRemit share these three screens and differ only
 * in their tokens, and a failed field check must raise an alert and send nothing.
 */
package com.torrevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.EditText;

import com.torrevex.helper.FundTransferHelper;
import com.torrevex.models.Card;
import com.torrevex.models.FBL;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Banking: its menu, statements, cheque and draft requests, fund transfer, eRemit, cardless cash and saved beneficiaries. */
public class BankingTest extends AppFlow {

	/**
	 * Values of the lengths the checks accept, a 16-digit card and a 6-digit access code; the
	 * rejection test shortens each by one.
	 */
	private static final String CARD = "5061234567890123", MOBILE = "0102030405", ACCOUNT = "0123456789", CODE = "654321";

	/**
	 * Sets up the phone, then opens main entry 1, the banking menu, and the given entry in it.
	 */
	private Activity banking(int position) {
		return open(open(mainScreen(), 1), position);
	}

	/**
	 * Enters amount and PIN on the card component, answers Sure, picks SMS and returns the SMS
	 * text.
	 */
	private String sent(Activity screen, String amount) {
		sendCard(screen, amount);
		return sentBySms();
	}

	/**
	 * Entry 0 of either transfer menu is the transfer to a card.
	 */
	private String toCard(Activity menu) {
		Activity screen = open(menu, 0);
		type(screen, R.id.editCardNum, CARD);
		return sent(screen, "500");
	}

	/**
	 * Takes a screen already open, so the same helper serves entry 1 of a transfer menu and the
	 * cardless cash screen from the main menu.
	 */
	private String toMobile(Activity screen) {
		type(screen, R.id.editBeneficiaryNum, MOBILE);
		type(screen, R.id.editAccessCode, CODE);
		return sent(screen, "500");
	}

	/**
	 * Entry 2 is the transfer to a bank account; the bank spinner position sets the bank code in
	 * the request, as position 7 gives 059 and position 0 gives 112 below.
	 */
	private String toBank(Activity menu, int bank) {
		Activity screen = open(menu, 2);
		type(screen, R.id.editBeneficiaryAcnt, ACCOUNT);
		select(screen, R.id.spinnerBank, bank);
		return sent(screen, "500");
	}

	/**
	 * Taps Send directly, so a failed check leaves its alert as the latest dialog and no
	 * confirmation appears.
	 */
	private String rejected(Activity screen, String amount, String pin) {
		type(screen, R.id.editAmount, amount);
		type(screen, R.id.editCardPin, pin);
		click(screen, R.id.btnSend);
		return alert();
	}

	private String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Taps plus, checks that the list shows name and number for each beneficiary in the expected
	 * order, picks one and returns the screen it fills.
	 */
	private Activity beneficiary(Activity screen, List<String> listed, int position) {
		click(screen, R.id.imgVwAddButton);
		ListActivity list = next(screen);
		Adapter rows = list.getListView().getAdapter();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			Object[] row = (Object[]) rows.getItem(i);
			shown.add(row[0] + " " + row[1]);
		}
		assertEquals(listed, shown);
		pick(list, position);
		return next(list);
	}

	@Test
	public void bankingMenuOpensItsScreensInOrder() {
		ListActivity menu = open(mainScreen(), 1);
		List<String> opened = new ArrayList<>();
		// For each entry, records the screen started with its menuType extra; when none starts, it
		// records the new alert, or "nothing" if the latest alert is unchanged.
		for (int i = 0; i < menu.getListAdapter().getCount(); i++) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			pick(menu, i);
			Intent intent = shadowOf(menu).getNextStartedActivity();
			if (intent != null) {
				String type = intent.getStringExtra("menuType");
				opened.add(intent.getComponent().getClassName().replaceAll(".*\\.", "") + (type == null ? "" : " " + type));
			} else {
				opened.add(before == ShadowAlertDialog.getLatestAlertDialog() ? "nothing" : alert());
			}
		}
		// Entries 4 and 5 only show this alert.
		String none = "Functionality not implemented for this version.";
		assertEquals(List.of("CheckBalanceActivity", "StatementsActivity", "FundTransferMenuListActivity fundTransfer",
				"FundTransferMenuListActivity eremit", none, none, "RequestChequeBookActivity", "StopChequeActivity",
				"RequestBankDraftActivity"), opened);
	}

	@Test
	public void statementsSendLast5Request() {
		// Statements send the L token with no amount.
		assertEquals("98060 ?L Default CA " + scrambled(PIN), sent(banking(1), ""));
	}

	@Test
	public void chequeBookRequestIsSent() {
		assertEquals("98060 ?RCB Default CA " + scrambled(PIN), sent(banking(6), ""));
	}

	@Test
	public void stopChequeIsSent() {
		assertEquals("98060 ?=SCB Default CA " + scrambled(PIN), sent(banking(7), ""));
	}

	@Test
	public void bankDraftRequestIsSentForTheChosenAccount() {
		Activity screen = banking(8);
		// Account spinner item 1 switches the account type from CA to SA.
		select(screen, R.id.spinnerAccountType, 1);
		assertEquals("98060 ?RBD Default SA 250 " + scrambled(PIN), sent(screen, "250"));
	}

	@Test
	public void fundTransferToCardMobileAndBankAccount() {
		Activity menu = banking(2);
		assertEquals("98060 ?T Default CA " + CARD + " 500 " + scrambled(PIN), toCard(menu));
		// The access code is encrypted under the OTP, like the PIN, and goes before it.
		assertEquals("98060 ?MT Default CA " + MOBILE + " 500 " + app.encryption.encryptAccessCode(CODE, OTP) + " "
				+ scrambled(PIN), toMobile(open(menu, 1)));
		assertEquals("98060 ?TA Default CA 059 " + ACCOUNT + " 500 " + scrambled(PIN), toBank(menu, 7));
		// Driven without a screen, the helper builds the same mobile transfer into app.payLoad,
		// without the number the SMS puts in front.
		FundTransferHelper helper = new FundTransferHelper(app);
		helper.setFTAnyMobValues(MOBILE, CODE);
		helper.processFundTransfer("fundTransferAnyMobile", new Card("Default", "Current", PIN, "500"), app);
		assertEquals("?MT Default CA " + MOBILE + " 500 " + app.encryption.encryptAccessCode(CODE, OTP) + " "
				+ scrambled(PIN), app.payLoad);
	}

	@Test
	public void eremitPicksEremitTokensForCardMobileAndBankAccount() {
		// eRemit is banking entry 3; its tokens add F in front of the fund transfer ones: FT, FMT
		// and FTA.
		Activity menu = banking(3);
		assertEquals("98060 ?FT Default CA " + CARD + " 500 " + scrambled(PIN), toCard(menu));
		assertEquals("98060 ?FMT Default CA " + MOBILE + " 500 " + app.encryption.encryptAccessCode(CODE, OTP) + " "
				+ scrambled(PIN), toMobile(open(menu, 1)));
		assertEquals("98060 ?FTA Default CA 112 " + ACCOUNT + " 500 " + scrambled(PIN), toBank(menu, 0));
		// A saved card beneficiary, which the card screen's plus list shows and fills.
		new FBL("Cat", CARD, 1, "Card").insertBeneficiary(app);
		Activity picked = beneficiary(open(menu, 0), List.of("Cat " + CARD), 0);
		assertEquals("98060 ?FT Default CA " + CARD + " 500 " + scrambled(PIN), sent(picked, "500"));
	}

	@Test
	public void cardlessCashIsSent() {
		// Main entry 3 opens the mobile transfer screen with the cardless cash extras, so the same
		// fields send the CC token.
		Activity screen = open(mainScreen(), 3);
		assertEquals("98060 ?CC Default CA " + MOBILE + " 500 " + app.encryption.encryptAccessCode(CODE, OTP) + " "
				+ scrambled(PIN), toMobile(screen));
	}

	@Test
	public void plusListsSavedBeneficiariesOfItsCategoryAndFillsThePick() {
		// Two mobile beneficiaries and one card beneficiary; each screen's list shows only its own
		// category.
		setUpPhone();
		new FBL("Ann", MOBILE, 1, "Mobile").insertBeneficiary(app);
		new FBL("Bob", "0706050403", 1, "Mobile").insertBeneficiary(app);
		new FBL("Cat", CARD, 1, "Card").insertBeneficiary(app);
		// Uses launch rather than mainScreen, because the phone is already set up above.
		Activity menu = open(open(launch(), 1), 2);
		Activity card = beneficiary(open(menu, 0), List.of("Cat " + CARD), 0);
		assertEquals(CARD, text(card, R.id.editCardNum));
		assertEquals("98060 ?T Default CA " + CARD + " 500 " + scrambled(PIN), sent(card, "500"));
		// Position 1 picks Bob, whose number then fills the beneficiary field.
		Activity mobile = beneficiary(open(menu, 1), List.of("Ann " + MOBILE, "Bob 0706050403"), 1);
		assertEquals("0706050403", text(mobile, R.id.editBeneficiaryNum));
	}

	/**
	 * Each screen fails one check: a 15-digit card, a 5-digit access code, an empty amount and a
	 * 3-digit PIN. Each gives its alert, and no SMS goes out.
	 */
	@Test
	public void fundTransferFieldsAreChecked() {
		Activity menu = banking(2);
		Activity card = open(menu, 0);
		type(card, R.id.editCardNum, CARD.substring(1));
		assertEquals("Please enter a valid Card number.\nCard number must be 16 digits", rejected(card, "500", PIN));
		Activity mobile = open(menu, 1);
		type(mobile, R.id.editBeneficiaryNum, MOBILE);
		type(mobile, R.id.editAccessCode, "65432");
		assertEquals("Please specify a valid Access code. \n Access code must be 6 digits", rejected(mobile, "500", PIN));
		Activity bank = open(menu, 2);
		type(bank, R.id.editBeneficiaryAcnt, ACCOUNT);
		assertEquals("Please enter Amount", rejected(bank, "", PIN));
		assertEquals("Please specify a valid pin.\nPin must be 4 digits", rejected(bank, "500", "123"));
		assertNull(sms());
	}
}
