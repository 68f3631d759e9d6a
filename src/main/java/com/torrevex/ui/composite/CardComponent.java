/*
 * A compound LinearLayout that inflates the card_amount layout and reads card and account rows
 * once through DBHelper. It fills two spinners with column 1 of those rows. Callers then read the
 * amount, PIN and spinner selections as strings. They take the send button to attach their own
 * handling, and hide parts through the visibility setters.
 */
package com.torrevex.ui.composite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.helper.DBHelper;
import com.torrevex.ui.R;

import java.util.List;

public class CardComponent extends LinearLayout {

	private TextView txtCardPin;
	private TextView txtAmt;
	private EditText editAmt;
	private EditText editCardPin;
	private Spinner spnrCard;
	private Spinner spnrAcnt;
	private LinearLayout linlayCard;
	private LinearLayout linlayAccountType;
	private Button btnSnd;
	private DBHelper dbhelper;
	private String[] cardName;
	private String[] accountName;
	private LayoutInflater layoutInflater;
	private Context context;
	private List<Object[]> cardlist;
	private ArrayAdapter<String> dataAdapter;
	private List<Object[]> accountlist;

	public CardComponent(Context context, AttributeSet attrs) {
		super(context, attrs);		
		this.context = context;
		
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views as children, which
		// initCardComponents needs before findViewById can find them.
		layoutInflater.inflate(R.layout.card_amount, this);
		
		initCardComponents();
		
		// One helper serves both queries and is closed straight after, so the spinners are filled
		// only here; rows added to the tables later do not appear.
		dbhelper = new DBHelper(context);
		cardlist = dbhelper.select("card");
		accountlist = dbhelper.select("account");
		dbhelper.close();
		
		// Each name array must be built before its adapter, because the adapter is created over
		// that array.
		getCardNameFromList();
		addItemsOnSpinnerCard();
		getAccountNameFromList();
		addItemsOnSpinnerAccount();
	}

	public void initCardComponents() {
		txtAmt = (TextView) findViewById(R.id.txtAmount);
		editAmt = (EditText) findViewById(R.id.editAmount);
		txtCardPin = (TextView) findViewById(R.id.txtCardPin);
		editCardPin = (EditText) findViewById(R.id.editCardPin);
		linlayCard = (LinearLayout) findViewById(R.id.linlayCardType);
		spnrCard = (Spinner) findViewById(R.id.spinnerCardType);
		linlayAccountType = (LinearLayout) findViewById(R.id.linlayAccountType);
		spnrAcnt = (Spinner) findViewById(R.id.spinnerAccountType);
		btnSnd = (Button) findViewById(R.id.btnSend);
	}
	
	/**
	 * Column 1 of each row becomes the display text; a null cell shows as "null". A null or
	 * empty list gives the single entry "-", so the spinner always has a selected item.
	 */
	public void getCardNameFromList() {
		if(cardlist != null && !cardlist.isEmpty()){
			cardName = new String[cardlist.size()];
			int i = 0;
			for (Object[] objArray : cardlist) {
				// Each row needs at least two cells; a shorter row throws
				// ArrayIndexOutOfBoundsException here.
				cardName[i] = String.valueOf(objArray[1]);
				i++;
			}
		}
		else{
			cardName = new String[1];
			cardName[0] = "-";
		}
	}

	public void addItemsOnSpinnerCard() {
		// The dataAdapter field is shared with addItemsOnSpinnerAccount, so after construction it
		// holds the account adapter; each spinner keeps its own reference.
		dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, cardName);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrCard.setAdapter(dataAdapter);
	}
	
	public void getAccountNameFromList() {
		// Same rule as for cards: column 1 gives the text, and a null or empty list gives the
		// single entry "-".
		if(accountlist != null && !accountlist.isEmpty()){
			accountName = new String[accountlist.size()];
			int i = 0;
			for (Object[] objArray : accountlist) {
				accountName[i] = String.valueOf(objArray[1]);
				i++;
			}
		}
		else{
			accountName = new String[1];
			accountName[0] = "-";
		}
	}

	public void addItemsOnSpinnerAccount() {
		dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, accountName);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrAcnt.setAdapter(dataAdapter);
	}
	
	/**
	 * Returns the raw text, possibly empty, with no parsing or check, so callers must convert and
	 * validate it.
	 */
	public String getSelectedAmount() {
		return editAmt.getText().toString();
	}

	public void setAmount(String inputAmt) {
		editAmt.setText(inputAmt);
	}
	
	/**
	 * The spinner always holds at least the "-" entry, so there is a selected item.
	 */
	public String getSelectedCard() {
		return spnrCard.getSelectedItem().toString();
	}
	
	/**
	 * Like the card spinner, this one always holds at least "-", so getSelectedItem has a value.
	 */
	public String getSelectedAccount() {
		return spnrAcnt.getSelectedItem().toString();
	}
	
	public String getEnteredPin() {
		return editCardPin.getText().toString();
	}

	public void setCardPin(String inputPin) {
		editCardPin.setText(inputPin);
	}
	
	/**
	 * The component sets no listener on this button; callers attach their own.
	 */
	public Button getButtonSend(){
		return btnSnd;
	}
	
	/**
	 * Only false acts: it hides the label and the field with GONE, so they take no space. True
	 * does nothing, and no method here shows them again.
	 */
	public void setAmountVisibility(boolean flag) {
		if (!flag) {
			txtAmt.setVisibility(View.GONE);
			editAmt.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same rule as for the amount: only false hides the label and the field with GONE.
	 */
	public void setCardPinVisibility(boolean flag) {
		if (!flag) {
			txtCardPin.setVisibility(View.GONE);
			editCardPin.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides the whole container of the account spinner rather than the spinner alone, on false
	 * only.
	 */
	public void setAccountTypeVisibility(boolean flag) {
		if (!flag) {
			linlayAccountType.setVisibility(View.GONE);
		}
	}
	
	public void setCardTypeVisibility(boolean flag) {
		if (!flag) {
			linlayCard.setVisibility(View.GONE);
		}
	}
	
	/**
	 * On false the button is GONE, so clicks on it can no longer reach the caller's listener.
	 */
	public void setSendButtonVisibility(boolean flag) {
		if (!flag) {
			btnSnd.setVisibility(View.GONE);
		
		}
	}
}
