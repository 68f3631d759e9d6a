/*
 * Builds a balance-check request from the card component's selected card, account and PIN, and
 * prepares the app-wide payload and destination number before asking the user to confirm. The
 * amount input is hidden because a balance check uses none. The only validation is the PIN length.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.models.ModelException;
import com.torrevex.ui.composite.CardComponent;

public class CheckBalanceActivity extends Activity implements View.OnClickListener{
    // Components
    private CardComponent card;
    private Button btnSend;
    private String cardSelected, accountSelected, AccountCode;
    private String cardPin;
    private TorreVexApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.check_balance);
        app = (TorreVexApp)getApplicationContext();
        this.initWidgets();                                            // getting IDs
        btnSend.setOnClickListener(this);
    }

    // get id's of all widgets
    public void initWidgets(){
        card = (CardComponent) findViewById(R.id.reusableCard);
        card.setAmountVisibility(false);
        btnSend = card.getButtonSend();
    }

    // verify field Constraints
    public boolean checkFieldConstraints(){
        boolean status = true;

        // Any PIN whose length is not exactly 4 is rejected, e.g. "123" or "12345".
        if ((this.cardPin.length() != 4) || (this.cardPin==null||this.cardPin.equals(""))) {
            AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits",CheckBalanceActivity.this);
            status = false;
        }
        return status;
    }


    public void onClick(View v){
        cardSelected = card.getSelectedCard();
        accountSelected = card.getSelectedAccount();
        cardPin = card.getEnteredPin();

        if (checkFieldConstraints()){
            // Must run before the payload is built, because the payload reads app.TokenCode.
            app.getTokenCode(CheckBalanceActivity.this, "checkBalance");
            // The account name chosen in the component is converted to the code sent in the
            // payload.
            AccountCode = app.account.getAccountCode(accountSelected);
            // The PIN is scrambled with app.OTP, so the payload carries the scrambled form rather
            // than the entered digits.
            final String scrambledPIN = app.encryption.scramblePin(cardPin, app.OTP);
            System.out.println("Token Code ");
            // The token code follows "?" directly; card, account code and scrambled PIN follow,
            // each preceded by a single space.
            app.payLoad = "?" + app.TokenCode + " " + cardSelected + " " + AccountCode + " " + scrambledPIN;
            try {
                // Destination number for the selected country and network under the "other" type;
                // on ModelException it becomes null and the confirmation list is still shown.
                app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId,app.selectedNwId, "other");
            } catch (ModelException e) {
                Log.e("TorreVex", "checkbalance exception :" + e.toString());
                e.printStackTrace();
                app.NumberToSend = null;
            }

            // Labels pair by index with the values array below.
            String[] selectedMenu = {"Card", "Account"};
            String[] selectedValues = {cardSelected, accountSelected};
            new ConfirmationHelper(CheckBalanceActivity.this).ConfirmEntries(selectedMenu, selectedValues);


        }
    }

}
