/*
 * Check balance, reached by main-screen position 1 then 0, is sent both ways the send dialog
 * offers. Option 0 goes by SMS. Option 1 goes over GPRS to SmsGateway, whose reply text the app
 * shows; with no server running, a failure alert is shown instead.
 */
package com.torrevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torrevex.stubs.SmsGateway;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Check balance, sent by SMS and over GPRS to the gateway stand-in, and what the user sees after. */
public class TransmissionTest extends AppFlow {

	private Activity checkBalance() {
		return open(open(mainScreen(), 1), 0);
	}

	@Test
	public void checkBalanceBySmsThenBackToMain() {
		Activity screen = checkBalance();
		sendCard(screen, "");
		assertEquals(app.getString(R.string.sms_sent), confirmAndSend(0));
		assertEquals("98060 ?B Default CA " + scrambled(PIN), sms());
		// No log line may contain the scrambled PIN.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(scrambled(PIN))));
		assertTrue(ok(screen) instanceof TorreVexActivity);
	}

	@Test
	public void gprsShowsTheGatewayReply() throws Exception {
		SmsGateway gateway = new SmsGateway();
		// The expected text follows from SmsGateway.reply: token "B" once "?" is stripped, three
		// fields after it, and the trimmed message echoed.
		gateway.start(443);
		try {
			Activity screen = checkBalance();
			sendCard(screen, "");
			assertEquals("ACK B to " + PHONE + ": 3 fields received [?B Default CA " + scrambled(PIN) + "]\n",
					confirmAndSend(1));
		} finally {
			gateway.stop();
		}
	}

	@Test
	public void gprsWithoutGatewayShowsFailure() {
		Activity screen = checkBalance();
		sendCard(screen, "");
		// Nothing is listening, so the app shows grps_alert1 instead of a reply.
		assertEquals(app.getString(R.string.grps_alert1), confirmAndSend(1));
	}
}
