/*
 * Deletes a stored card. The screen reuses the balance-check layout with its heading changed and
 * checks the PIN and the chosen card. It then passes the request to the Card model before showing
 * a confirmation list.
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

public class DeleteCardActivity extends Activity implements View.OnClickListener {
    // Components
    private CardComponent card;
    private Button btnSend;
    private HeaderComponent head;
    private TorreVexApp app;
    private String cardSelected, accountSelected;
    private String cardPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.check_balance);
        app = (TorreVexApp)getApplicationContext();

        head = (HeaderComponent) this.findViewById(R.id.dynamicHeadingTxt);
        head.setHeadingText(R.string.delete_card_heading);
        this.initWidgets();                                            // getting IDs
        btnSend.setOnClickListener(this);
    }

    public void initWidgets(){
        card = (CardComponent) findViewById(R.id.reusableCard);
        card.setAmountVisibility(false);
        btnSend = card.getButtonSend();
    }
    
    public boolean checkFieldConstraints() {
        boolean status = true;
        // The PIN is checked first and must be exactly 4 characters.
        if ((this.cardPin.length() != 4)|| (this.cardPin==null||this.cardPin.equals(""))){
            AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits",DeleteCardActivity.this);
            status = false;
        }
        else if (cardSelected.equalsIgnoreCase("Default")) {
            AlertHelper.Alert("Sorry, you Cannot Delete your Default Card!",DeleteCardActivity.this);
            card.setCardPin("");
            status = false;
        }
        return status;
    }


    public void onClick(View v) {
        cardSelected = card.getSelectedCard();
        accountSelected = card.getSelectedAccount();
        cardPin = card.getEnteredPin();

        if(checkFieldConstraints()) {
            // Unlike the bill screen, the PIN goes into the Card, which is stored on the app.
            app.cardInfo = new Card(cardSelected, accountSelected, cardPin);
            app.cardInfo.processDeleteAndHotListCard("deleteCard", this);  //create Payload and send sms
            // Set after processDeleteAndHotListCard returns, on the same Card instance held by the
            // app.
            app.cardInfo.setDeleteCardStatus(true);
            // Labels pair by index with the values array.
            String[] selectedMenu = {"Card","Account"};
            String[] selectedValues = {cardSelected, accountSelected};
            new ConfirmationHelper(DeleteCardActivity.this).ConfirmEntries(selectedMenu,selectedValues);
        }
    }
}
