package com.torrevex.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.helper.AlertHelper;
import com.app.helper.DBHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.helper.FundTransferHelper;
import com.torrevex.models.Card;
import com.torrevex.ui.composite.CardComponent;

import java.util.List;

/**
 * Transfer to a bank account. The bank comes from the local "bank" table, and the beneficiary
 * account is prefilled when opened from the beneficiary list. The transfer is sent with the card
 * details.
 */
public class FundTransToBankAcnt extends Activity implements View.OnClickListener {

	private TorreVexApp app;
	private Spinner spnrBank;
	private EditText editBeneficiaryAcnt;
	private CardComponent card;
	private Button btnSend;
	private String benNumber;
	private ArrayAdapter<String> dataAdapter;
	private List<Object[]> banklist;
	private DBHelper dbhelper;
	private String[] bankName;
	private String beneCategory;
	private String benAccount;
	private String cardSelected;
	private String accountSelected;
	private String amountEntered;
	private String cardPin;
	private String menuType;
	private FundTransferHelper fundTransHelp;
	/**
	 * Request code matched in onActivityResult.
	 */
	private final int PICK = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fund_transfer_to_bank_account);
		app = (TorreVexApp) getApplicationContext();

		// retrieve menu type selected
		menuType = getIntent().getStringExtra("menuType");
		
		fundTransHelp = new FundTransferHelper(this);
		beneCategory = "Account";

		// Order matters. Widgets are bound first, then bank rows are loaded and turned into names,
		// and only then is the spinner filled from bankName.
		initWidgets();
		getBankDataFromDB();
		getBankNameFromList();
		addItemsOnSpinnerBank();

		btnSend.setOnClickListener(this);
	}

	public void initWidgets(){

		spnrBank = (Spinner) findViewById(R.id.spinnerBank);
		editBeneficiaryAcnt = (EditText) findViewById(R.id.editBeneficiaryAcnt);
		
		// Filled from the "numberSelected" extra set by DisplayFBLActivity. Other entry points
		// leave the field empty.
		editBeneficiaryAcnt.setText(getIntent().getStringExtra("numberSelected"));
		
		// show amount in component
		card = (CardComponent)findViewById(R.id.reusableCard);
		card.setAmountVisibility(true);
		btnSend = card.getButtonSend();
	}
	
	// get data from Bank table in DB
	public void getBankDataFromDB()
	{
		  dbhelper = new DBHelper(FundTransToBankAcnt.this);
		  // Each "bank" row is an Object[]. Index 1 is the display name and index 2 is the code
		  // used in onClick. The helper is closed as soon as the rows are read.
		  banklist = dbhelper.select("bank");
		  dbhelper.close();
	}
	
	//get bank list
	public void getBankNameFromList(){

		// Spinner positions match banklist indexes one to one, and onClick relies on this to find
		// the bank code. A null list gives a single "-" entry.
		if(banklist != null){
			bankName = new String[banklist.size()];
			int i = 0;

			for(Object[] objArray : banklist)
			{
				bankName[i] = String.valueOf(objArray[1]);
				i++;
			}
		}

		else{
			bankName = new String[1];
			bankName[0] = "-";
		}
	}
	
	public void addItemsOnSpinnerBank() {

		dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bankName);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrBank.setAdapter(dataAdapter);
	}

	/**
	 * Checks stop at the first failure, so only one alert is shown. The order is: account, then
	 * amount, then a 4-character PIN, then a stored bank.
	 */
	public boolean checkFieldConstraints()
	{
		boolean flag = true;
		
		if(benAccount == null || benAccount.equals(""))
		{
			AlertHelper.Alert("Please specify a valid Beneficiary Account", this);
			flag = false;
		}
		
		else if(amountEntered == null || amountEntered.equals(""))
		{
			AlertHelper.Alert("Please enter Amount", this);
			flag = false;
		}
		
		else if(cardPin.length() != 4 || cardPin == null || cardPin.equals("")){			
    		AlertHelper.Alert("Please specify a valid pin.\nPin must be 4 digits", this);
    		flag = false;
    	}
		
		else if(banklist == null || banklist.isEmpty())
		{
			AlertHelper.Alert("No bank is stored. Please add an issuer bank first.", this);
			flag = false;
		}
		
		return flag;
	}

	@Override
	public void onClick(View v) {

		if(v.equals(btnSend))
		{
			// get the bank name selected by user
			String selectedbank = (String) spnrBank.getSelectedItem();

			// get beneficiary account number entered by user
			benAccount = editBeneficiaryAcnt.getText().toString();

			// get amount entered from component
			amountEntered = card.getSelectedAmount();

			//get Card Selected from component
			cardSelected = card.getSelectedCard();

			//get Account Selected from component
			accountSelected = card.getSelectedAccount();

			//get pin entered from component
			cardPin = card.getEnteredPin();
			
			boolean checkConstraints = checkFieldConstraints();
			
			if(checkConstraints)
			{
				// get the bank code selected by user
				String selectedBankCode = String.valueOf(banklist.get(spnrBank.getSelectedItemPosition())[2]);

				String tokenName;
				// the beneficiary list hands menuType on
				if("eremit".equalsIgnoreCase(menuType)){
					tokenName = "eremitBankAccount";
				}
				else tokenName = "fundTransferBankAccount";

				// card info 
				app.cardInfo = new Card(cardSelected,accountSelected,cardPin,amountEntered);

				// send bene account and bankcode values to fundtransfer helper
				fundTransHelp.setFTBankAcntValues(benAccount, benNumber, selectedBankCode);

				// process the fund transfer with the card info
				fundTransHelp.processFundTransfer(tokenName,app.cardInfo,this);

				// set menu name , value for confirmation helper
				String[] selectedMenu = {"Bank","Beneficiary Account","Amount","Card","Account"};
				// Labels and values are paired by index, so both arrays must keep the same order
				// and length.
				String[] selectedValue = {selectedbank,benAccount,amountEntered,cardSelected,accountSelected};

				//display alert to user with card info entered by user
				ConfirmationHelper helper = new ConfirmationHelper(this);
				helper.ConfirmEntries(selectedMenu,selectedValue);
			}
		}
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (PICK):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				ContentResolver cr = getContentResolver();
				// managedQuery ties this cursor to the activity lifecycle, while pCur below is a
				// plain query and is closed explicitly.
				Cursor cur = managedQuery(contactData, null, null, null, null);
				if (cur.getCount() > 0) {
					while (cur.moveToNext()) {
						String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));  
						// HAS_PHONE_NUMBER is read as text and parsed. A value above zero means
						// the contact has at least one number.
						if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {  
							Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
									null, 
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
									new String[]{id}, null);

							while (pCur.moveToNext()) { 
								String phoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								int phoneType = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));   
							}                
							pCur.close();   
						}   
					}}   
			}
			break;
		}
	}
}
