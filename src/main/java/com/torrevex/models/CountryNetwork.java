/*
 * Looks up, from the country_network table, the number that requests for a selected country and
 * network are sent to.
 */
package com.torrevex.models;

import android.content.Context;
import android.database.Cursor;

import com.app.helper.DBHelper;

import java.util.List;

public class CountryNetwork {

	private Context context;
	
	public CountryNetwork() {
		
	}
	
	public CountryNetwork(Context cntx) {
		this.context=cntx;
	}
	
	/**
	 * Throws ModelException unless built with CountryNetwork(Context). msgType "TOPUP" in any case
	 * reads country_network_num; every other value, such as "other", reads
	 * country_network_num_othertranx. The first row's value is returned as a string.
	 */
	public String getNumToSendFromDB(int selectedCountryId, int selectedNwId, String msgType) throws ModelException{
		List<Object[]> lst = null;
		String sql;
		if(context == null) {
			throw new ModelException("Application context found null");
		}
		DBHelper db = new DBHelper(context);
		if(msgType.equalsIgnoreCase("TOPUP"))
			sql = "SELECT country_network_num"+
			" FROM country_network "+
			" WHERE country_network_country_id = " + selectedCountryId +
			" AND country_network_network_id = " + selectedNwId;
		else 
			sql = "SELECT country_network_num_othertranx"+
	        " FROM country_network "+
	        " WHERE country_network_country_id = " + selectedCountryId +
	        " AND country_network_network_id = " + selectedNwId;

		Cursor ilist = db.getSQLiteDatabase().rawQuery(sql, null);
		lst = db.parseCursorToList(ilist);
		db.close();
		
		return "" + lst.get(0)[0];
	}
}
