package com.torrevex.models;

import android.content.Context;
import android.util.Log;

import com.app.helper.DBHelper;
import com.torrevex.TorreVexApp;

import java.util.List;

/**
 * Device row data plus the builder for the add-device request. The add and delete flags are only
 * stored and read back in this class.
 */
public class Device {

	private int deviceId;
	private String deviceName;
	private String deviceCode;
	private String deviceIMEI;
	private boolean addDeviceStatus = false;
	private boolean deleteDeviceStatus = false;
	private Context context;
	private TorreVexApp app;
	
	public Device(){
		
	}
	
	public Device(Context cntx){
		context=cntx;
		app = (TorreVexApp) context.getApplicationContext();
	}
	
	public Device(String name,String code){
		this.deviceName = name;
		this.deviceCode = code;
		
	}
	
	public Device(String name,String code,String imei){
		this.deviceName = name;
		this.deviceCode = code;
		this.deviceIMEI = imei;
				
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getDeviceIMEI() {
		return deviceIMEI;
	}

	public void setDeviceIMEI(String deviceIMEI) {
		this.deviceIMEI = deviceIMEI;
	}

	public boolean isAddDeviceStatus() {
		return addDeviceStatus;
	}

	public void setAddDeviceStatus(boolean addDeviceStatus) {
		this.addDeviceStatus = addDeviceStatus;
	}

	public boolean isDeleteDeviceStatus() {
		return deleteDeviceStatus;
	}

	public void setDeleteDeviceStatus(boolean deleteDeviceStatus) {
		this.deleteDeviceStatus = deleteDeviceStatus;
	}


/******************************************************************************************************
 * Function flow: Create DBHelper object and insert values into device table
 * of the database table and close the database connection.
 * Returns : boolean value, true if data inserted successfully else false
 ******************************************************************************************************/	
	
	public boolean insertDevice(Context context){
		boolean set=false;
		DBHelper db = new DBHelper(context);
		// deviceId is not written. The row gets only name, code and IMEI.
		set =db.insert("INSERT INTO  device (device_name,device_code,device_IMEI) VALUES(?,?,?)",
					new String[]{this.deviceName,this.deviceCode,this.deviceIMEI});
		db.close();
		Log.d("device insert",set+"");
		return set;
	}
	
/******************************************************************************************************
 * Function flow: Create DBHelper object and Delete row from the device table according to the
 * device code of this device and return the result of the query.
 ******************************************************************************************************/	
	
	public boolean deleteDeviceFromDB(Context context){
		boolean set=false;
		try {
			DBHelper db = new DBHelper(context);
			String whereClause = "device_code =?";
			String[] whereArgs = { deviceCode };
			// Deletes every row carrying this device code and returns the helper's result.
			set = db.delete("device", whereClause, whereArgs);
			db.close();
			Log.d("device deleted",set+"");
			} catch (Exception e) {
				// A failure is logged and the method returns false.
				Log.d("Exception while deleting device. :", e.toString());
			}
		return set;
	}
	
	/**
	 * Returns the IMEI of the first device row with the given code. A null column gives "null",
	 * and no matching row or no context gives null.
	 */
	public String getIMEIforSelectedDevice(Context context,String deviceCode){
		List<Object[]> lst = null;
    	String[] colmn;
		String[] whereArg;
		
		if (context != null) {
			colmn = new String[] { "device_IMEI" };
			whereArg = new String[] { deviceCode };
			
			DBHelper db = new DBHelper(context);
			lst = db.select("device", colmn, "device_code=?", whereArg,
					null, null, null);
			db.close();
		}
		if (lst == null || lst.isEmpty())
			return null;
		Log.d("device_IMEI","" + lst.get(0)[0]);
		return "" + lst.get(0)[0];
	}
	
	public void processDevice(Context cntx,String tokenName){
		
		app = (TorreVexApp) cntx.getApplicationContext();
		
		// Must run before the payload is built, because the payload reads app.TokenCode and
		// app.OTP.
		app.getTokenCode(cntx, tokenName);
		
		// Scrambles app.DefaultPin, not a PIN entered for this device.
		String scrambledpin = app.encryption.scramblePin(app.DefaultPin,app.OTP);
		
		// Layout is "?" token "*" appID "*" DeviceCode " DEFAULT CA ", then name, IMEI, code and
		// scrambled PIN joined with no separator.
		app.payLoad = "?"+app.TokenCode+"*"+app.appID+"*"+app.DeviceCode+" DEFAULT CA "+deviceName+deviceIMEI+deviceCode+scrambledpin;
			
		try{
	    // If the lookup fails, the error is logged and NumberToSend is cleared.
	    app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
	    }catch(ModelException mde){
	    	Log.d("NumberToSend exception in process add device :",mde.toString());
	    	mde.printStackTrace();
	    	app.NumberToSend = null;
	    }
	}
	
	
}
