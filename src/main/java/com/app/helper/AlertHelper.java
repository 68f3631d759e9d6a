package com.app.helper;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in an alert dialog with an OK button that closes it.
 */
public class AlertHelper {

	public static void Alert(String message, Context context) {
		new AlertDialog.Builder(context).setTitle("Alert").setMessage(message)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok, null).show();
	}
}
