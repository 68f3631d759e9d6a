/*
 * Collects card, account type, amount and PIN from the shared CardComponent, with its amount field
 * shown, and validates them when the send button is clicked. initWidgets must run before the
 * listener is attached, because it fetches btnSend from the component. onClick copies the
 * component's current values into fields, and checkFieldConstraints then reads those fields.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.ui.composite.CardComponent;

public class ESA4atmActivity extends Activity implements View.OnClickListener {
	
	private TorreVexApp app;
	private CardComponent card;
	private Button btnSend;
	private String cardSelected;
	private String accountTypeSelected;
	private String amountEntered;
	private String AccountCode;
	private String pin;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.esa_for_atm);
		app = (TorreVexApp) getApplicationContext();

		initWidgets();
		btnSend.setOnClickListener(this);
	}
	
	public void initWidgets(){
		
		card = (CardComponent)findViewById(R.id.reusableCard);
		card.setAmountVisibility(true);
		
		btnSend = card.getButtonSend();
		
	}
	
	public boolean checkFieldConstraints()
	{
		boolean flag = true;
		
		// Both checks run without else, so an empty amount together with a bad PIN shows two
		// alerts for one click.
		if(amountEntered == null || amountEntered.equals(""))
		{
			AlertHelper.Alert("Please enter Amount", this);
			flag = false;
		}
		
		// Only the length is checked, so the PIN must be exactly four characters. "12ab" passes,
		// but "123" fails.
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
		amountEntered = card.getSelectedAmount();
		pin = card.getEnteredPin();

		checkFieldConstraints();
	}

}
