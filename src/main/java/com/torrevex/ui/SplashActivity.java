/*
 * Shows a splash layout while a background task waits two seconds, records network availability
 * and checks whether phone setup exists. It then opens the main screen for a set-up phone, or the
 * disclaimer screen otherwise. For a set-up phone the task first loads user data and login status
 * into the application object, so the main screen starts with them filled.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.app.helper.DBHelper;
import com.app.helper.NetworkHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.models.PhoneSetup;

public class SplashActivity extends Activity {

	private TorreVexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		app = (TorreVexApp) getApplication();
		new CheckUserTask(this).execute((Void[]) null);

	}

	private class CheckUserTask extends AsyncTask<Void, Void, Boolean> {
		private boolean userStatus = false;
		/**
		 * Holds the activity passed in, used for database access, the online check and starting
		 * the next screen.
		 */
		private Context ctx;

		public CheckUserTask(Context context) {
			ctx = context;
		}

		@Override
		protected Boolean doInBackground(Void... args) {
			try {
				Thread.sleep(2000); // 2seconds
			} catch (InterruptedException e) {
				Log.e("TorreVex", "Problem while displaying Etranzact Logo: "
						+ e.toString());
				e.printStackTrace();
			}
			final DBHelper db = new DBHelper(ctx);
			db.close();

			// get network connection status
			app.connectionStatus = NetworkHelper.isOnline(ctx);

			// get current status of the phone
			userStatus = new PhoneSetup(ctx).isSet();
			Log.d("TorreVex", "userStatus :" + userStatus);
			// User data and login status are loaded only for a set-up phone; otherwise they are
			// left untouched.
			if (userStatus) {
				app.phoneSetup.retrieveUserData(ctx);
				app.loginStatus = app.cardInfo.getLoginStatus(ctx);
				Log.d("TorreVex", "loginstatus :" + app.loginStatus);

			}
			return userStatus;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Intent intent;
			// result equals userStatus from doInBackground, so true means the phone setup exists.
			if (result) {
				intent = new Intent(ctx, TorreVexActivity.class);

			} else {

				intent = new Intent(ctx, DisclaimerActivity.class);

			}

			// The splash activity is not finished, so it stays below the next screen.
			ctx.startActivity(intent);

		}

	}

}
