/*
 * Builds a payment payload into the application's payLoad and looks up the destination number into
 * NumberToSend. Callers set the short name and number, then call processPayment, where the token
 * name decides which fields are included; any exception sets payLoad to null.
 */
package com.torrevex.helper;

import android.content.Context;
import android.util.Log;

import com.torrevex.TorreVexApp;
import com.torrevex.models.Card;
import com.torrevex.models.ModelException;

public class PaymentHelper
{
	private String shortName;
	private String number;

	private TorreVexApp app;

	public PaymentHelper()
	{

	}

	public PaymentHelper(Context context)
	{
		app = (TorreVexApp) context.getApplicationContext();
	}

	public void setShortNameAndNumber(String ShortName, String Number)
	{
		shortName = ShortName;
		number = Number;
	}

	public void setNumber(String Number)
	{
		number = Number;
	}

	public void setShortName(String ShortName)
	{
		shortName = ShortName;
	}

	/**
	 * postPaid puts the network name suffixed with POST in place of the short name. payMerchant
	 * leaves out the number. checkBill leaves out amount and PIN and sends only the token, short
	 * name and number.
	 */
	public void processPayment(String tokenName, Card cd, Context cntx)
	{
		String short_name = " ";
		String post = "";
		String id = " ";
		try
		{
			String amount = "";

			if (!tokenName.equalsIgnoreCase("postPaid"))
			{
				short_name = " " + shortName + " ";
			}
			else
			{
				post = " " + app.selectedNwName + "POST";
			}

			if (!tokenName.equalsIgnoreCase("payMerchant"))
			{
				id = id + number + " ";
			}

			if (!tokenName.equalsIgnoreCase("checkBill"))
			{
				amount = cd.getCardAmount();
			}

			app.getTokenCode(cntx, tokenName);

			String AccountCode = app.account.getAccountCode(cd.getCardAccount());

			if (!tokenName.equalsIgnoreCase("checkBill"))
			{

				String scrambledPIN = app.encryption.scramblePin(cd.getCardPIN(),
						app.OTP);
				// For a plain token with short name S, amount 50 and number 123, the result is
				// "?TOKEN NAME ACCOUNT S 50 123 PIN".
				app.payLoad = "?" + app.TokenCode + " " + cd.getCardName() + " "
									+ AccountCode + post + short_name + amount + id + scrambledPIN;

			}
			else
			{
				// short_name already carries padding, so checkBill yields double spaces, for
				// example "?TOKEN  S  123".
				app.payLoad = "?" + app.TokenCode + " " + short_name + " " + number;
			}

			// Looked up after the payload is built; a failure here nulls only NumberToSend.
			try
			{
				app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId,
				                                                    app.selectedNwId, "other");
			}
			catch (ModelException e)
			{
				Log.e(TorreVexApp.TAG, "NumberToSend exception in process payment :" + e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}

		}
		catch (Exception e)
		{
			Log.e(TorreVexApp.TAG, "Exception in process payment :" + e.toString());
			e.printStackTrace();
			app.payLoad = null;
		}
	}
}
