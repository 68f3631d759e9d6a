package com.torrevex.models;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.helper.DBHelper;

import java.util.List;

public  final  class Network {
	private Context context;
	private int _id;
	private String _name;
	private String _code;
	private String[] networkName;
	private List<Object[]> lstNetwork; 
	
	public Network() {

	}
	public Network(Context context)
	{
		this.context = context;
		
	}
	public Network(Context context,int id, String name)
	{
		this.context = context;
		this._id = id;
		this._name = name;
	}
	public Network(Context context,int id,String name,String code)
	{
		this.context = context;
		this._id = id;
		this._name = name;
		this._code=code;
	}
	
	public int getId()
	{
		return this._id;
	}
	
	public String getName()
	{
		return this._name;
	}
	
	public String getCode()
	{
		return this._code;
	}
	
	/**
	 * Get the network data related to a specific country
	 * @param CountryId : Country  id
	 * @throws ModelException
	 */
	public List<Object[]> getByCountry(int CountryId) throws ModelException{
		
		if(context == null)
			throw new ModelException("Application context found null");
		
		//Initialise the helper  
		DBHelper db = new DBHelper(context);		
		//Populate the list for network
		String sql="SELECT network_id , network_name From network " +
				"JOIN country_network ON network.network_id = country_network.country_network_network_id " +
				"JOIN country ON (country_network.country_network_country_id = country.country_id) " +
				"WHERE country_id = "+CountryId;
		Cursor ilist = db.getSQLiteDatabase().rawQuery(sql, null);
		List<Object[]> lst = db.parseCursorToList(ilist);
	
			//Close db
		db.close();
		return lst;	
	}
	/**
	 * Get the network data based on a network id
	 * @param networkId : Network  id
	 */
	
	public String  networkName(int networkId,Context cntx){
		List<Object[]> lst=null;
		if(cntx!=null) {
			//Set the column names to return		
			String[] colmn={
					"network_name"
			};
			//Set the where clause value
			String[] whereArg={networkId+""};
			//Initialise the helper
			DBHelper db = new DBHelper(cntx);		
			//Populate the list for network
			lst = db.select("network",colmn,"network_id=?",whereArg, null, null, null);
				//Close db
			db.close();
		}
		Log.d("TorreVex","network_name :"+lst.get(0)[0]);	
		return lst.get(0)[0]+"";	
	}
		
	
	
	/**
	 * Method to populate the network arraylist
	 */
	public List<Object[]> populateNetwork(int countryId){
		try {
			lstNetwork = getByCountry(countryId);
		} 
		catch (NumberFormatException e) {
			e.printStackTrace();
		} 
		catch (ModelException e) {
			e.printStackTrace();
		}	
		return lstNetwork;
	}
	
	/**
	 * Method to get the list of networks based on country selected
	 * @param networkList
	 */
	public String[] getNetworkNameFromList(List<Object[]> networkList){
		int i=0;
		if (networkList!=null){	
			networkName = new String[networkList.size()];							
			for( Object[] objArray : networkList)
			{
				networkName[i]=String.valueOf(objArray[1]);
				i++;				
			}
		}
		else
		{
			networkName = new String[1];
			networkName[0]="-";
		}	
		return networkName;
	}
}
