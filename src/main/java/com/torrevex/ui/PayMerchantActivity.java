/*
 * Takes a merchant alias, plus the amount, card, account and PIN from the shared card widget, and
 * submits a merchant payment through PaymentHelper. onClick copies the inputs into fields and
 * validates them in order: alias, amount, PIN length. On success the card details go into the
 * application-wide cardInfo, the alias is set on the helper as its short name, and processPayment
 * runs with the "payMerchant" operation. A confirmation of the values follows.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.helper.PaymentHelper;
import com.torrevex.models.Card;
import com.torrevex.ui.composite.CardComponent;

/**
 * This screen lets users pay their merchants.
 *
 */
public class PayMerchantActivity extends Activity implements View.OnClickListener{

	private CardComponent card;
	private String merchantAlias, amountEntered;
	private EditText editMerchantAlias;
	private Button btnSend;
	private String cardSelected, cardPin, accountSelected;
	private PaymentHelper payHelp;
	private TorreVexApp app;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.pay_merchant);
		
		app = ((TorreVexApp) getApplicationContext());
		payHelp = new PaymentHelper(this);

		card = (CardComponent) findViewById(R.id.reusableCard);
		card.setAmountVisibility(true);
		
		editMerchantAlias = (EditText) findViewById(R.id.editMerchantAlias);
		btnSend = card.getButtonSend();
		btnSend.setOnClickListener(this);
	}




	/**
	 * The else-if chain stops at the first failure. For example, alias "shop" with an empty amount
	 * shows only the amount alert and returns false.
	 */
	public boolean checkFieldConstraints(){
		boolean isAllClear = true;

		if(merchantAlias==null || merchantAlias.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please enter Merchant name", this);
		}

		else if(amountEntered==null || amountEntered.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please enter Amount", this);
		}

		else if(cardPin.length()!=4 || cardPin==null || cardPin.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits", this);
		}

		return isAllClear;		
	}


	public void onClick(View view) {

		merchantAlias = editMerchantAlias.getText().toString();
		amountEntered = card.getSelectedAmount();
		cardSelected = card.getSelectedCard();
		accountSelected = card.getSelectedAccount();
		cardPin = card.getEnteredPin();

		if(checkFieldConstraints()){
			app.cardInfo = new Card(cardSelected, accountSelected, cardPin, amountEntered);
			// The alias must be on the helper before processPayment, which receives only the
			// operation name, the card and this activity.
			payHelp.setShortName(merchantAlias);
			payHelp.processPayment("payMerchant", app.cardInfo, this);
			
			// Labels and values are matched by index for the confirmation.
			String[] selectedMenu = {"Merchant Name","Card","Account","Amount"};
			String[] selectedValue = {merchantAlias,cardSelected,accountSelected,amountEntered};
			
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
		}
	}
}
