/*
 * Holds one phone setup record, builds the encrypted SYNC payload on the shared TorreVexApp, and
 * stores or reloads that record in the phone_setup table through DBHelper. syncUser needs the
 * values from the constructor that takes country code, phone number, card number, PIN and expiry
 * date, and it writes its results (intNatPhoneNum, DeviceCode, payLoad, NumberToSend) into the app
 * object. insertSetupData and updateSetupData then persist the OTP, number and PIN held on this
 * object together with app.DeviceCode. retrieveUserData copies a stored row back into app fields.
 * Every table access names the table through toString().
 */
package com.torrevex.models;

import android.content.Context;
import android.util.Log;

import com.app.helper.DBHelper;
import com.etz.security.AccessEncoder;
import com.torrevex.TorreVexApp;
import com.torrevex.security.OTPGenerator;

import java.util.Date;
import java.util.List;

public final class PhoneSetup {
	/**
	 * Defaults to 1, so updates made through constructors without an id target the row with
	 * phone_setup_id 1.
	 */
	private int id=1;		 
	private String OTP;		 
	private String intNatPhoneNum;
	private String PIN;		 private String syncDate;
	private int nwId;
	private int countryId;
	private Context context;
    private String phoneNo=null;
    private String countryCode;
    private String cardNo =null;
    private String expiryDate =null;
    private String memWord;
    private TorreVexApp app;
	public PhoneSetup() 
	{
	
	}
	
	public PhoneSetup(Context context,int id,String OTP,String memWord,String intNatPhoneNum,int countryId,
					  int nwId)
	{
		this.id=id;
		this.OTP=OTP;
		this.memWord=memWord;
		this.intNatPhoneNum=intNatPhoneNum;
		this.countryId=countryId;
		this.nwId=nwId;
		this.context = context;
	}
	public PhoneSetup(int countryId,String CountryCode,String phoneNo,String cardNo,String cardPin,
					  String memWord,String expiryDate,int netwrkProviderId){
		this.countryId=countryId;
		this.countryCode=CountryCode;
		this.phoneNo=phoneNo;
		this.cardNo=cardNo;
		this.PIN=cardPin;
		this.memWord=memWord;
		this.expiryDate=expiryDate;
		this.nwId=netwrkProviderId;
	}
	public PhoneSetup(Context context)
	{
		this.context = context;
		this.app=(TorreVexApp)context.getApplicationContext();
	}
	
	public PhoneSetup(Context context,int id, String OTP,String intNatPhoneNum,String PIN,int nwId,String syncDate,
					  String memWord,int countryId) {
		this.id = id;
		this.OTP = OTP;
		this.intNatPhoneNum = intNatPhoneNum;
		this.PIN = PIN;
		this.nwId = nwId;
		this.syncDate = syncDate;
		this.memWord = memWord;		
		this.countryId=countryId;
		this.context = context;
	}
	public PhoneSetup(Context context,int id, String OTP,String intNatPhoneNum,int countryId,int nwId) {
		this.id = id;
		this.OTP = OTP;
		this.intNatPhoneNum = intNatPhoneNum;
		this.countryId=countryId;
		this.nwId = nwId;
		this.context = context;
	}
	
	public int getCountryId() {
		return countryId;
	}
	
