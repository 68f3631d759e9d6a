/*
 * Lets the user pick a card and account and enter a PIN through the shared card widget, with the
 * amount hidden, then submits a hotlist request. onClick copies the widget values into fields and
 * validates the PIN length. It then stores a new Card in the application-wide cardInfo and calls
 * its processDeleteAndHotListCard with the "hotListCard" operation. Last, it shows a confirmation
 * listing the card and account.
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

/**
 * This screen lets users hotlist a card.
 *
 */
public class HotListCardActivity extends Activity implements View.OnClickListener {

	private CardComponent card;
	private String cardSelected, cardPin, accountSelected;
	private TorreVexApp app;
	private Button btnSend;
	private HeaderComponent head;

	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Reuses the check_balance layout; the heading below is switched to the hotlist text.
		setContentView(R.layout.check_balance);
		
		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.hotlist_card_heading);
		
		app = ((TorreVexApp) getApplicationContext());

		card = (CardComponent) findViewById(R.id.reusableCard);
		card.setAmountVisibility(false);
		
		btnSend = card.getButtonSend();
		btnSend.setOnClickListener(this);
	}

	/**
	 * Only the PIN is validated here. A length other than 4, such as "123", shows an alert and
	 * returns false.
	 */
	public boolean checkFieldConstraints(){
		boolean isAllClear = true;

		if(cardPin.length()!=4 || cardPin==null || cardPin.equals("")){
			isAllClear = false;
			AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits", this);
		}

		return isAllClear;		
	}


    public void onClick(View view) {

		cardSelected = card.getSelectedCard();
		accountSelected = card.getSelectedAccount();
		cardPin = card.getEnteredPin();

		if(checkFieldConstraints()){
			// The Card is built without an amount, matching the hidden amount field, and must be
			// stored before its processing call reads it.
			app.cardInfo = new Card(cardSelected, accountSelected, cardPin);
			app.cardInfo.processDeleteAndHotListCard("hotListCard", HotListCardActivity.this);	
	
			String[] selectedMenu = {"Card","Account"};
			String[] selectedValue = {cardSelected,accountSelected};

			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
		}
	}
}
