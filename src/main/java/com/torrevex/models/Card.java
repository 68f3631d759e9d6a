package com.torrevex.models;

import android.content.Context;
import android.util.Log;

import com.app.helper.DBHelper;
import com.torrevex.TorreVexApp;

import java.util.List;

/**
 * Card data plus builders for card request payloads. The add, delete and change-pin flags tell
 * TransmissionMode which local table change to apply once a send succeeds.
 */
public class Card {

	private int cardID;
	private String cardName;
	private String cardNumber;
	private String cardAmount;
	private Context context;
	private String cardAccount;
	private String cardPIN;
	private boolean addCardStatus = false;
	private boolean deleteCardStatus = false;
	private boolean changePinStatus = false;
	private TorreVexApp app;
	private String newPIN, oldPIN;

	public Card() {

	}

	public Card(int id, String namte) {
		this.cardID = id;
		this.cardName = namte;
	}

	public Card(Context context) {
		this.context = context;
	}

	public Card(String namte) {
		this.cardName = namte;
	}

	public Card(String name, String account) {
		this.cardName = name;
		cardAccount = account;
	}

	public Card(String name, String account, String pin) {
		this(name, account);
		cardPIN = pin;
	}

	public Card(String name, String account, String pin, String amount) {
		this(name, account, pin);
		cardAmount = amount;
	}

	public int getId() {
		return cardID;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardAmount() {
		return cardAmount;
	}

	public String getCardAccount() {
		return cardAccount;
	}

	public String getCardPIN() {
		return cardPIN;
	}

	public boolean isAddCardStatus() {
		return addCardStatus;
	}

	public void setAddCardStatus(boolean addCardStatus) {
		this.addCardStatus = addCardStatus;
	}

	public boolean isDeleteCardStatus() {
		return deleteCardStatus;
	}

	public void setDeleteCardStatus(boolean deleteCardStatus) {
		this.deleteCardStatus = deleteCardStatus;
	}

	public boolean isChangePinStatus() {
		return changePinStatus;
	}

	public void setChangePinStatus(boolean changePinStatus) {
		this.changePinStatus = changePinStatus;
	}

	/******************************************************************************************************
	 * Function flow: Create DBHelper object and insert values into card table
	 * of the database table and close the database connection. Returns :
	 * boolean value, true if data inserted successfully else false
	 ******************************************************************************************************/
	public boolean insertCard(Context context) {
		DBHelper db = new DBHelper(context);
		boolean set = db.insert("INSERT INTO  card (card_name) VALUES(?)",
				new String[] { this.cardName });
		db.close();
		Log.d("TorreVex","card insert" + set);
		return set;
	}

	/******************************************************************************************************
	 * Function flow: Create DBHelper object and Delete row from the card
	 * table according to the CardName of this card and return the result of
	 * the query.
	 ******************************************************************************************************/
	public boolean deleteCardFromDB(Context context) {
		boolean set = false;
		try {
			DBHelper db = new DBHelper(context);
			String whereClause = "card_name =?";
			String[] whereArgs = { cardName };
			set = db.delete("card", whereClause, whereArgs);
			db.close();
			Log.d("TorreVex","card deleted" + set);
		} catch (Exception dbe) {
			Log.e("TorreVex","Exception while deleting Card. :" + dbe.toString());
			dbe.printStackTrace();
		}
		return set;
	}

	/******************************************************************************************************
	 * Function flow: Get the application object, fetch the tokenCode by
	 * calling application method getTokenCode, remove the dashes from the
	 * card expiry date, encrypt the card number and expiry date, scramble the
	 * PIN, and prepare app.payLoad i.e cardName cardNumber,cardExpirationDate
	 * and cardPIN in a single string which is going to be sent in the form of
	 * SMS or GPRS, then retrieve the number from app.countryNw for sending SMS
	 ******************************************************************************************************/
	public void processAddCard(String tokenName, String cardName,
			String cardNum, String cardPin, String cardExpDate, Context cntx) {

		app = (TorreVexApp) cntx.getApplicationContext();
		String tempdate = cardExpDate;
		try {

			// Removes every '-' from the expiry text, e.g. "12-34" becomes "1234".
			while (true) {
				int pos = tempdate.indexOf("-");
				if (pos == -1)
					break;
				tempdate = tempdate.substring(0, pos).concat(
						tempdate.substring(pos + 1, tempdate.length()));
			}

			tempdate = tempdate.trim();

			// Must run before the payload is built, because the payload and the encryption calls
			// read app.TokenCode and app.OTP.
			app.getTokenCode(cntx, tokenName);

			// Spaces separate payload fields, so spaces in the card name become underscores, e.g.
			// "My Card" becomes "My_Card".
			cardName= cardName.replace(' ', '_');
			cardNum = app.encryption.encrytData(cardNum, app.OTP);
			cardExpDate = app.encryption.encrytData(tempdate, app.OTP);
			String scrambledpin = app.encryption.scramblePin(cardPin, app.OTP);
			// Layout is "?" plus the token, then name, encrypted number, encrypted expiry and
			// scrambled PIN, separated by single spaces.
			app.payLoad = "?" + app.TokenCode + " " + cardName + " " + cardNum
					+ " " + cardExpDate + " " + scrambledpin;

			try {
				// "other" selects country_network_num_othertranx. If the lookup fails, the error
				// is logged and NumberToSend is cleared, so an SMS send fails.
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException mde) {
				Log.e("TorreVex","NumberToSend exception in add card :" + mde.toString());
				mde.printStackTrace();
				app.NumberToSend = null;
			}
		} catch (Exception ae) {
			Log.e("TorreVex","Exception in add card :" + ae.toString());
			ae.printStackTrace();
			app.payLoad = null;
		}
	}

	public void processDeleteAndHotListCard(String tokenName, Context cntx) {
		try {
			app = (TorreVexApp) cntx.getApplicationContext();

			// get token code for the request
			app.getTokenCode(cntx, tokenName);

			// Scrambles cardPIN, which only the constructors that take a pin set.
			String scrambledPin = app.encryption.scramblePin(cardPIN, app.OTP);
			app.payLoad = "?" + app.TokenCode + " " + cardName + " "
					+ scrambledPin;

			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException mde) {
				Log.e("TorreVex","NumberToSend exception in delete card :" + mde.toString());
				mde.printStackTrace();
				app.NumberToSend = null;
			}
		} catch (Exception ae) {
			Log.e("TorreVex","Exception in delete card :" + ae.toString());
			ae.printStackTrace();
			app.payLoad = null;
		}
	}

