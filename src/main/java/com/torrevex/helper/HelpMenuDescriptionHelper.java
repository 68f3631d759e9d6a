/*
 * Shows a cancelable alert whose text is chosen by matching the heading, ignoring case, against
 * three help topics. describeHelpMenu records the heading and shows the dialog at once; the OK
 * button or dismissDialog closes it.
 */
package com.torrevex.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torrevex.TorreVexApp;
import com.torrevex.ui.R;

public class HelpMenuDescriptionHelper
{

	private String heading;
	private String description;
	private Context context;
	private Dialog menuDescriptionDialog;
	private TorreVexApp app;

	public HelpMenuDescriptionHelper()
	{

	}

	public HelpMenuDescriptionHelper(Context context)
	{
		this.context = context;
		app = (TorreVexApp) context.getApplicationContext();
	}

	public void describeHelpMenu(String heading)
	{
		this.heading = heading;
		createDialogue();
	}

	public void createDialogue()
	{
		// An unmatched heading leaves description unchanged (null on first use), so the alert
		// shows the heading with the previous text or no message.
		if (heading.equalsIgnoreCase("About Topup"))
		{
			description = context.getString(R.string.aboutTopupDescription);

		}
		else if (heading.equalsIgnoreCase("About Banking"))
		{
			description = context.getString(R.string.aboutBankingDescription);
		}
		else if (heading.equalsIgnoreCase("About Bill Payment"))
		{
			description = context.getString(R.string.aboutBillPaymentDescription);
		}

		menuDescriptionDialog = new AlertDialog.Builder(context)
			.setMessage(description).setTitle(heading).setCancelable(true)
			.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton) {
					menuDescriptionDialog.dismiss(); }
			}).show();
	}

	
	 /**
	  * Valid only after a dialog has been created.
	  */
	 public void dismissDialog() 
	     { 
	    	 menuDescriptionDialog.dismiss();
	     }
}
