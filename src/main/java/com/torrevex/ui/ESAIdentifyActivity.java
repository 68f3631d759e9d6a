/*
 * Asks only for a PIN. The CardComponent has its amount, account type and card type parts hidden,
 * and the PIN's length is checked on send. initWidgets must run before the listener is set,
 * because it supplies btnSend.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.ui.composite.CardComponent;

public class ESAIdentifyActivity extends Activity implements View.OnClickListener {
	
	private TorreVexApp app;
	private CardComponent card;
	private Button btnSend;
	private String AccountCode;
	private String pin;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.esa_identify);
		app = (TorreVexApp) getApplicationContext();

		initWidgets();
		
		btnSend.setOnClickListener(this);
	}
	
	public void initWidgets(){
		
		card = (CardComponent)findViewById(R.id.reusableCard);
		
		card.setAmountVisibility(false);
		card.setAccountTypeVisibility(false);
		card.setCardTypeVisibility(false);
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
		// Only the PIN is read, because the other inputs of the component are hidden in
		// initWidgets.
		pin = card.getEnteredPin();

		checkFieldConstraints();
	}

}
