/*
 * Holds the process-wide state for the app. On creation it builds one instance of each model
 * object and passes the application itself to each. It exposes those models as public fields,
 * along with session values such as the selected country and network, OTP, token code, payload and
 * destination number. Helper classes cast their context's application context to this type and
 * read or write these fields. A helper's result, such as a composed payload, is left here for a
 * later step to send.
 */
package com.torrevex;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.app.helper.DBHelper;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.models.Account;
import com.torrevex.models.Bank;
import com.torrevex.models.Card;
import com.torrevex.models.Country;
import com.torrevex.models.CountryNetwork;
import com.torrevex.models.Device;
import com.torrevex.models.FBL;
import com.torrevex.models.Network;
import com.torrevex.models.PhoneSetup;
import com.torrevex.models.Topup;
import com.torrevex.security.Encryption;

import java.util.List;

public class TorreVexApp extends Application
{
	public static final String TAG = "TorreVex";
	public String StartStatus = "";
	public String selectedNwName;
	public String NumberToSend;
	/**
	 * Starts as country id 1 until changed; the helpers pass it with selectedNwId when looking up
	 * the number to send to.
	 */
	public int selectedCountryId = 1;
	public int selectedNwId;
	public Card cardInfo;
	public Account account;
	public Bank bank;
	public FBL beneficiary;
	public CountryNetwork countryNw;
	public Device device;
	public boolean loginStatus = false;
	public String DefaultPin;
	public String appID = "TorreVex";
	public String TokenCode;
	public String DeviceCode;
	public String payLoad;
	public String intNatPhoneNum;
	public String DefaultmemWord = "";
	public String OTP;
	public boolean connectionStatus = false;
	public PhoneSetup phoneSetup;
	public Topup topup;
	public Country country;
	public Network network;
	public Encryption encryption;
	public ConfirmationHelper confirmHelp;

	@Override
	public void onCreate()
	{
		super.onCreate();
		phoneSetup = new PhoneSetup(this);
		country = new Country(this);
		encryption = new Encryption(this);
		topup = new Topup(this);
		network = new Network(this);
		account = new Account(this);
		cardInfo = new Card(this);
		bank = new Bank(this);
		beneficiary = new FBL(this);
		countryNw = new CountryNetwork(this);
		device = new Device(this);
		Log.d(TAG, "Application initialized.");
	}

	/**
	 * Reads the code stored for tokenName in the messege_token table into TokenCode; the first
	 * column of the first row is read unconditionally, so cntx must be non-null and the name must
	 * match a row. Helpers call this before building a payload that begins with that code.
	 */
	public void getTokenCode(Context cntx, String tokenName)
	{
		List<Object[]> lst = null;
		if (cntx != null)
		{
			String colmn[] =
			{ "messege_token_code" };
			String[] whereArg =
			{ tokenName };
			DBHelper db = new DBHelper(cntx);
			lst = db.select("messege_token", colmn, "messege_token_name=?", whereArg, null, null, null);
			db.close();
		}

		// Prefixing an empty string converts the column value to a String, so a null column
		// becomes the text "null".
		this.TokenCode = "" + lst.get(0)[0];

	}

}