	/**
	 * Needs phoneNo and countryCode to be non-null. For example, code "225" with phone "0701"
	 * gives "2250701", while phone "2250701" is kept unchanged.
	 */
	public String getInterNationalizedPhoneNumber(){
		//Prefix the country code if the number lacks it
		if(!phoneNo.startsWith(countryCode)){
			intNatPhoneNum = countryCode+phoneNo;	
		}
		else
			intNatPhoneNum = phoneNo;
		Log.d("intNatPhoneNum",intNatPhoneNum);
		return intNatPhoneNum;
	}
		
	
	 /* this function is used to create the otp string
	 * and the SYNC payload with the number to send it to
	*/
	public void syncUser(Context context)
	{
		// Any failure in building the payload sets app.payLoad to null, which lets callers tell a
		// failed sync from a successful one.
		try {
			app = (TorreVexApp)context.getApplicationContext();
			app.intNatPhoneNum = getInterNationalizedPhoneNumber();
			Log.d("TorreVex","intNatPhoneNum :"+ intNatPhoneNum);
			// Must follow the call to getInterNationalizedPhoneNumber, because that call fills the
			// intNatPhoneNum field this line reads.
			String userSyncKey = app.encryption.getUserSyncKey(PIN,intNatPhoneNum);
			OTPGenerator otpGenerator = new OTPGenerator();
			Date d=new Date();	
			OTP  = otpGenerator.getOTP(userSyncKey, d);
			String scramble_pin=app.encryption.scramblePin(PIN, intNatPhoneNum);
			// A new device code is generated only when StartStatus equals "Activation", ignoring
			// case. Otherwise the existing app.DeviceCode is kept and later saved as it is.
			if (app.StartStatus.equalsIgnoreCase("Activation")) {
				AccessEncoder esaCodeval = new AccessEncoder();
				app.DeviceCode= esaCodeval.getESACode(intNatPhoneNum, PIN);
			} 
			String encryptKey = app.encryption.encrytData(OTP, intNatPhoneNum);
			String encryptCardNum = app.encryption.encrytData(cardNo, intNatPhoneNum);
			
			//Strip the dashes from the expiry date
			String tempdate = expiryDate;
			// Removes every dash, one per pass: "12-25" becomes "1225". A null expiryDate throws
			// here and reaches the outer handler.
			while(true)
			{
			int pos = tempdate.indexOf("-");
			if(pos==-1)
			break;
			tempdate = tempdate.substring(0, pos).concat(tempdate.substring(pos+1, tempdate.length())); 
			}
			tempdate = tempdate.trim(); 
			
			String encryptExpdat = app.encryption.encrytData(tempdate, intNatPhoneNum);
			// The payload is "?SYNC" followed by key, card, PIN, expiry, app id and system date,
			// each separated by a single space after trimming.
			app.payLoad =  "?" +"SYNC "+ encryptKey.trim()+" "+encryptCardNum.trim()+" "+scramble_pin.trim()+
					" "+encryptExpdat.trim()+" "+app.appID +" "+new AccessEncoder().getSystemDate();
			try {
				// A lookup failure here clears only NumberToSend and leaves the payload that was
				// already built.
				app.NumberToSend = new CountryNetwork(context).getNumToSendFromDB(countryId,nwId,"SYNC");
				Log.d("TorreVex","numtosend :"+ app.NumberToSend);
			} catch (ModelException e) {
				Log.e("TorreVex", "Num to send exception in sync :"+e.toString());
				e.printStackTrace();
				app.NumberToSend = null;
			}
		} 
		catch (Exception e)
		{
		Log.e("TorreVex", "Exception in syncUser :"+e.toString());
		e.printStackTrace();
		app.payLoad = null;
		}

	}
	/**
	 * This method is checks whether phone is set or not
	 * @return whether settings is saved or not
	 */
	public boolean isSet(){
		DBHelper db = new DBHelper(context);
		boolean set = db.isNotEmpty(this.toString());
		db.close();
		return set;
	}
	
	
	public boolean insertSetupData(Context context){
		app = (TorreVexApp)context.getApplicationContext();
		DBHelper db = new DBHelper(context);	
		 boolean inserted = db.insert("INSERT INTO  phone_setup (" +
				"phone_setup_key, phone_setup_mob_no, phone_setup_pin, phone_setup_network_id, " +
				"phone_setup_syncdate, phone_setup_mem_word,phone_setup_country_id,phone_setup_device_code)" +
				" VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
				 new String[]{
					 this.OTP,this.intNatPhoneNum,this.PIN,
					 this.nwId+"",
					 String.valueOf(new Date().getTime()),this.memWord,countryId+"",app.DeviceCode});
		 
		// Succeeds only if the insert worked and the table then holds rows. The result of the
		// memorable_word insert below is not checked and does not change the return value.
		boolean set = inserted && db.isNotEmpty(this.toString());
		db.insert("INSERT into memorable_word (memorable_word_wordtxt,memorable_word_for_login," +
				"memorable_word_for_ESA) VALUES(?,?,?)",new String[]{this.memWord,"0","0"});
		db.close();
		Log.d("TorreVex","user insert :"+set);
		return set;
	}
	
