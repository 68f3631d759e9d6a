package com.torrevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.helper.DBHelper;
import com.torrevex.TorreVexApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** Drives the app as a user does, from its launcher, and reads what the user and the host see. */
@RunWith(AppFlow.Host.class)
public abstract class AppFlow {

	/**
	 * Robolectric, leaving org.apache.http to the HttpClient jar: android-all's partial copy of it
	 * holds an SSLSocketFactory that this HttpClient can't use for https.
	 */
	public static class Host extends RobolectricTestRunner {
		public Host(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http").build();
		}
	}

	protected static final String OTP = "48151623", PHONE = "22507123456", PIN = "1234", MEMWORD = "secret";
	protected TorreVexApp app;

	@Before
	public void startHost() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = (TorreVexApp) RuntimeEnvironment.getApplication();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/** The phone_setup and memorable_word rows of a phone activated on MTN in country 1. */
	protected void setUpPhone() {
		DBHelper db = new DBHelper(app);
		db.insert("INSERT INTO phone_setup (phone_setup_key, phone_setup_mob_no, phone_setup_pin, phone_setup_network_id,"
				+ " phone_setup_syncdate, phone_setup_mem_word, phone_setup_country_id, phone_setup_device_code)"
				+ " VALUES (?,?,?,?,?,?,?,?)", new String[] { OTP, PHONE, PIN, "2", "0", MEMWORD, "1", "13572468" });
		db.insert("INSERT INTO memorable_word (memorable_word_wordtxt, memorable_word_for_login, memorable_word_for_ESA)"
				+ " VALUES (?,?,?)", new String[] { MEMWORD, "0", "0" });
		db.close();
	}

	/** Starts SplashActivity and returns the screen it opens. */
	protected <T extends Activity> T launch() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle();
		return next(splash);
	}

	protected <T extends Activity> T mainScreen() {
		setUpPhone();
		return launch();
	}

	/** Shows the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks a menu entry and shows the screen it opens. */
	protected <T extends Activity> T open(Activity menu, int position) {
		pick(menu, position);
		return next(menu);
	}

	protected void pick(Activity menu, int position) {
		((ListActivity) menu).getListView().performItemClick(null, position, position);
		idle();
	}

	protected void opens(Activity menu, Class<?>... screens) {
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i], open(menu, i).getClass());
		}
	}

	protected void select(Activity screen, int id, int position) {
		((Spinner) screen.findViewById(id)).setSelection(position);
		idle();
	}

	/** Picks March 2027 in the expiry date picker, so the button reads "03-2027 ". */
	protected void pickExpiry(Activity screen) {
		click(screen, R.id.btnExpDate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2027, 2, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps OK on the Result dialog and shows the screen it returns to. */
	protected <T extends Activity> T ok(Activity screen) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		return next(screen);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** Fills the card component's PIN and, where shown, amount, then taps its Send. */
	protected void sendCard(Activity screen, String amount) {
		type(screen, R.id.editAmount, amount);
		type(screen, R.id.editCardPin, PIN);
		click(screen, R.id.btnSend);
	}

	/** Answers "Sure" on the confirmation and picks a channel: 0 SMS, 1 GPRS. Returns the result text. */
	protected String confirmAndSend(int channel) {
		sure();
		return choose(channel);
	}

	protected void sure() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
		idle();
	}

	/** Picks a channel in the SMS/GPRS/Cancel chooser and returns the result text. */
	protected String choose(int channel) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(channel);
		idle();
		return alert();
	}

	/** Sends the confirmed request by SMS, checks the user is told so, and returns the SMS. */
	protected String sentBySms() {
		assertEquals(app.getString(R.string.sms_sent), confirmAndSend(0));
		return sms();
	}

	protected String alert() {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == null ? null : String.valueOf(shadowOf(latest).getMessage());
	}

	/** The last SMS: its number, a space, then its text. */
	protected String sms() {
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault())
				.getLastSentTextMessageParams();
		return sent == null ? null : sent.getDestinationAddress() + " " + sent.getText();
	}

	protected String scrambled(String pin) {
		return app.encryption.scramblePin(pin, OTP);
	}

	protected List<Object[]> rows(String table) {
		DBHelper db = new DBHelper(app);
		List<Object[]> rows = db.select(table);
		db.close();
		return rows;
	}
}
