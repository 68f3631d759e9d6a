/*
 * Collects a beneficiary name and number, a bank chosen from rows of the local "bank" table, and
 * one of three categories. It stores them as an FBL on the shared application object and shows a
 * confirmation dialog. onCreate must load the bank rows before deriving their names and filling
 * the bank spinner, because spinner positions are later used as indexes into the same list to find
 * the bank's ID. Columns 0 and 1 of each row are read as ID and name. When the query returns null,
 * the spinner shows a single "-" entry and validation refuses to send.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.helper.AlertHelper;
import com.app.helper.DBHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.models.FBL;

import java.util.List;

/**
 * Provides UI for adding new beneficiary account/card/mobile to the mobile
 * application's database
 */
public class AddFblActivity extends Activity implements View.OnClickListener {

	private Spinner spnrBank;
	private Spinner spnrCategory;
	private EditText editBeneficiaryName;
	private EditText editBeneficiaryNum;
	private Button btnSend;
	/**
	 * Spinner positions follow this order: 0 Card, 1 Account, 2 Mobile; the selected string is
	 * passed to FBL unchanged.
	 */
	private String[] choiceCat = { "Card", "Account", "Mobile" };
	/**
	 * Each row is an Object array; column 0 is read as the bank ID and column 1 as its name.
	 */
	private List<Object[]> banklist;
	/**
	 * Reassigned by both populate methods, so after onCreate it holds the category adapter.
	 */
	private ArrayAdapter<String> dataAdapter;
	private DBHelper dbhelper;
	private String[] bankName;
	private String benNumber;
	private String benName;
	private TorreVexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbl);
		app = (TorreVexApp) getApplicationContext();
		initWidgets();
		getBankDataFromDB();
		getBankNameFromList();
		addItemsOnSpinnerBank();
		addItemsOnSpinnerCategory();
		btnSend.setOnClickListener(this);
	}

	/*
	 * Instantiate all the widgets needed
	 */
	public void initWidgets() {
		spnrBank = (Spinner) findViewById(R.id.spinnerBank);
		spnrCategory = (Spinner) findViewById(R.id.spinnerCategory);
		editBeneficiaryName = (EditText) findViewById(R.id.editBeneficiaryName);
		editBeneficiaryNum = (EditText) findViewById(R.id.editBeneficiaryNum);
		btnSend = (Button) findViewById(R.id.btnSend);
	}

	/*
	 * Get banks from the mobile application's database
	 */
	public void getBankDataFromDB() {
		// The helper is opened and closed within this call; only the returned list is kept for
		// later use.
		dbhelper = new DBHelper(this);
		banklist = dbhelper.select("bank");
		dbhelper.close();
	}

	/*
	 * For each object retrieved from the bank table, collect the bank name
	 */
	public void getBankNameFromList() {
		if (banklist != null) {
			// bankName[i] mirrors banklist.get(i), which is what lets onClick map spinner position
			// i back to row i.
			bankName = new String[banklist.size()];
			int i = 0;
			for (Object[] objArray : banklist) {
				bankName[i] = String.valueOf(objArray[1]);
				i++;
			}
		} else {
			// Gives the adapter a one-entry placeholder when nothing was returned; an empty but
			// non-null list instead yields an empty spinner, and validation rejects both cases.
			bankName = new String[1];
			bankName[0] = "-";
		}
	}

	/*
	 * Populate the bank spinner with bank list
	 */
	public void addItemsOnSpinnerBank() {
		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, bankName);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrBank.setAdapter(dataAdapter);
	}

	/*
	 * Populate the category spinner with the card category list
	 */
	public void addItemsOnSpinnerCategory() {
		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, choiceCat);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrCategory.setAdapter(dataAdapter);
	}

	/*
	 * Perform validation on the FBL object to add
	 */
	public boolean checkFieldConstraints() {
		boolean result = true;
		if (benName == null || benName.equals("")) {
			AlertHelper.Alert("Please specify Beneficiary name.", this);
			return false;
		} else if (benNumber == null || benNumber.equals("")) {
			AlertHelper.Alert("Please specify Beneficiary number.", this);
			return false;
		} else if (banklist == null || banklist.isEmpty()) {
			AlertHelper.Alert("No bank is stored. Please add an issuer bank first.", this);
			return false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		benName = editBeneficiaryName.getText().toString();
		benNumber = editBeneficiaryNum.getText().toString();
		String selectedbank = (String) spnrBank.getSelectedItem();
		String selectedCategory = (String) spnrCategory.getSelectedItem();
		if (checkFieldConstraints()) {
			// For example, with position 2 selected, column 0 of banklist.get(2) is turned into
			// text and parsed; a value that isn't integer text would throw NumberFormatException
			// here.
			int selectedBankID = Integer.parseInt(String
					.valueOf(banklist.get(spnrBank.getSelectedItemPosition())[0]));
			// Replaces any earlier beneficiary on the shared app object before its add status is
			// set.
			app.beneficiary = new FBL(benName, benNumber, selectedBankID,
					selectedCategory);
			app.beneficiary.setAddBeneficiaryStatus(true);

			String[] selectedMenu = { "Beneficiary Name", "Beneficiary Number",
					"Bank", "Category" };
			String[] selectedValue = { benName, benNumber, selectedbank,
					selectedCategory };
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu,
					selectedValue);
		}
	}
}
