/*
 * Carries an account's id, type and code, and looks up an account code from the account table by
 * type.
 */
package com.torrevex.models;

import android.content.Context;
import android.util.Log;

import com.app.helper.DBHelper;

import java.util.List;

public final class Account {

	private int _id;
	private String _type;
	private String _code;
	private Context context;

	public Account() {

	}

	public Account(Context cntx) {
		context = cntx;
	}

	public Account(int id, String type) {
		this._id = id;
		this._type = type;
	}

	public Account(int id, String acType, String acCode) {
		this._id = id;
		this._type = acType;
		this._code = acCode;
	}

	public int getId() {
		return _id;
	}

	public String getType() {
		return _type;
	}

	public String getCode() {
		return _code;
	}

	/**
	 * Needs an instance built with Account(Context); returns the account_code of the first row
	 * whose account_type matches, as a string, so a null column gives "null".
	 */
	public String getAccountCode(String accountType) {
		List<Object[]> lst = null;
		String[] colmn;
		String[] whereArg;

		if (context != null) {
			colmn = new String[] { "account_code" };
			whereArg = new String[] { accountType };

			DBHelper db = new DBHelper(context);
			lst = db.select("account", colmn, "account_type=?", whereArg, null,
					null, null);
			db.close();
		}
		Log.d("TorreVex","accountcode :" + lst.get(0)[0]);

		return "" + lst.get(0)[0];
	}

}
