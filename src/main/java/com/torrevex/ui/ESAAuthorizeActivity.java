/*
 * Collects card, account type and PIN from the shared CardComponent, with its amount field hidden,
 * and validates the PIN when send is clicked. initWidgets supplies btnSend before the listener is
 * attached. Each click overwrites the stored fields with the component's current values before the
 * check runs.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.ui.composite.CardComponent;

public class ESAAuthorizeActivity extends Activity implements View.OnClickListener {
	
	private TorreVexApp app;
	private CardComponent card;
	private Button btnSend;
	private String cardSelected;
	private String accountTypeSelected;
	private String AccountCode;
	private String pin;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.esa_authorize);
		app = (TorreVexApp) getApplicationContext();

		initWidgets();
		
		btnSend.setOnClickListener(this);
	}
	
	public void initWidgets(){
		
		card = (CardComponent)findViewById(R.id.reusableCard);
		card.setAmountVisibility(false);
		btnSend = card.getButtonSend();
	}
	
	public boolean checkFieldConstraints()
	{
		boolean flag = true;	
			
		// The PIN must be exactly four characters long. For example, "12345" fails and shows the
		// invalid-PIN alert.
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
		pin = card.getEnteredPin();

		checkFieldConstraints();
	}

}
