/*
 * Transfers funds to a beneficiary card number entered by hand or picked from the beneficiary
 * list. The add button opens DisplayFBLActivity with category "Card" and forwards FTtoOption and
 * menuType. That list then finishes and starts a new instance of this screen with numberSelected
 * set. On send, the inputs are read from the CardComponent and validated, then the card info is
 * stored on the application object. A token name chosen from FTtoOption and menuType drives
 * FundTransferHelper, and a confirmation dialog lists the entries.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.helper.FundTransferHelper;
import com.torrevex.models.Card;
import com.torrevex.ui.composite.CardComponent;

public class FundTransToCardActivity extends Activity implements View.OnClickListener {

	private TorreVexApp app;
	private CardComponent card;
	private EditText edtCardNum;
	private ImageView imgAddBtn;
	private Button btnSend;
	private String cardNum;
	private String cardSelected;
	private String accountSelected;
	private String amountEntered;
	private String cardPin;
	private String beneCategory;
	private String FTTo_Option;
	private String menuType;
	private FundTransferHelper fundTransHelp;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer_to_card);
        app = (TorreVexApp) getApplicationContext();
        
        // retrieve menu type selected
  		menuType = getIntent().getStringExtra("menuType");
  		
        fundTransHelp = new FundTransferHelper(this);
        beneCategory = "Card";
        
        initWidgets();
        // FTtoOption must be present, because onClick calls equalsIgnoreCase on it when choosing
        // the token. It is also forwarded to the beneficiary list so that it comes back unchanged.
        FTTo_Option = getIntent().getStringExtra("FTtoOption");
        // The number is filled in when this screen is started from the beneficiary list.
        edtCardNum.setText(getIntent().getStringExtra("numberSelected"));
        
        // Both clickable views share this listener, and onClick tells them apart by identity.
        imgAddBtn.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }
    
    public void initWidgets()
    {
    	card = (CardComponent)findViewById(R.id.reusableCard);
        card.setAmountVisibility(true);
        
        edtCardNum = (EditText)findViewById(R.id.editCardNum);
        imgAddBtn = (ImageView) findViewById(R.id.imgVwAddButton);
        btnSend = card.getButtonSend();
    }
    
    public boolean checkFieldConstraints()
	{
		boolean flag = true;
		
		// The checks use else-if, so only the first failure alerts, in this order: card number,
		// amount, PIN. The card number must be exactly 16 characters; for example, 15 digits fails
		// here.
		if(cardNum.length() != 16 || cardNum == null || cardNum.equals("")){
			AlertHelper.Alert("Please enter a valid Card number.\nCard number must be 16 digits", this);
			flag = false;
		}
		
		else if(amountEntered == null || amountEntered.equals(""))
		{
			AlertHelper.Alert("Please enter Amount", this);
			flag = false;
		}
		
		else if(cardPin.length() != 4 || cardPin == null || cardPin.equals("")){			
    		AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits", this);
    		flag = false;
    	}
		
		return flag;
	}

    @Override
    public void onClick(View v) 
    {
    	if(v.equals(imgAddBtn))
        {
        	// This starts a new list screen without finishing the current one.
        	Intent intent = new Intent(this,DisplayFBLActivity.class);
        	intent.putExtra("category", beneCategory);
        	intent.putExtra("FTtoOption", FTTo_Option);
        	intent.putExtra("menuType", menuType);
			startActivity(intent);
        }
        
        else if(v.equals(btnSend))
        {
        	 // get card number entered user
        	 cardNum = edtCardNum.getText().toString();
        	 
        	 // get amount entered from component
     		amountEntered = card.getSelectedAmount();

     		//get Card Selected from component
     		cardSelected = card.getSelectedCard();

     		//get Account Selected from component
     		accountSelected = card.getSelectedAccount();

     		//get pin entered from component
     		cardPin = card.getEnteredPin();
        	
     		// Nothing is sent unless every check passes.
     		boolean checkConstraints = checkFieldConstraints();
     		
     		if(checkConstraints)
     		{	
     			// card info aqcuired from user
     			app.cardInfo = new Card(cardSelected,accountSelected,cardPin,amountEntered);
     			
     			// send ben card num value to fundtransfer helper
     			fundTransHelp.setBenCardAcntNum(cardNum);
     			
     			// pick the token for the transfer type; the beneficiary list hands menuType on
     			String tokenName;
     			// Token choice: "toCard" with menuType "eremit" gives eremitCardMobile, and
     			// "toCard" otherwise gives fundTransferCardMobile. Any other FTtoOption gives the
     			// OtherCard pair. For example, "TOCARD" with a null menuType gives
     			// fundTransferCardMobile, because the literal-first equalsIgnoreCase returns false
     			// on null.
     			if(FTTo_Option.equalsIgnoreCase("toCard"))
     			{
     				if("eremit".equalsIgnoreCase(menuType)){
     					tokenName = "eremitCardMobile";
     				}
     				else tokenName = "fundTransferCardMobile";
     			}
     			
     			else 
     			{
     				if("eremit".equalsIgnoreCase(menuType)){
     					tokenName = "eremitOtherCard";
     				}
     				else tokenName = "fundTransferOtherCard";
 				}
     			
     			// The transfer is handed to the helper before the confirmation dialog is built.
     			fundTransHelp.processFundTransfer(tokenName,app.cardInfo,this);
     			
     			// set menu name , value for confirmation helper
     			String[] selectedMenu = {"Card Number","Amount","Card","Account"};
     			// The labels and values are parallel arrays, so each index pairs one label with
     			// its value and the two orders must stay in step.
     			String[] selectedValue = {cardNum,amountEntered,cardSelected,accountSelected};
     			
     			//display alert to user with card info entered by user
     			ConfirmationHelper helper = new ConfirmationHelper(this);
				helper.ConfirmEntries(selectedMenu,selectedValue);
     		}
        }
    }
}
