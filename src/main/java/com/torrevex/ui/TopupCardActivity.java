/*
 * Collects the card, account and PIN for a top-up and submits it using the values TopupActivity
 * stored on the app's shared topup model, then shows a confirmation list. The top-up value arrives
 * as the "topupvalue" intent extra and is passed to the card component. Each send reads the
 * component's selections into fields and checks the PIN. If that passes, it stores a Card in the
 * app's cardInfo, calls processTopup, and builds the confirmation rows from the topup model's
 * getters.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.models.Card;
import com.torrevex.ui.composite.CardComponent;
import com.torrevex.ui.composite.HeaderComponent;

public class TopupCardActivity extends Activity implements View.OnClickListener{
	private CardComponent card;
	private HeaderComponent head; 
	private Button btnSend;
	private String amountEntered;
	private String cardSelected;
	private String accountSelected;
	private String cardPin;
	private TorreVexApp app;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_balance);
		app =(TorreVexApp) getApplicationContext();

		head=(HeaderComponent)findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.topup_card_details);
		
		card =(CardComponent)findViewById(R.id.reusableCard);
		// The amount input is hidden and the top-up value is handed to the component with
		// setAmount, so the user only picks the card, account and PIN.
		card.setAmountVisibility(false);
		card.setAmount(getIntent().getStringExtra("topupvalue"));
		
		btnSend=card.getButtonSend();
		btnSend.setOnClickListener(this);
	}
	public boolean checkFieldConstraints(){		
		// Only the length is tested, so exactly four characters of any kind pass. For example,
		// "123" or "12345" raises the alert and stops the send.
		if(cardPin.length() != 4 || cardPin==null || cardPin.equals("")){
			   AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits", TopupCardActivity.this);
			   return false;
		}
		return true;		       
     }
	@Override
	public void onClick(View v) {
		amountEntered=card.getSelectedAmount();
		cardSelected=card.getSelectedCard();
		accountSelected=card.getSelectedAccount();	
		// All four values are re-read from the component on every click, so the check below always
		// sees the current screen and not an earlier attempt.
		cardPin=card.getEnteredPin();
		
		if(checkFieldConstraints()){	
			// The Card is placed on the shared application object before processTopup is called.
			app.cardInfo = new Card(cardSelected, accountSelected,cardPin, amountEntered); 			
			app.topup.processTopup("topup",TopupCardActivity.this);
			String tempMenu1, tempValue1;
			
			// The second confirmation row depends on the recharge type. PINless or eRecharge shows
			// "Line Type" with the line type, and any other type shows "Quantity" with the
			// quantity.
			if(app.topup.getRechargeType().equalsIgnoreCase("PINless") || app.topup.getRechargeType().equalsIgnoreCase("eRecharge")){
				tempMenu1 = "Line Type";
				tempValue1 = app.topup.getLineType();
			}
			else{
				tempMenu1 = "Quantity";
				tempValue1 = app.topup.getQuantity();
			}
			
			//Confirmation page
			String[] selectedMenu={"Recharge Type",tempMenu1,"Category","Network","Topup Value","Card","Account"};
			// The labels and values are parallel arrays of seven entries, so a row added to one
			// must be added at the same position in the other.
			String[] selectedValue={app.topup.getRechargeType(),tempValue1,app.topup.getCategory(),
					app.topup.getNetwork(),amountEntered,cardSelected,accountSelected};                                
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu,selectedValue);
		}		
	}
}
