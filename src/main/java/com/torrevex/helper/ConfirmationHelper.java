/*
 * Shows a dialog listing label/value pairs for the user to confirm. On confirm it either hands the
 * request to TransmissionMode, or, when the bank or beneficiary model has its add flag set, saves
 * that record, clears the flag and opens the main activity. ConfirmEntries stores two parallel
 * arrays and builds the dialog at once. Each pair becomes one horizontal row appended to the
 * vertical layout inside the inflated confirmation view. Cancel only dismisses the dialog.
 */
package com.torrevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrevex.TorreVexApp;
import com.torrevex.ui.R;
import com.torrevex.ui.TorreVexActivity;

public class ConfirmationHelper
{
	/**
	 * Parallel with selectedValue: entry i of each forms one row, so the value array must be at
	 * least as long as the menu array.
	 */
	private String[] selectedMenu;
	private String[] selectedValue;
	private int menuValueSize;
	private Dialog confirmationDialog;
	private LayoutInflater inflator;
	private RelativeLayout reltive;
	private LinearLayout lv;
	private Button btnConfirm;
	private Button btnCancel;
	private Context context;
	
	private TorreVexApp app;

	public ConfirmationHelper()
	{

	}

	public ConfirmationHelper(Context context)
	{
		this.context = context;
		app = (TorreVexApp) context.getApplicationContext();
	}

	/**
	 * Requires an instance built with the Context constructor, because createDialogue uses context
	 * and app and the no-argument constructor leaves both null; the menu length sets the row
	 * count.
	 */
	public void ConfirmEntries(String[] menu, String[] value)
	{
		this.selectedMenu = menu;
		this.selectedValue = value;
		menuValueSize = selectedMenu.length;
		createDialogue();

	}

	void createDialogue()
	{

		inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent so it can be added to the dialog as its content view below.
		reltive = (RelativeLayout)inflator.inflate(R.layout.confirmation, null);
		for (int i = 0; i < menuValueSize; i++)
		{
			addTextViews(reltive, selectedMenu[i] + " : ", selectedValue[i]);
		}
		confirmationDialog = new Dialog(context);
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		confirmationDialog.addContentView(reltive, rl);
		confirmationDialog.setTitle(R.string.confirmationMsg);
		confirmationDialog.show();

		// The buttons are looked up on the inflated view after show, so the listeners attach to
		// the buttons being displayed.
		btnConfirm = (Button) reltive.findViewById(R.id.btnSure);
		btnConfirm.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissDialog();
				// Either send the transaction, or save the pending issuer bank / beneficiary and return home
				if (!app.bank.isAddIssuerBankStatus() && !app.beneficiary.isAddBeneficiaryStatus())
				{
					TransmissionMode tmode = new TransmissionMode(context);
					tmode.selectMode();
				}
				else
				{
					// Issuer bank is checked first: if both flags are set, only the bank is saved
					// and the beneficiary flag stays set for a later confirm.
					if (app.bank.isAddIssuerBankStatus())
					{
						app.bank.insertIssuerBank(context);
						app.bank.setAddIssuerBankStatus(false);
					}
					else if (app.beneficiary.isAddBeneficiaryStatus())
					{
						app.beneficiary.insertBeneficiary(context);
						app.beneficiary.setAddBeneficiaryStatus(false);
					}

					// Both save paths end by starting the main activity; the send path leaves what
					// follows to TransmissionMode.
					Intent intent = new Intent().setClass(context, TorreVexActivity.class);
					context.startActivity(intent);
				}

			}
		});
		btnCancel = (Button) reltive.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissDialog();
			}
		});
	}

	void addTextViews(RelativeLayout rel, String label, String data)
	{
		// The same vertical container is found on every call, and rows accumulate in call order,
		// so the first pair appears on top.
		lv = (LinearLayout) rel.findViewById(R.id.linearLayoutVertical);
		LinearLayout.LayoutParams lHParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		                                                                   LayoutParams.WRAP_CONTENT);
		lHParams.setMargins(0, 10, 0, 0);
		LinearLayout linearH = new LinearLayout(context);
		linearH.setOrientation(LinearLayout.HORIZONTAL);
		// Label and value each get weight 1, splitting the row evenly; the label is right-aligned
		// and the value left-aligned with 5px padding, so the two meet at the centre.
		LinearLayout.LayoutParams txtlbelparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		                                                                        LayoutParams.WRAP_CONTENT, 1);

		TextView txtLabel = new TextView(context);
		txtLabel.setText(label);
		txtLabel.setTextColor(Color.WHITE);
		txtLabel.setGravity(Gravity.RIGHT);
		linearH.addView(txtLabel, txtlbelparams);

		LinearLayout.LayoutParams txtdataparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		                                                                        LayoutParams.WRAP_CONTENT, 1);
		TextView txtdata = new TextView(context);
		txtdata.setText(data);
		txtdata.setTextColor(Color.WHITE);
		txtdata.setGravity(Gravity.LEFT);
		txtdata.setPadding(5, 0, 0, 0);
		linearH.addView(txtdata, txtdataparams);
		lv.addView(linearH, lHParams);

	}

	/**
	 * Works only after createDialogue has run, since confirmationDialog is assigned there.
	 */
	public void dismissDialog()
	{
		confirmationDialog.dismiss();
	}
}