	public boolean changePin(String tokenName, String oldPin, String newPin,
			String confirm_pin, Context cntx) {
		boolean status = false;
		try {
			// Stays true unless an exception reaches the outer catch. A failed number lookup is
			// caught inside and still returns true.
			status = true;
			// Kept on this object for updatePin, which runs after the send and replaces oldPIN
			// with newPIN in phone_setup.
			newPIN = newPin;
			oldPIN = oldPin;
			app = (TorreVexApp) cntx.getApplicationContext();

			// get token code for the request
			app.getTokenCode(cntx, tokenName);

			// The account code is looked up by this card's cardAccount. confirm_pin is not read
			// anywhere in this method.
			String AccountCode = app.account.getAccountCode(cardAccount);
			app.payLoad = "?" + app.TokenCode + " " + cardName + " "
					+ AccountCode + " " + app.encryption.scramblePin(oldPin, app.OTP)
					+ " " + app.encryption.scramblePin(newPin, app.OTP);

			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException mde) {
				Log.e("TorreVex","NumberToSend exception in change pin :" + mde.toString());
				mde.printStackTrace();
				app.NumberToSend = null;
			}
		} catch (Exception ee) {
			Log.e("TorreVex","Exception in SecurityHelper while changing pin. " + ee.toString());
			ee.printStackTrace();
			app.payLoad = null;
			status = false;
		}
		return status;
	}

	/******************************************************************************************************
	 * Function flow: Create DBHelper object and update pin of the user.
	 * 
	 * @param cntx , Context value
	 ******************************************************************************************************/
	public boolean updatePin(Context cntx) {
		DBHelper db = new DBHelper(cntx);
		String[] columnNames = { "phone_setup_pin" };
		String[] updateValues = { newPIN };
		// Rows are matched by the old PIN value, so every phone_setup row holding oldPIN changes.
		// changePin must have run on this same object first.
		String whereClause = "phone_setup_pin=?";
		String[] whereArgs = { oldPIN };

		boolean set = db.upadate("phone_setup", columnNames, updateValues,
				whereClause, whereArgs);
		db.close();
		Log.d("TorreVex","pin updated" + set);
		return set;
	}

	/**
	 * Renames the memorable word in both phone_setup and memorable_word. Only the phone_setup
	 * result is returned.
	 */
	public boolean changeMemWord(String memword, String newMemword, Context cntx) {
		DBHelper db = new DBHelper(cntx);
		String[] columnNames = { "phone_setup_mem_word" };
		String[] updateValues = { newMemword };
		String whereClause = "phone_setup_mem_word=?";
		String[] whereArgs = { memword };
		boolean set = db.upadate("phone_setup", columnNames, updateValues,
				whereClause, whereArgs);

		columnNames = new String[] { "memorable_word_wordtxt" };
		updateValues = new String[] { newMemword };
		whereClause = "memorable_word_wordtxt=?";
		whereArgs = new String[] { memword };
		db.upadate("memorable_word", columnNames, updateValues, whereClause,
				whereArgs);

		db.close();
		Log.d("TorreVex","Memorable word updated" + set);
		return set;
	}

	/******************************************************************************************************
	 * Function flow: set the memorable_word_for_login or
	 * memorable_word_for_ESA column of the memorable_word table to "1"
	 * depending on the category passed. If category is equal to "Login" the
	 * memorable_word_for_login column is updated, otherwise the
	 * memorable_word_for_ESA column.
	 * 
	 * @param memwordTxt
	 *            , category , Context instance
	 ******************************************************************************************************/
	public boolean updateSecuritySettings(String memwordTxt, String category,
			Context cntx) {
		boolean set = false;

		try {
			String[] columnNames;
			DBHelper db = new DBHelper(cntx);

			// Any category other than "Login" (case-insensitive) updates the ESA column.
			if (category.equalsIgnoreCase("Login"))
				columnNames = new String[] { "memorable_word_for_login" };
			else
				columnNames = new String[] { "memorable_word_for_ESA" };

			String[] updateValues = new String[] { "1" };
			String whereClause = "memorable_word_wordtxt=?";
			String[] whereArgs = new String[] { memwordTxt };
			set = db.upadate("memorable_word", columnNames, updateValues,
					whereClause, whereArgs);
			db.close();
			Log.d("TorreVex","Memorable word set." + set);
		} catch (Exception e) {
			Log.e("TorreVex","Exception while updating Security settings : " + e.toString());
			e.printStackTrace();
		}

		return set;
	}

	/******************************************************************************************************
	 * Function flow: Returns the status of memorable_word_for_login column from
	 * the memorable_word table
	 ******************************************************************************************************/
	public boolean getLoginStatus(Context cntx) {
		boolean status = false;
		List<Object[]> lst = null;
		String[] colmn = null;
		try {
			if (cntx != null) {
				colmn = new String[] { "memorable_word_for_login" };
				DBHelper db = new DBHelper(cntx);
				lst = db.select("memorable_word", colmn, null, null, null,
						null, null);
				db.close();
			}
			Log.d("TorreVex","loginStatus" + lst.get(0)[0]);
			// The value is read as a String and parsed. Only 1 means enabled. A missing row or a
			// non-numeric value ends in the catch and returns false.
			if (Integer.parseInt((String) lst.get(0)[0]) == 1)
				status = true;
		} catch (Exception e) {
			Log.e("TorreVex","Exception in getLoginStatus :"+e.toString());
			e.printStackTrace();
			status= false;
		}

		return status;
	}
	
}
