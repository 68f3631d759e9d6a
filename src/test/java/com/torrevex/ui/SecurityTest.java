/*
 * Each test reaches a Security screen from the main screen by menu position, types into its fields
 * and clicks, then checks one of three results: the alert text, the activity started next, or the
 * memorable_word row. The private helpers esa, setWord and login wrap typing-and-clicking
 * sequences that several tests repeat. They read dialogs through Robolectric's latest-dialog
 * shadows, so each must be called while the screen or dialog it acts on is showing.
 */
package com.torrevex.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.torrevex.models.Card;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Security: its menu, the ESA screens' checks, enable/disable ESA, settings and the login on the main screen. */
public class SecurityTest extends AppFlow {

	/**
	 * Position 5 of the main screen's list is the Security menu, whose entries the tests below
	 * index 0 to 4.
	 */
	private Activity security() {
		return open(mainScreen(), 5);
	}

	/**
	 * Compares the latest alert dialog before and after Send. It returns null when no new alert
	 * appeared, which is how an accepted amount and PIN is recognised; otherwise it returns the
	 * new alert's text.
	 */
	private String esa(Activity screen, String amount, String pin) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		type(screen, R.id.editAmount, amount);
		type(screen, R.id.editCardPin, pin);
		click(screen, R.id.btnSend);
		return ShadowAlertDialog.getLatestAlertDialog() == before ? null : alert();
	}

	/**
	 * Send raises a confirmation dialog first. Its positive button is pressed and idle is called
	 * so the outcome is settled before the following alert is read.
	 */
	private String setWord(Activity settings, String word) {
		type(settings, R.id.editMemWord, word);
		click(settings, R.id.btnSend);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return alert();
	}

	/**
	 * The login prompt is a Dialog shown over the main screen rather than an activity, so its
	 * views are found on the dialog; idle after OK lets the caller see whether it closed.
	 */
	private void login(Dialog dialog, String word) {
		((EditText) dialog.findViewById(R.id.editEnterPassword)).setText(word);
		dialog.findViewById(R.id.btnOkay).performClick();
		idle();
	}

	/**
	 * Menu indexes 0 to 4 must start these activities in this order, since the other tests open
	 * screens by those positions.
	 */
	@Test
	public void securityMenuOpensItsScreensInOrder() {
		opens(security(), ESAIdentifyActivity.class, ESAAuthorizeActivity.class, ESA4atmActivity.class,
				EnableDisableActivity.class, SettingsActivity.class);
	}

	@Test
	public void esaScreensCheckPinAndAtmAmount() {
		Activity menu = security();
		// Indexes 0 to 2 are the three ESA screens; each must reject the two-digit PIN "12" with
		// invalidPinMsg and accept PIN with no alert.
		for (int i = 0; i < 3; i++) {
			Activity screen = open(menu, i);
			assertEquals(app.getString(R.string.invalidPinMsg), esa(screen, "500", "12"));
			assertNull(esa(screen, "500", PIN));
		}
		// Only index 2, the ATM screen, is checked for an empty amount.
		assertEquals("Please enter Amount", esa(open(menu, 2), "", PIN));
	}

	@Test
	public void enableDisableEsaOpensCodeAndAtmScreens() {
		Activity menu = open(security(), 3);
		String[] types = { "code", "atm" };
		int[] texts = { R.string.enable_disable_esa_code_content, R.string.enable_disable_esa_atm_content };
		// Both entries open the same EnableDisableESACode activity. The esaType extra, "code" for
		// 0 and "atm" for 1, decides which content string txtESA shows.
		for (int i = 0; i < 2; i++) {
			Activity screen = open(menu, i);
			assertTrue(screen instanceof EnableDisableESACode);
			assertEquals(types[i], screen.getIntent().getStringExtra("esaType"));
			assertEquals(app.getString(texts[i]), ((TextView) screen.findViewById(R.id.txtESA)).getText().toString());
		}
	}

	@Test
	public void settingsEnablesLoginOnlyWithTheMemorableWord() {
		Activity settings = open(security(), 4);
		click(settings, R.id.tglbtnLogin);
		// The wrong word must leave the row as "1", word, "0", "0" and start nothing. The right
		// word sets the third column to "1", sets loginStatus and moves on to the main screen.
		assertEquals("Memorable word doesn't match.\nPlease enter proper memorable word.", setWord(settings, "wrong"));
		assertArrayEquals(new Object[] { "1", MEMWORD, "0", "0" }, rows("memorable_word").get(0));
		assertNull(shadowOf(settings).getNextStartedActivity());
		setWord(settings, MEMWORD);
		assertArrayEquals(new Object[] { "1", MEMWORD, "1", "0" }, rows("memorable_word").get(0));
		assertTrue(app.loginStatus);
		assertTrue(next(settings) instanceof TorreVexActivity);
	}

	@Test
	public void loginAsksForTheMemorableWordAndCancelClosesTheMainScreen() {
		setUpPhone();
		// The login setting is stored through Card before launch; that is what makes the main
		// screen open with the memorable-word dialog.
		new Card().updateSecuritySettings(MEMWORD, "Login", app);
		Activity main = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// A wrong word gives invalidMemorableWordMsg and leaves the dialog open; the right word
		// closes it without finishing the main screen.
		login(dialog, "wrong");
		assertEquals(app.getString(R.string.invalidMemorableWordMsg), alert());
		assertTrue(dialog.isShowing());
		login(dialog, MEMWORD);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		// A second launch shows the prompt again, and Cancel finishes that main screen rather than
		// only dismissing the dialog.
		Activity again = launch();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		assertTrue(again.isFinishing());
	}
}
