/*
 * Holds a country's id, name and code, and reads country codes from the country table to turn
 * local phone numbers into international ones.
 */
package com.torrevex.models;

import android.content.Context;

import com.app.helper.DBHelper;

import java.util.List;

public class Country {

	private int _id;
	private String _name;
	private String _code;
	private Context context;

	public Country() {

	}
	
	public Country(Context cntx) {
		context=cntx;
	}

	public Country(int id, String namte, String ccode) {
		this._id = id;
		this._name = namte;
		this._code = ccode;
	}
	
	
	public int getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}

	public String getCountryCode() { 
		return _code;
	}

	public String getCountryCodeById(int id) {
		return _code;
	}
	
	/**
	 * Returns country_code of the first row matching countryId as a string; a null column gives
	 * "null".
	 */
	public String getCountryCodeByCountryId(int countryId,Context cntx){
		
		List<Object[]> lst = null;
    	String[] colmn;
		String[] whereArg;
		
		if (cntx != null) {
			colmn = new String[] { "country_code" };
			whereArg = new String[] { countryId+""};
			
			DBHelper db = new DBHelper(cntx);
			lst = db.select("country", colmn, "country_id=?", whereArg,
					null, null, null);
			db.close();
		}
		
		return "" + lst.get(0)[0];
	}

	/**
	 * Uses the context from Country(Context). If the number lacks the code prefix, its first
	 * character is dropped and the code prepended: code "44" and "07700" give "447700", while
	 * "44123" stays unchanged.
	 */
	public String getInterNationalizedPhoneNumber (int countryId, String phoneNum) {
		String interPhoneNum;
						
		String countryCode= getCountryCodeByCountryId(countryId,context);
		
		if(!phoneNum.startsWith(countryCode))
			interPhoneNum = countryCode+phoneNum.substring(1);
		else 
			interPhoneNum = phoneNum;
		
		return interPhoneNum;
	}
	
}
