/*
 * Prepares a debit-alert request on the layout used for credit alerts, replacing its heading with
 * the debit-alert heading. A click reads amount, card, account and PIN from the card component and
 * validates them. It then requests a token for "debitAlert", builds the payload and destination
 * number on the app object, and shows a confirmation list.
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
import com.torrevex.ui.composite.HeaderComponent;

public class DebitAlertActivity extends Activity implements View.OnClickListener{
    private String cardSelected, accountSelected, amountEntered, cardPin;
    private CardComponent card;
    private HeaderComponent head;
    private Button btnSend;
    private TorreVexApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.credit_debit_alert);
        app = (TorreVexApp)getApplicationContext();

        // Done after setContentView, since findViewById needs the inflated layout.
        head = (HeaderComponent) this.findViewById(R.id.dynamicHeadingTxt);
        head.setHeadingText(R.string.debit_alert_heading);
        this.initWidgets();                                            // getting IDs
        btnSend.setOnClickListener(this);
    }

    // get id's of all widgets
    public void initWidgets() {
        card = (CardComponent) findViewById(R.id.reusableCard);
        card.setAmountVisibility(true);
        btnSend = card.getButtonSend();
    }

    // verify field Constraints
    public boolean checkFieldConstraints() {
        boolean status = true;
        
        // The amount is checked first; an empty amount is reported even when the PIN is also
        // wrong.
        if (amountEntered == null || amountEntered.equals("")){
            AlertHelper.Alert("Please enter Amount", DebitAlertActivity.this);
            status = false;
        }
        else if ((this.cardPin.length() != 4) || (this.cardPin==null||this.cardPin.equals(""))) {
            AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits",DebitAlertActivity.this);
            status = false;
        }
        return status;
    }

    public void onClick(View v) {
        amountEntered = card.getSelectedAmount();
        cardSelected = card.getSelectedCard();
        accountSelected = card.getSelectedAccount();
        cardPin = card.getEnteredPin();

        if (checkFieldConstraints()){
            // Must run before the payload line, which reads app.TokenCode.
            app.getTokenCode(this, "debitAlert");
            final String scrambledPIN = app.encryption.scramblePin(cardPin, app.OTP);
            // Same shape as the credit-alert payload: "?=" and the token code, then card and
            // scrambled PIN, space-separated. Within this method only the operation name given to
            // getTokenCode differs.
            app.payLoad = "?=" + app.TokenCode + " " + cardSelected + " " + scrambledPIN;
            try {
                // Under the "other" type; a ModelException leaves NumberToSend null and the
                // confirmation still opens.
                app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
            } catch (ModelException e) {
                Log.e("TorreVex", "debitalert exception :" + e.toString());
                e.printStackTrace();
                app.NumberToSend = null;
            }
            // Labels pair by index with the values array.
            String[] selectedMenu = {"Card","Account","Amount"};
            String[] selectedValues = {cardSelected, accountSelected, amountEntered};
            new ConfirmationHelper(DebitAlertActivity.this).ConfirmEntries(selectedMenu,selectedValues);
        }
    }
}
