/*
 * Lets the user pick SMS or GPRS for a request already built in the application object, sends it
 * in the background, then applies the pending local changes. selectMode shows the chooser and
 * records the clicked index in selectedItem. SendRequestTask reads that index to post app.payLoad
 * over GPRS or text it to app.NumberToSend, then shows a result dialog that returns to
 * TorreVexActivity. On a sent SMS or a non-empty GPRS reply, updateAfterTransmission writes the
 * changes flagged in app.StartStatus and app.cardInfo and clears those flags.
 */
package com.torrevex.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.app.helper.AlertHelper;
import com.app.helper.SendSmsHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.ui.R;
import com.torrevex.ui.TorreVexActivity;

public class TransmissionMode {

	/**
	 * Dialog item indexes map into this array, and each branch picks its path by comparing these
	 * labels as strings, so renaming a label means changing those equals checks too.
	 */
	private final CharSequence[] txChannel  = {"SMS","GPRS","Cancel"};
	private TorreVexApp app;
	private Context context;
	private AlertDialog alert;
	private int selectedItem;
	private AlertDialog.Builder builder = null;
	/**
	 * Reply from the last GPRS post: null when postRequest returned null, empty for an empty
	 * reply.
	 */
	private String GPRSResult="";
	
	/**
	 * Leaves context, app and builder unset; selectMode and updateAfterTransmission need the
	 * Context constructor.
	 */
	public TransmissionMode(){
		
	}
	
	public TransmissionMode(Context cntx){
		context = cntx;
		app = (TorreVexApp)context.getApplicationContext();
		builder = new AlertDialog.Builder(context);
	}
	
	/**
	 * Shows the channel chooser and starts sending over the chosen channel.
	 */
	public void selectMode(){
		builder.setTitle(context.getResources().getString(R.string.transmission_mode));
		builder.setItems(txChannel, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        // Stored before the task starts because the task takes no parameters and reads the
		        // choice from this field.
		        selectedItem = item;
		        
		        if(txChannel[item].equals("Cancel")){
		        	close();
		        } else { 
		        	new SendRequestTask(context).execute((Void) null);
		        }
		    }
		});
		alert = builder.create();
		alert.show();
		
	}
	
	public void close(){
		alert.dismiss();
	}
	
	/**
	 * Applies the pending local database changes once the request has been sent, then clears them
	 * so that a later send does not apply them again.
	 */
	public void updateAfterTransmission(){
		// Only "Activation" or "Normal", in any case, touch phone setup data; any other value
		// skips it, but the card flags below are still checked.
		if(app.StartStatus.equalsIgnoreCase("Activation")) {
			app.phoneSetup.insertSetupData(context);
			app.phoneSetup.retrieveUserData(context);
		} else if(app.StartStatus.equalsIgnoreCase("Normal")) {
			app.phoneSetup.updateSetupData(context);
			app.phoneSetup.retrieveUserData(context);
		}
		if(app.cardInfo.isAddCardStatus()){
			app.cardInfo.insertCard(context);
		}
		if(app.cardInfo.isDeleteCardStatus()){
			app.cardInfo.deleteCardFromDB(context);
		}
		if(app.cardInfo.isChangePinStatus()){
			app.cardInfo.updatePin(context);
			app.phoneSetup.retrieveUserData(context);
		}
		app.StartStatus = "";
		app.cardInfo.setAddCardStatus(false);
		app.cardInfo.setDeleteCardStatus(false);
		app.cardInfo.setChangePinStatus(false);
	}
	
	/**
	 * Returns true when the chosen channel's call succeeded. An empty GPRS reply still counts as
	 * true and is handled in onPostExecute.
	 */
	private class SendRequestTask extends AsyncTask<Void, Void, Boolean>{
		private Context ctx;
		private ProgressDialog prgrsDialg; 
		/**
		 * Stays false unless a channel branch finishes, so an exception from either send returns
		 * false.
		 */
		private boolean flag=false;
		
		public SendRequestTask(Context cntx) {
			ctx = cntx;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prgrsDialg = new ProgressDialog(ctx);
			prgrsDialg.setMessage(context.getResources().getString(R.string.transmission_dialog));
			prgrsDialg.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			try{
				if(txChannel[selectedItem].equals("GPRS")) {
					try {  
						GPRSResult = new GPRSManager(context).postRequest(app.payLoad);
						// postRequest returns null when the post fails, which leaves flag false.
						flag = GPRSResult != null;
					}catch (Exception e) { 
						Log.e("TorreVex","GPRS exception in Transmission mode :"+e.toString());
						e.printStackTrace();
					} 
				} else if(txChannel[selectedItem].equals("SMS")){			
					new SendSmsHelper(context).sendSMS(app.NumberToSend, app.payLoad);
					flag=true;
				} else if(txChannel[selectedItem].equals("Cancel")){
					close();
					flag=true;
				} 
			}catch(Exception e){
				Log.e("TorreVex","Transmission mode exception :"+e.toString());
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			String msg="";
			Intent intent = new Intent (context,TorreVexActivity.class);
			prgrsDialg.dismiss();
			// Shown whatever the result, so a failed GPRS send can show this warning as well as
			// the result dialog.
			if(txChannel[selectedItem].equals("GPRS") && !app.connectionStatus){
				AlertHelper.Alert("No Internet connection found !", context);
			} 
			// For example, GPRS with reply "OK" shows "OK" and applies the changes, an empty reply
			// shows grps_alert and applies nothing, SMS shows sms_sent and applies them, and a
			// false result shows grps_alert1.
			if(result){
				if(txChannel[selectedItem].equals("GPRS") && GPRSResult != null){
					if(GPRSResult.length() != 0){
						msg = GPRSResult; 
						updateAfterTransmission();
					}else 
						msg = context.getResources().getString(R.string.grps_alert);
				}else if(txChannel[selectedItem].equals("SMS")){
					msg = context.getResources().getString(R.string.sms_sent);
					updateAfterTransmission();
				} 
			}else{
				msg = context.getResources().getString(R.string.grps_alert1);
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
    		builder.setMessage(msg)
    		       .setTitle("Result")
    		       .setCancelable(true)
    		       .setNeutralButton(android.R.string.ok,
    		    	  new DialogInterface.OnClickListener(){
    		    	  public void onClick(DialogInterface dialog, int whichButton){
    		    		  // CLEAR_TOP brings back an existing TorreVexActivity instead of
    		    		  // stacking another copy on top.
    		    		  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				       context.startActivity(intent);
    		    	  }
    		       }).show();
		}	
	}
	
}
