/*
 * Tests model calls that no screen drives, and the security rules the requests rest on. The calls
 * cover device requests and rows, the country, network, top-up and beneficiary lookups, setup
 * updates and the database upgrade. Encryption and OTPs are checked on their own. Most tests start
 * from mainScreen so the phone setup rows exist.
 */
package com.torrevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrevex.models.CountryNetwork;
import com.torrevex.models.Device;
import com.torrevex.models.FBL;
import com.torrevex.models.ModelException;
import com.torrevex.models.Network;
import com.torrevex.models.PhoneSetup;
import com.torrevex.security.OTPGenerator;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Date;

/** Public calls with no screen of their own, and the security rules the requests rest on. */
public class ModelsTest extends AppFlow {

	@Test
	public void deviceRequestAndTable() {
		mainScreen();
		Device tablet = new Device("Tab", "D01", "356938035643809");
		tablet.processDevice(app, "addDevice");
		// The device code from the setup row follows the token; device name, IMEI and id are
		// joined with no spaces ahead of the scrambled PIN.
		assertEquals("?ADS*TorreVex*13572468 DEFAULT CA Tab356938035643809D01" + scrambled(PIN), app.payLoad);
		assertEquals("98060", app.NumberToSend);
		// Insert, lookup by device id and delete all use the device table; after the delete the
		// lookup gives null.
		assertTrue(tablet.insertDevice(app));
		assertEquals("356938035643809", app.device.getIMEIforSelectedDevice(app, "D01"));
		assertTrue(tablet.deleteDeviceFromDB(app));
		assertTrue(rows("device").isEmpty());
		assertNull(app.device.getIMEIforSelectedDevice(app, "D01"));
	}

	@Test
	public void lookUps() throws Exception {
		mainScreen();
		// A leading zero is replaced by country 1's prefix, while a number that already starts
		// with the prefix stays as it is.
		assertEquals("2257123456", app.country.getInterNationalizedPhoneNumber(1, "07123456"));
		assertEquals("225071", app.country.getInterNationalizedPhoneNumber(1, "225071"));
		assertEquals("MOOV MTN KOZ ORANGE OTHERS",
				String.join(" ", app.network.getNetworkNameFromList(app.network.getByCountry(1))));
		assertEquals("[1000, 2500, 5000, 10000, 25000, 50000, 100000, OTHERS]",
				app.topup.getTopupByCountryNetwork(1, 2, app).toString());
		new FBL("Ann", "0102030405", 1, "Mobile").insertBeneficiary(app);
		assertEquals("[Ann, 0102030405]", Arrays.toString(app.beneficiary.getBeneficiaryByCategory(app, "Mobile").get(0)));
		assertTrue(app.beneficiary.getBeneficiaryByCategory(app, "Card").isEmpty());
		// reSyncUpdate replaces the stored OTP, column 1 of the setup row.
		assertTrue(app.phoneSetup.reSyncUpdate("99887766", app));
		assertEquals("99887766", rows("phone_setup").get(0)[1]);
		// A Network made with no context, and network 9 in country 1, have no data, so each must
		// raise ModelException.
		try {
			new Network().getByCountry(1);
			throw new AssertionError("no ModelException");
		} catch (ModelException expected) {
		}
		try {
			app.topup.getTopupByCountryNetwork(1, 9, app);
			throw new AssertionError("no ModelException");
		} catch (ModelException expected) {
		}
	}

	@Test
	public void setupUpdatesWithoutSyncAndUpgradeReseeds() throws Exception {
		mainScreen();
		// Rewrites the existing row's PIN column without sending a SYNC.
		assertTrue(new PhoneSetup(app, 1, OTP, PHONE, "4321", 2, "", MEMWORD, 1).updateSetupData(app));
		assertEquals("4321", rows("phone_setup").get(0)[3]);
		// Reaches the private open helper by reflection to run its upgrade from version 1 to 2,
		// which empties phone_setup and reseeds 21 banks.
		Constructor<?> make = Class.forName("com.app.helper.DBHelper$OpenHelper").getDeclaredConstructor(Context.class);
		make.setAccessible(true);
		SQLiteOpenHelper helper = (SQLiteOpenHelper) make.newInstance(app);
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();
		assertTrue(rows("phone_setup").isEmpty());
		assertEquals(21, rows("bank").size());
	}

	@Test
	public void encryptionIsKeyedAndReversible() {
		String sealed = app.encryption.encrytData("5061020304050607", OTP);
		// Hex output keeps request fields free of the spaces that separate them.
		assertFalse(sealed.contains(" "));
		assertNotEquals(sealed, app.encryption.encrytData("5061020304050607", PHONE));
		assertEquals("5061020304050607", app.encryption.decryptData(sealed, OTP));
		// A wrong key can yield null or other text, so only the plaintext is ruled out.
		assertNotEquals("5061020304050607", app.encryption.decryptData(sealed, PHONE));
		assertEquals(PIN, app.encryption.decryptData(scrambled(PIN), OTP));
		assertNull(app.encryption.decryptData(scrambled(PIN), "00000000"));
	}

	@Test
	public void otpDependsOnKeyAndTime() {
		OTPGenerator otpGenerator = new OTPGenerator();
		// A fixed instant on a 30-second step boundary: one second later is the same step, and 60
		// seconds later is two steps on.
		Date now = new Date(1_800_000_000_000L);
		String otp = otpGenerator.getOTP("key", now);
		assertTrue(otp.matches("\\d{8}"));
		assertEquals(otp, otpGenerator.getOTP("key", new Date(now.getTime() + 1000)));
		assertNotEquals(otp, otpGenerator.getOTP("key", new Date(now.getTime() + 60000)));
		assertNotEquals(otp, otpGenerator.getOTP("other", now));
	}
}
