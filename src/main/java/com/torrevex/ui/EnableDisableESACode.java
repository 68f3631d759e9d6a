/*
 * Lets the user pick a card and account and enter a PIN to enable or disable an ESA code or
 * ESA4ATM. The description text depends on the esaType extra. The amount field is hidden, and on
 * send the PIN is checked for length.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.ui.composite.CardComponent;

public class EnableDisableESACode extends Activity implements View.OnClickListener {
	
	private TorreVexApp app;
	private CardComponent card;
	private Button btnSend;
	private TextView txtESAdescription;
	private String cardSelected;
	private String accountTypeSelected;
	private String AccountCode;
	private String pin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.enable_disable_esa_code_atm);
		app = (TorreVexApp) getApplicationContext();
		
		// initWidgets must run first, because txtESAdescription and btnSend are assigned there and
		// used just below.
		initWidgets();
		
		String esaType = getIntent().getStringExtra("esaType");
		// The esaType extra must be present. Only "atm", in any case, replaces the description;
		// "code" keeps the layout's default text.
		if(esaType.equalsIgnoreCase("atm"))
		{
			txtESAdescription.setText(R.string.enable_disable_esa_atm_content);
		}
		
		btnSend.setOnClickListener(this);
	}
	
	public void initWidgets(){
		
		card = (CardComponent)findViewById(R.id.reusableCard);
        card.setAmountVisibility(false);
        txtESAdescription = (TextView)findViewById(R.id.txtESA);
		
		btnSend = card.getButtonSend();
	}
	
	public boolean checkFieldConstraints()
	{
		boolean flag = true;
		
		if(pin.length() != 4 || pin == null || pin.equals("")){
    		AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
    		flag = false;
    	}
		
		return flag;
	}
	
	@Override
	public void onClick(View v) 
	{
		cardSelected = card.getSelectedCard();
		accountTypeSelected = card.getSelectedAccount();
		// The card and account values are stored but not checked. Only the PIN is validated.
		pin = card.getEnteredPin();
			
		checkFieldConstraints();
	}

}
