package com.torrevex.models;

import android.content.Context;
import android.util.Log;

import com.app.helper.DBHelper;
import com.torrevex.TorreVexApp;

import java.util.List;
import java.util.Vector;

public  final   class Topup {
		
	
	private String mobileNum="",quantity="";		 
	private int _id;		 
	private String _value;
	private	 String rechargeType;
	private	  String lineType;
	private	  String category;
	private	  String network;
	private	  String topupValue; 
	private Context context;
	private TorreVexApp app ;
	
	public Topup() {

	}
	
	public Topup(int id,String value)
	{
		this._id = id;
		this._value =value;
	}
	
	public Topup(Context context){
		this.context=context;
		this.app = (TorreVexApp)context.getApplicationContext();
		
	}
	
	public int getId()
	{
		return this._id;
	}
	public String getValue()
	{
		return this._value;
	}
	
	public void setPinlessSelfValues(String rechargeType,String lineType,
			String category,String network,String topupValue){
		
		this.rechargeType=rechargeType;
		this.lineType=lineType;
		this.category=category;
		this.network=network;
		this.topupValue=topupValue;
		
	}
	
	public void setPinlessTrdPrtyValues(String rechargeType,String lineType,
			String category,String network,String topupValue,String mobileNum){
		
		this.rechargeType=rechargeType;
		this.lineType=lineType;
		this.category=category;
		this.network=network;
		this.topupValue=topupValue;
		this.mobileNum=mobileNum;
		
	}
	
	public void setPinSelfValues(String rechargeType,String quantity,
			String category,String network,String topupValue){
		
		this.rechargeType=rechargeType;
		this.quantity=quantity;
		this.category=category;
		this.network=network;
		this.topupValue=topupValue;
		
	}
	
	public void setPinTrdPrtyValues(String rechargeType,String quantity,
			String category,String network,String topupValue,String mobileNum){
		
		this.rechargeType=rechargeType;
		this.quantity=quantity;
		this.category=category;
		this.network=network;
		this.topupValue=topupValue;
		this.mobileNum=mobileNum;
		
	}
	
	/**
	 * get Topup value based on Id from Topup table
	 * @param topupId : topup  id
	 * @param cntx : Context of the current activity
	 */
	
	public String  getTopupValueById(int topupId,Context cntx) throws ModelException{
		List<Object[]> lst=null;
		if(cntx!=null) {
			//Set the column names to return		
			String[] colmn={
					"topup_value"
			};
			//Set the where clause value
			String[] whereArg={topupId+""};
			//Initialise the helper
			DBHelper db = new DBHelper(cntx);		
			//Populate the list for topup
			lst = db.select("topup",colmn,"topup_id=?",whereArg, null, null, null);
				//Close db
			db.close();
		}
		if(lst == null || lst.isEmpty())
			throw new ModelException("No top-up value for id " + topupId);
		Log.d("TorreVex","topup_value :"+lst.get(0)[0]);	
		return lst.get(0)[0]+"";	
	}
	
	/**
	 * get Topup value based on CountryId and NetworkId from country_network table
	 * @param countryId : country  id
	 * @param networkId : network  id
	 * @param cntx : Context of the current activity
	 * @throws ModelException
	 */
	
	public  Vector  getTopupByCountryNetwork(int countryId,int networkId,Context cntx)throws ModelException{
		List<Object[]> lst=null;
		Vector<String> TopupValues=new Vector<String>();
		if(cntx!=null){
			//Set the column names to return		
				String[] colmn={
					"country_network_topup_iD"
				};
				//Set the where clause value
				String whereClause="country_network_country_id = ? AND country_network_network_id=?";
				String[] whereArg={countryId+"",networkId+""};
				//Initialise the helper
				DBHelper db = new DBHelper(cntx);		
				//Populate the list for network
				lst = db.select("country_network",colmn,whereClause,whereArg, null, null, null);
					//Close db
				db.close();
				if(lst.isEmpty())
					throw new ModelException("No top-up values for network " + networkId);
				//Comma separated topup ids
				String topupIds = (String)lst.get(0)[0];
				Log.d("TorreVex","topup ids :"+topupIds);
				String[] strArray =topupIds.split(",");
				 
				for (int i = 0; i < strArray.length; i++) {
					int topupId =Integer.parseInt(strArray[i]);
					TopupValues.add(getTopupValueById(topupId, cntx)); 
				  }
					 
			
					return TopupValues; 
			}			
			return TopupValues;
	}	
	
	
	/**
	 * @return the rechargeType
	 */
	public String getRechargeType() {
		return rechargeType;
	}

	/**
	 * @param rechargeType the rechargeType to set
	 */
	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}

	/**
	 * @return the lineType
	 */
	public String getLineType() {
		return lineType;
	}

	/**
	 * @param lineType the lineType to set
	 */
	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @return the network
	 */
	public String getNetwork() {
		return network;
	}

	/**
	 * @param network the network to set
	 */
	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * @return the topupValue
	 */
	public String getTopupValue() {
		return topupValue;
	}

	/**
	 * @param topupValue the topupValue to set
	 */
	public void setTopupValue(String topupValue) {
		this.topupValue = topupValue;
	}


	/**
	 * @return the mobileNum
	 */
	public String getMobileNum() {
		return mobileNum;
	}


	/**
	 * @param mobileNum the mobileNum to set
	 */
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}


	/**
	 * @return the quantity
	 */
	public String getQuantity() {
		return quantity;
	} 


	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}


	/*
	 * this function is used to create the topup payload
	 * @param tokenName : name of the token to be generated
	 * @param cntx : Context of the current activity
	*/
	public void processTopup(String tokenName,Context cntx){
		String toMobNum=" ";
		app = (TorreVexApp)cntx.getApplicationContext();
		try {
			app.getTokenCode(cntx, tokenName);
			String AccountCode = app.account.getAccountCode(app.cardInfo.
					getCardAccount());
			String scrambledPIN = app.encryption.scramblePin(app.cardInfo.getCardPIN(),
					app.OTP);
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId,app.selectedNwId ,"TOPUP");
			} catch (ModelException e) {
				Log.e("TorreVex", "NumberToSend exception in process payment :"+e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}	
			//For third party,append mobile number with '225'   
			if (category.equalsIgnoreCase("Third Party")|| 
					category.equalsIgnoreCase("Tierce Personne")) {
				if (!mobileNum.startsWith("225"))
				mobileNum = "225" + mobileNum;
				toMobNum=toMobNum+mobileNum+" ";
		   }
      
			if(rechargeType.equalsIgnoreCase("PINless")|| rechargeType.equalsIgnoreCase("eRecharge"))
				{
					if (lineType.equalsIgnoreCase("PREPAID")|| lineType.equalsIgnoreCase("Pr\u00e9Pay\u00e9")){
									
					}else{
						
					}
					app.payLoad = "?" + app.TokenCode +"L " + app.cardInfo.
										getCardName() + " " +
									AccountCode + " " + "E"+ network +
									 toMobNum + app.cardInfo.getCardAmount() + " "
									+ "1 " + scrambledPIN ;
				}
				else
				{
										
					//PIN topup
				app.payLoad = "?" + app.TokenCode +" "+app.cardInfo.
								getCardName() + " " + AccountCode + " " + 
								network+ toMobNum +app.cardInfo.getCardAmount() + " " 
								+ quantity + " " + scrambledPIN;
										
				}
			} 
		catch (Exception e) {
			Log.e("TorreVex", "process Topup exception :"+e.toString());
			e.printStackTrace();
			app.payLoad = null;
		}
	}
	
}
