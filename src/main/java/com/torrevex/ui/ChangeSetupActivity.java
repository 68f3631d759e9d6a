/*
 * Collects a phone number, card number, card PIN, card expiry month and mobile network, checks
 * them, stores them as the application's phone setup and asks the user to confirm. onCreate fills
 * the network spinner from the networks of the currently selected country and seeds the date
 * fields with today. The expiry button opens a date picker whose callback writes mYear, mMonth and
 * mDay and relabels the button. The send button reads every field into the string fields and
 * validates them; only then does it build and sync the setup, before the confirmation list
 * appears.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.helper.AlertHelper;
import com.app.helper.DBHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.helper.ConfirmationHelper;
import com.torrevex.models.PhoneSetup;

import java.util.Calendar;
import java.util.List;

public class ChangeSetupActivity extends Activity implements View.OnClickListener{
    private Spinner spnrNetwork;
    private EditText editPhoneNumber, editCardNumber, editCardPIN;
    private Button btnExpDate, btnSend;
    private String[] networkName;
    private ArrayAdapter<String> dataAdapter;
    private String phoneNum,cardPin,cardNum,expDate;
    private int mYear,mMonth,mDay;
    private DBHelper dbhelper;
    private TorreVexApp app;
    /**
     * Rows of networks for the selected country; element 0 of each row is read as the network id.
     * The spinner labels are derived from this same list, so a spinner position indexes the
     * matching row.
     */
    private List<Object[]> lstNetwork;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.change_setup);
        app = (TorreVexApp)this.getApplication();
        this.initWidgets();

        // Alert when Connection is not available
        if(!app.connectionStatus)
            AlertHelper.Alert("No Internet connection found !", ChangeSetupActivity.this);

        // The list must be loaded before addItemsOnSpinnerNetwork, which reads networkName.
        this.lstNetwork = app.network.populateNetwork(app.selectedCountryId);
        this.networkName = app.network.getNetworkNameFromList(lstNetwork);                           // source

        addItemsOnSpinnerNetwork();                                                                 // display

        currentDate();                                                                              // initialise date fields to today
        // add a click listener to the button
        btnExpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first call for this id goes through onCreateDialog; later calls show the
                // same managed dialog again.
                showDialog(DATE_DIALOG_ID);
            }
        });
        btnSend.setOnClickListener(this);
    }

     // get widget id's from layout
    public void initWidgets(){
        spnrNetwork = (Spinner)findViewById(R.id.spinnerMobNetOp);
        editPhoneNumber = (EditText)findViewById(R.id.editPhone);
        editCardNumber = (EditText)findViewById(R.id.editCardNum);
        editCardPIN = (EditText)findViewById(R.id.editCardPin);
        btnExpDate = (Button)findViewById(R.id.btnExpDate);
        btnSend = (Button)findViewById(R.id.btnSend);
    }

     // populate values to list in spinner
    public void addItemsOnSpinnerNetwork(){
        dataAdapter = new ArrayAdapter<String>(ChangeSetupActivity.this,android.R.layout.simple_spinner_item,networkName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnrNetwork.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Without this the first picker would open on the zero defaults of the int fields instead of
     * today.
     */
    public void currentDate(){

        final Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
    }

    // from date picker
    private DatePickerDialog.OnDateSetListener mDateSetListener =new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, like Calendar.MONTH; updateDisplay adds one.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * Left-pads to two digits: pad(3) gives "03", pad(12) gives "12".
     */
    private static String pad(int c){
        return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
    }

    private void updateDisplay(){
        // Only month and year are shown, with a trailing space: choosing a day in March 2026
        // arrives as monthOfYear 2 and yields "03-2026 ". mDay is not displayed; it is only passed
        // to the picker.
        this.btnExpDate.setText(new StringBuilder().append(pad(mMonth+1)).append("-").append(mYear).append(" "));
    }

    @Override
    protected Dialog onCreateDialog(int id){
        // Stays null for any id other than DATE_DIALOG_ID.
        Dialog dialog = null;
        switch(id){

            case DATE_DIALOG_ID:
                // The picker starts on mYear, mMonth and mDay as they are when the dialog is first
                // created.
                dialog = new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
                break;

        }
        return dialog;

    }

    // check all field Constraints
    public boolean checkFieldConstraints(){
        boolean status = true;
        // Requires at least 8 phone characters, exactly 4 PIN characters and at least 16 card
        // characters; a 15-character card number, for example, gets the general validation alert.
        if(phoneNum.length()>=8 && cardPin.length()==4 && cardNum.length()>=16){
            status = true;
            // The expiry check runs only once the lengths pass. A label equal to "mm-yyyy",
            // ignoring case, is rejected; updateDisplay always writes digits, so a picked date
            // never matches it.
            if (((String) btnExpDate.getText()).equalsIgnoreCase("mm-yyyy")) {
              AlertHelper.Alert(getResources().getString(R.string.invalidExpiryDateMsg), ChangeSetupActivity.this);
                status = false;
            }
        }
        else{
            AlertHelper.Alert(getResources().getString(R.string.changeSetupValidationMsg),ChangeSetupActivity.this);
            status = false;
        }
        return status;
    }


    public void onClick(View v){
        // The network name is stored on the app before validation, so it is overwritten even when
        // the form is rejected.
        this.app.selectedNwName = (String) this.spnrNetwork.getSelectedItem();
        phoneNum = this.editPhoneNumber.getText().toString();
        cardNum  = this.editCardNumber.getText().toString();
        cardPin  = this.editCardPIN.getText().toString();
        // The expiry is taken from the button label, e.g. "03-2026 " with its trailing space.
        expDate  = (String)btnExpDate.getText();

        if(this.checkFieldConstraints())
        {
            String selectedCountryCode = app.country.getCountryCodeByCountryId(app.selectedCountryId, ChangeSetupActivity.this);
            // Maps the spinner position back to its row in lstNetwork and parses the row's first
            // element as the network id.
            this.app.selectedNwId = Integer.parseInt(String.valueOf(lstNetwork.get(spnrNetwork.getSelectedItemPosition())[0]));
            Log.d("TorreVex","selectedNetworkId: "+app.selectedNwId);
            // Replaces the app's phone setup; syncUser is then called on it before the
            // confirmation list is shown.
            app.phoneSetup = new PhoneSetup( app.selectedCountryId, selectedCountryCode, phoneNum, cardNum, cardPin, app.DefaultmemWord, expDate, app.selectedNwId);
            app.phoneSetup.syncUser(this);

            // Labels and values are paired by index, so both arrays must keep the same four
            // entries in the same order.
            String[] selectedMenu = {getResources().getString(R.string.confirm_phone_number), getResources().getString(R.string.confirm_card_number), getResources().getString(R.string.confirm_expiry_date), getResources().getString(R.string.confirm_network)};
            String[] selectedValue = {phoneNum,cardNum,expDate,app.selectedNwName};
            new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
        }
    }

}