	/**
	 * Needs app to be set already, by the Context constructor or an earlier sync, insert or update
	 * call. Otherwise the exception is caught and only logged.
	 */
	public void retrieveUserData(Context context){
		DBHelper dbhelper = null;
		try
		{
			dbhelper = new DBHelper(context);
			List<Object[]> phoneUserlist = dbhelper.select(this.toString());
			// Closing here is safe because the rows are already in the list. An empty table makes
			// get(0) throw before any app field changes.
			dbhelper.close();
			// The column indexes (1 key, 2 number, 3 PIN, 4 network, 6 word, 7 country, 8 device
			// code) must match the table's column order. Index 5, the sync date, is not read.
			Object[] objArray = phoneUserlist.get(0);
			app.OTP=String.valueOf(objArray[1]);
			app.intNatPhoneNum=String.valueOf(objArray[2]);
			app.DefaultPin=String.valueOf(objArray[3]);
			app.selectedNwId=Integer.parseInt(String.valueOf(objArray[4]));			
			app.selectedCountryId=Integer.parseInt(String.valueOf(objArray[7]));
			app.selectedNwName = new Network(context).networkName(app.selectedNwId,context);
			app.DefaultmemWord=String.valueOf(objArray[6]);
			app.DeviceCode=String.valueOf(objArray[8]);
			Log.d("TorreVex","userdata :"+app.intNatPhoneNum+" "+
					app.selectedNwId+" "+app.selectedCountryId);
		}
		catch(Exception e)
		{
		Log.e("TorreVex","Database error in retrieveUserData :"+e.toString());
		e.printStackTrace();			
		}

		return ;
	}	
	
	public boolean updateSetupData(Context context){
		app = (TorreVexApp)context.getApplicationContext();
		DBHelper db = new DBHelper(context);	
		String[] key = {
			"phone_setup_key",
			"phone_setup_mob_no",
			"phone_setup_pin",
			"phone_setup_network_id",
			"phone_setup_syncdate",
			"phone_setup_mem_word",
			"phone_setup_country_id",
			"phone_setup_device_code"
		};
		//Value to update
		String[] value={
				this.OTP,this.intNatPhoneNum,this.PIN,this.nwId+"",String.valueOf(new Date().getTime()),
				this.memWord,countryId+"",app.DeviceCode
		};
		String whr = "phone_setup_id=?";
		String[] v={
				this.id+""
		};
		// Rewrites all eight columns of the row whose id equals this.id and stamps the current
		// time as the sync date.
		boolean update = db.upadate(this.toString(), key, value, whr, v);
		db.close();
		Log.d("TorreVex","user updated"+update);

		return update;
	}
	
	/**
	 * Changes only the key and the sync date, leaving the number, PIN and other columns as stored.
	 */
	public boolean reSyncUpdate(String reSyncOTP,Context context){
		
		DBHelper db = new DBHelper(context);	
		String[] key = {
			"phone_setup_key",
			"phone_setup_syncdate"
		};
		//Value to update
		String[] value={
				reSyncOTP,String.valueOf(new Date().getTime())
		};
		String whr = "phone_setup_id=?";
		String[] v={ this.id+""};
		boolean resyncupdate = db.upadate(this.toString(), key, value, whr, v);
		db.close();
		Log.d("TorreVex","resync updated"+resyncupdate);
		return resyncupdate;
	}
	
	@Override
	public String toString(){
		// Returns the table name used by isSet, retrieveUserData and both update methods, so
		// changing it redirects all of them.
		return "phone_setup";
	}
 }
