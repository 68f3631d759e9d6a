/*
 * Covers the first launch. With no phone set up, the app opens the disclaimer and sets
 * connectionStatus. mainScreen sets up a phone first, so the app opens the main screen and loads
 * OTP, phone number, network and memorable word into app fields with login off.
 */
package com.torrevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.Test;

public class StartTest extends AppFlow {

	@Test
	public void newPhoneOpensDisclaimer() {
		Activity first = launch();
		assertTrue(first instanceof DisclaimerActivity);
		assertTrue(app.connectionStatus);
	}

	@Test
	public void setUpPhoneLoadsItsDataAndOpensMainScreen() {
		Activity first = mainScreen();
		assertTrue(first instanceof TorreVexActivity);
		assertEquals(OTP, app.OTP);
		assertEquals(PHONE, app.intNatPhoneNum);
		assertEquals("MTN", app.selectedNwName);
		assertEquals(MEMWORD, app.DefaultmemWord);
		assertFalse(app.loginStatus);
	}

	@Test
	public void disclaimerNeedsTheBoxTicked() {
		Activity disclaimer = launch();
		// Next with the box unticked starts nothing. Once it is ticked, Next opens
		// ChangeSetupActivity and sets StartStatus to "Activation".
		click(disclaimer, R.id.btnNext);
		assertNull(shadowOf(disclaimer).getNextStartedActivity());
		((CheckBox) disclaimer.findViewById(R.id.chkBoxAccept)).setChecked(true);
		click(disclaimer, R.id.btnNext);
		assertTrue(next(disclaimer) instanceof ChangeSetupActivity);
		assertEquals("Activation", app.StartStatus);
	}
}
