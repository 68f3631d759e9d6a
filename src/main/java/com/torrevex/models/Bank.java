/*
 * Holds an issuer bank's id, name and code plus a pending-add flag, and writes the name and code
 * into the bank table.
 */
package com.torrevex.models;

import android.content.Context;
import android.util.Log;

import com.app.helper.DBHelper;
import com.torrevex.TorreVexApp;

public final class Bank {
	private int bankId;
	private String bankName;
	private String bankCode;
	/**
	 * Pending-add marker; it starts false and changes only through setAddIssuerBankStatus.
	 */
	private boolean addIssuerBankStatus = false;
	private TorreVexApp app;

	public Bank() {

	}

	public Bank(int id, String name, String code) {
		this.bankId = id;
		this.bankName = name;
		this.bankCode = code;
	}

	/**
	 * Only caches the application object; name and code are left null.
	 */
	public Bank(Context cntx) {
		app = (TorreVexApp) cntx.getApplicationContext();
	}

	public Bank(String name, String code) {
		this.bankName = name;
		this.bankCode = code;
	}

	public int getId() {
		return bankId;
	}

	public String getName() {
		return bankName;
	}

	public String getCode() {
		return bankCode;
	}

	public boolean isAddIssuerBankStatus() {
		return addIssuerBankStatus;
	}

	public void setAddIssuerBankStatus(boolean addIssuerBankStatus) {
		this.addIssuerBankStatus = addIssuerBankStatus;
	}

	/******************************************************************************************************
	 * Function flow: Create DBHelper object and insert values into bank table
	 * of the database table and close the database connection. Returns :
	 * boolean value, true if data inserted successfully else false
	 ******************************************************************************************************/
	public boolean insertIssuerBank(Context context) {
		// Name and code come from the fields set by the (name, code) or (id, name, code)
		// constructors; bank_id is not part of the insert.
		DBHelper db = new DBHelper(context);
		boolean set = db.insert(
				"INSERT INTO  bank (bank_name,bank_code) VALUES(?,?)",
				new String[] { this.bankName, this.bankCode });
		db.close();
		Log.d("TorreVex","bank inserted" + set);
		return set;
	}
}
