/*
 * Builds the text payload for fund transfers and leaves it in the application's payLoad, with the
 * destination number in NumberToSend. Callers first store beneficiary details through a setter,
 * then call a process method with a token name, a card holding PIN, account, name and amount, and
 * a context. Each process method fetches the token code, scrambles the PIN and encrypts the access
 * code with the app's OTP, then joins the fields with spaces after a leading "?". Any exception
 * sets payLoad to null, which is the failure signal callers see.
 */
package com.torrevex.helper;

import android.content.Context;
import android.util.Log;

import com.torrevex.TorreVexApp;
import com.torrevex.models.Card;
import com.torrevex.models.ModelException;

public class FundTransferHelper
{

	/**
	 * Card or account number for card and bank transfers; the any-mobile paths put the phone
	 * number in its place.
	 */
	private String fundTransBenCardAcntNum;
	private String fundTransBankCode;
	private String fundTransBenPhnNum;
	private String fundTransAccessCode;

	private TorreVexApp app;

	public FundTransferHelper()
	{

	}

	public FundTransferHelper(Context context)
	{
		app = (TorreVexApp) context.getApplicationContext();
	}

	public void setBenCardAcntNum(String cardAcntNum)
	{
		this.fundTransBenCardAcntNum = cardAcntNum;
	}

	public void setFTAnyMobValues(String benPhnNum, String accessCode)
	{
		this.fundTransBenPhnNum = benPhnNum;
		this.fundTransAccessCode = accessCode;
	}

	public void setFTBankAcntValues(String benAcntNum, String benPhnNum, String bankCode)
	{
		this.fundTransBenCardAcntNum = benAcntNum;
		this.fundTransBenPhnNum = benPhnNum;
		this.fundTransBankCode = bankCode;
	}

	/**
	 * The token name picks the fields. Bank-account tokens insert the bank code. Any-mobile and
	 * cardless-cash tokens replace the beneficiary number with the phone number and append an
	 * encrypted access code. Other names keep both fields as a single space.
	 */
	public void processFundTransfer(String tokenName, Card cd, Context cntx)
	{
		String benmobile;
		// Single-space defaults keep the separators when a field is unused, so for a card transfer
		// the account code and card number are joined by one space.
		String bankCode = " ";
		String accessCode = " ";
		String benCardAccntNumber = fundTransBenCardAcntNum;
		try
		{
			System.out.println("token name " + tokenName);
			if (tokenName.equalsIgnoreCase("fundTransferBankAccount") || tokenName.equalsIgnoreCase("eremitBankAccount"))
			{
				// The padding on both sides places the bank code between the account code and the
				// beneficiary number: account A, bank B and number N yield "A B N".
				bankCode = " " + fundTransBankCode + " ";
				Log.d(TorreVexApp.TAG, "bankCode :" + bankCode);

				benmobile = fundTransBenPhnNum;
				Log.d(TorreVexApp.TAG, "benmobile :" + benmobile);

			}

			if (tokenName.equalsIgnoreCase("fundTransferAnyMobile") || tokenName.equalsIgnoreCase("cardlessCash")
				|| tokenName.equalsIgnoreCase("eremitAnyMobile"))
			{
				benCardAccntNumber = fundTransBenPhnNum;

				String tempAccesscode = fundTransAccessCode;
				// Encrypted with the current OTP, so app.OTP must be set before this runs.
				tempAccesscode = app.encryption.encryptAccessCode(tempAccesscode,
						app.OTP);

				accessCode = accessCode + tempAccesscode + " ";

			}

			// Sets app.TokenCode, which is read when the payload is assembled below.
			app.getTokenCode(cntx, tokenName);

			String scrambledPIN = app.encryption.scramblePin(cd.getCardPIN(),
					app.OTP);

			String AccountCode = app.account.getAccountCode(cd.getCardAccount());

			// A failed number lookup only nulls NumberToSend; the payload is still built.
			try
			{
				app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId,
				                                                    app.selectedNwId, "other");
			}
			catch (ModelException e)
			{
				Log.e(TorreVexApp.TAG, "NumberToSend exception in process fund transfer :" + e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}
			System.out.println("token code " + app.TokenCode);
			// Layout: ?TOKEN NAME ACCOUNT[ BANK] BEN AMOUNT ACCESS PIN. With no access code, the
			// default single space separates amount and PIN.
			app.payLoad = "?" + app.TokenCode + " " + cd.getCardName() + " " + AccountCode + bankCode
								+ benCardAccntNumber + " " + cd.getCardAmount() + accessCode + scrambledPIN;

		}
		catch (Exception e)
		{
			Log.e(TorreVexApp.TAG, "Exception in processFundTransfer :" + e.toString());
			e.printStackTrace();
			app.payLoad = null;
		}
	}

	/**
	 * Variant that always uses the stored phone number and an access code whatever the token name,
	 * encrypts the code with encrytData, and has no bank code.
	 */
	public void processFundTransferToAnyPhone(String tokenName, Card cd, Context cntx)
	{

		try
		{
			String accessCode = " ";
			String tempAccesscode = fundTransAccessCode;

			String benmobile = fundTransBenPhnNum + " ";

			tempAccesscode = app.encryption.encrytData(tempAccesscode, app.OTP);
			accessCode = accessCode + tempAccesscode + " ";

			System.out.println("access code entered");
			System.out.println("Beneficiary Mobile number >>>" + benmobile);

			app.getTokenCode(cntx, tokenName);

			String scrambledPIN = app.encryption.scramblePin(cd.getCardPIN(),
					app.OTP);

			String AccountCode = app.account.getAccountCode(cd.getCardAccount());

			try
			{
				app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId,
				                                                    app.selectedNwId, "other");
			}
			catch (ModelException e)
			{
				Log.e(TorreVexApp.TAG, "NumberToSend exception in process fund transfer :" + e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}
			// Layout: ?TOKEN NAME ACCOUNT PHONE AMOUNT ACCESS PIN; the trailing space on benmobile
			// separates the phone number from the amount.
			app.payLoad = "?" + app.TokenCode + " " + cd.getCardName() + " " + AccountCode + " " + benmobile
							+ cd.getCardAmount() + accessCode + scrambledPIN;

		}
		catch (Exception e)
		{
			Log.e(TorreVexApp.TAG, "Exception in processFundTransfer :" + e.toString());
			e.printStackTrace();
			app.payLoad = null;
		}
	}

}
