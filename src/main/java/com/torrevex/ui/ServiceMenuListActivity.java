/*
 * Shows the service menu as a list; each row either opens a submenu screen or prepares an outgoing
 * request in the shared application object. For request rows, a helper fills app.payLoad and
 * app.NumberToSend, then TransmissionMode lets the user pick how to send it, so the helper must
 * finish before selectMode runs. A failed number lookup clears NumberToSend instead of stopping
 * the flow.
 */
package com.torrevex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.etz.security.AccessEncoder;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.TransmissionMode;
import com.torrevex.models.ModelException;
import com.torrevex.security.OTPGenerator;
import com.torrevex.ui.composite.HeaderComponent;

import java.util.Date;

public class ServiceMenuListActivity extends ListActivity {

	private TorreVexApp app;
	private String[] servicesMenu;
	private ArrayAdapter<String> adapter;
	private HeaderComponent head;
	private String reSyncOTP;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		app = (TorreVexApp) getApplicationContext();

		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.service_heading);
		servicesMenu = getResources().getStringArray(R.array.ServicesMenus);
		// Each label from the array is bound into the R.id.txtMenu view of the list_item layout.
		adapter = new ArrayAdapter<String>(this, R.layout.list_item,
				R.id.txtMenu, servicesMenu);
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent;
		// Positions follow the order of R.array.ServicesMenus. Reordering that array changes which
		// screen opens; positions 2 to 4 build a request and open the SMS/GPRS chooser.
		switch (position) {
		case 0:
			intent = new Intent(this, CardManageMenuListActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(this, UtilitiesMenuListActivity.class);
			startActivity(intent);
			break;
		case 2:
			// reSync must run first because it sets reSyncOTP, which reSyncUpdate receives next;
			// retrieveUserData is also called before the chooser opens.
			reSync();
			app.phoneSetup.reSyncUpdate(reSyncOTP, this);
			app.phoneSetup.retrieveUserData(this);
			new TransmissionMode(this).selectMode();
			break;
		case 3:
			reqBillPayAlias("reqBillAlias");
			new TransmissionMode(this).selectMode();
			break;
		case 4:
			downloadUpdate("dwnldUpdate");
			new TransmissionMode(this).selectMode();
			// Positions outside 0 to 4 match no case and do nothing.
			break;
		}

	}

	/**
	 * Derives a resync key from the international phone number, makes an OTP from that key and the
	 * current date, keeps the plain OTP in reSyncOTP for the caller and returns the encrypted
	 * copy.
	 */
	public String reSync() {
		String reSyncKey = app.encryption.getReSyncKey(app.intNatPhoneNum);
		OTPGenerator otpGenerator = new OTPGenerator();
		reSyncOTP = otpGenerator.getOTP(reSyncKey, new Date());

		String encryptedOTP = app.encryption.encrytData(reSyncOTP,
				app.intNatPhoneNum);
		// Gives "?=RESYNC <encrypted OTP> <system date>", with the parts separated by spaces.
		app.payLoad = "?=RESYNC " + encryptedOTP + " "
				+ new AccessEncoder().getSystemDate();
		// Uses the "RESYNC" route rather than "other". On failure NumberToSend is cleared, so an SMS
		// send fails.
		try {
			app.NumberToSend = app.countryNw.getNumToSendFromDB(
					app.selectedCountryId, app.selectedNwId, "RESYNC");
		} catch (ModelException e) {
			Log.e("TorreVex",
					"reSync numtosend exception :" + e.toString());
			e.printStackTrace();
			app.NumberToSend = null;
		}
		return encryptedOTP;

	}

	/**
	 * The payload is "?=" followed only by the token. The outer catch logs any other exception, so
	 * the menu still opens the chooser; if getTokenCode throws, payLoad keeps its previous value.
	 */
	public void reqBillPayAlias(String clickedButton) {
		try {
			app.getTokenCode(this, clickedButton);
			app.payLoad = "?=" + app.TokenCode;
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("TorreVex",
						"reqBillPayAlias numtosend exception :" + e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}

		} catch (Exception e) {
			Log.e("TorreVex", "Exception in reqBillPayAlias :"
					+ e.toString());
			e.printStackTrace();
		}
	}

	public void downloadUpdate(String clickedButton) {
		try {
			app.getTokenCode(this, clickedButton);
			// Same as reqBillPayAlias but with the application ID appended, so token T and ID A
			// give "?=T A".
			app.payLoad = "?=" + app.TokenCode + " " + app.appID;
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("TorreVex",
						"dwnld update numtosend exception :" + e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}
		} catch (Exception e) {
			// This path logs at debug level and uses the message text as the log tag.
			Log.d("Exception in download update : ", e.toString());
			e.printStackTrace();
		}
	}

}
