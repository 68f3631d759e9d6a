/*
 * Collects a beneficiary mobile number, a six-character access code, and the amount, card, account
 * and PIN from a shared card widget, then hands them to a fund-transfer helper. onCreate prefills
 * the beneficiary field from the numberSelected extra and wires up the add and send buttons. The
 * add button opens a beneficiary list screen and passes on the category, option and menuType
 * extras. On send, onClick first copies every input into instance fields, because
 * checkFieldConstraints validates those fields rather than the widgets. When validation passes,
 * the card details go into the application-wide cardInfo before the helper is called, and a
 * confirmation of the entered values is shown.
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

/**
 * This screen lets users make a fund transfer to a mobile number.
 *
 */
public class FundTransToMobilePhone extends Activity implements View.OnClickListener{

	private CardComponent card;
	private ImageView imgAddBtn;
	private Button btnSend;
	private EditText editBeneficiaryNum, editAccessCode;
	private String benNumber, beneCategory, accessCode, amountEntered;
	private String cardSelected, cardPin, accountSelected, FTTo_Option;
	private FundTransferHelper fundTransHelp;
	private String menuType;
	private TorreVexApp app;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.fund_transfer_to_mobile);

		app = ((TorreVexApp) getApplicationContext());
		menuType = getIntent().getStringExtra("menuType");
		
		fundTransHelp = new FundTransferHelper(this);
		// Sent as the category extra when the add button opens the beneficiary list.
		beneCategory = "Mobile";
		// Decides the token name on send: "ATMcardlessCash", in any letter case, selects the
		// cardless-cash token; otherwise menuType "eremit" selects the eRemit any-mobile token,
		// and anything else the any-mobile transfer token.
		FTTo_Option = getIntent().getStringExtra("FTtoOption");

		initWidgets();
		// A null extra leaves the field empty, and the fund transfer menu passes an empty string,
		// so the field starts blank unless a number was chosen elsewhere.
		editBeneficiaryNum.setText(getIntent().getStringExtra("numberSelected"));

		imgAddBtn.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}



	public void initWidgets() {

		card = (CardComponent) findViewById(R.id.reusableCard);
		card.setAmountVisibility(true);

		editBeneficiaryNum = (EditText) findViewById(R.id.editBeneficiaryNum);
		editAccessCode = (EditText) findViewById(R.id.editAccessCode);
		imgAddBtn = (ImageView) findViewById(R.id.imgVwAddButton);
		btnSend = card.getButtonSend();
	}


	/**
	 * The else-if chain stops at the first failing check and shows one alert for it. For example,
	 * access code "12345" fails the length-6 check, and the amount and PIN are then not checked.
	 * Returns false exactly when an alert was shown.
	 */
	public boolean checkFieldConstraints(){
		boolean isAllClear = true;

		if(benNumber==null || benNumber.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please enter Beneficiary number", this);
		}

		else if(accessCode.length()!=6 || accessCode==null || accessCode.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please specify a valid Access code. \n Access code must be 6 digits", this);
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

		if(view.equals(imgAddBtn)){
			Intent intent = new Intent(FundTransToMobilePhone.this, DisplayFBLActivity.class);
			intent.putExtra("category",beneCategory);
			intent.putExtra("FTtoOption",FTTo_Option);
			intent.putExtra("menuType",menuType);
			startActivity(intent);
		}

		else if(view.equals(btnSend)){

			benNumber = editBeneficiaryNum.getText().toString();
			accessCode = editAccessCode.getText().toString();
			amountEntered = card.getSelectedAmount();
			cardSelected = card.getSelectedCard();
			accountSelected = card.getSelectedAccount();
			cardPin = card.getEnteredPin();


			if(checkFieldConstraints()){

				// Labels and values are paired by index, so both arrays must keep the same order.
				String[] selectedMenu = {"Beneficiary Number","Access Code","Amount","Card","Account"};
				String[] selectedValue = {benNumber,accessCode,amountEntered,cardSelected,accountSelected};

				String tokenName;

				if(FTTo_Option.equalsIgnoreCase("ATMcardlessCash")){
					tokenName = "cardlessCash";
				}

				else if("eremit".equalsIgnoreCase(menuType)){
					tokenName = "eremitAnyMobile";
				}

				else{
					tokenName = "fundTransferAnyMobile";
				}

				// The helper receives app.cardInfo and the beneficiary values, so both are set
				// here before processFundTransferToAnyPhone runs.
				app.cardInfo = new Card(cardSelected, accountSelected, cardPin, amountEntered);
				fundTransHelp.setFTAnyMobValues(benNumber, accessCode);
				fundTransHelp.processFundTransferToAnyPhone(tokenName, app.cardInfo, FundTransToMobilePhone.this);

				// The confirmation is shown after the helper call, using the values already
				// validated.
				new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
			}
		}
	}
}
