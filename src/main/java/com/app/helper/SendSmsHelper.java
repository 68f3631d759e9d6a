/*
 * Sends one text message through the platform SmsManager, with broadcast intents for the sent and
 * delivered reports attached. The body is trimmed before sending.
 */
package com.app.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.gsm.SmsManager;
import android.util.Log;

import com.torrevex.TorreVexApp;

public class SendSmsHelper {
	private Context context;
	private TorreVexApp app;

	public SendSmsHelper(Context context) {
		this.context = context;

		// The cast throws if the application object is not a TorreVexApp.
		app = (TorreVexApp) this.context.getApplicationContext();
	}

	public void sendSMS(String number, String smsBody) {
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";
		
		smsBody = smsBody.trim();
		int firstspace = smsBody.indexOf(" ");
		if (firstspace >= 0) {
			String start = smsBody.substring(0, firstspace);
			smsBody = start + " " + smsBody.substring(firstspace + 1, smsBody.length());
		}
		
		Log.d("TorreVex" , "SMS final msg length :" + smsBody.length());
		// A receiver registered for SMS_SENT or SMS_DELIVERED gets the outcome of this send
		// through these broadcasts.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent(DELIVERED), 0);
		SmsManager sms = SmsManager.getDefault();
			
		sms.sendTextMessage(number, null, smsBody, sentPI, deliveredPI);
	}
}
