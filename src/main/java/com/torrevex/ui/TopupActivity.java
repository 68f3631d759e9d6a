package com.torrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;
import com.torrevex.models.ModelException;
import com.torrevex.models.Topup;

import java.util.List;
import java.util.Vector;

/**
 * Activity class for PIN and PINless recharge options.
 * User can select PIN or PINless as Recharge type, if PIN recharge type is selected 
 * an EditText for quantity appears.
 * Prepaid or Postpaid option button selection can be done if PINless recharge option is selected.
 * Self or Third Party option button selection for recharge category.
 * Edit text for entering the mobile number that is receiving the top-up appears if Third Party button is selected.
 *
 */
public class TopupActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	private ToggleButton tglbtnPinless=null ;
	private ToggleButton tglbtnPin =null;
	private TextView txtLineType=null;
	private LinearLayout linlayLineType=null;
	private LinearLayout linlayQuantity=null;
	private ToggleButton tglbtnPrepaid =null;
	private ToggleButton tglbtnPostPaid =null;
	private EditText editQntty=null;
	private ToggleButton tglbtnSelf =null;
	private ToggleButton tglbtnThirdParty =null;
	private TextView txtMobileNo=null;
	private EditText editMobileNo=null;
	private Spinner spnrNetwork=null;
	private TextView txtNetworkName=null;
	private EditText editNetworkName=null;
	private Spinner spnrTopup=null;
	private TextView txtOtherTopupValue=null;
	private EditText editOtherTopupValue=null;
	private Button btnNext=null;
	private TorreVexApp app=null;
	
	/**
	 * Each entry's first element is the network id as a String. Entry order must match
	 * networkName, because spinner positions are used as indexes into this list.
	 */
	private List<Object[]> networklist=null;
	/**
	 * Holds the raw top-up values for the current network, and every element must be a String. It
	 * is null when a lookup fails.
	 */
	private Vector topuplist =null;
	
	//Strings that will be passed to the topup model and displayed in the confirmation page
	private String rechargeType="";
	private String lineType="";
	private String category="";
	private String[] networkName = null; 
	/**
	 * Both spinners share this field, and it is overwritten on each refill. Each spinner keeps the
	 * adapter it was handed.
	 */
	private ArrayAdapter<String> dataAdapter=null;
	private String topupValue="";
	private String[] topupValues=null;
	private String network="";
	private String mobileNum="";
	private String qnty="";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup);
        app =(TorreVexApp) getApplication();
        initComponents();
        processToggleButtonClick();
        // Later steps index this list starting from 0, so it must hold at least one network.
        networklist= app.network.populateNetwork(app.selectedCountryId);//List of networks for a particular country
        networkName= app.network.getNetworkNameFromList(networklist);    
        addItemsOnSpinnerNetwork();
        /*
         * If network is selected or changed by the user
         */
        spnrNetwork.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// A Spinner also reports its initial selection, so this runs once after the
				// adapter is set, not only on a user change. OTHERS is matched ignoring case.
				if(((String)spnrNetwork.getSelectedItem()).equalsIgnoreCase("OTHERS")){//Enter network name if OTHERS is selected
    				txtNetworkName.setVisibility(View.VISIBLE);
    				editNetworkName.setVisibility(View.VISIBLE);
    			}
    			else{
    				txtNetworkName.setVisibility(View.GONE);
    				editNetworkName.setVisibility(View.GONE);
    			}
    			// Order matters here: fetch the list, convert it to an array, then rebind the
    			// spinner. position is used directly as the networklist index.
    			populateTopup(app.selectedCountryId, position);
    		    getTopupValueFromList();
    		    addItemsOnSpinnerTopup();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {	
			}
        	
        });
        /**
         * Get top-up values for a particular network
         */
        populateTopup(app.selectedCountryId, 0);
		getTopupValueFromList();
        addItemsOnSpinnerTopup();
        /**
         * If top-up value is selected or changed by the user
         */
        spnrTopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(((String)spnrTopup.getSelectedItem()).equalsIgnoreCase("OTHERS")){//Other top-up value
        			txtOtherTopupValue.setVisibility(View.VISIBLE);
        			editOtherTopupValue.setVisibility(View.VISIBLE);
        		}
        		else{
        			txtOtherTopupValue.setVisibility(View.GONE);
        			editOtherTopupValue.setVisibility(View.GONE);
        		}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        	
        });
        btnNext.setOnClickListener(this);
    }    
    /**
     * Method to initialize all the components present on the page.
     */
    public void initComponents(){
    	tglbtnPinless = (ToggleButton)findViewById(R.id.tglbtnPINless);
    	tglbtnPin = (ToggleButton)findViewById(R.id.tglbtnPIN);
    	txtLineType=(TextView)findViewById(R.id.txtLineType);
    	linlayLineType=(LinearLayout)findViewById(R.id.linlayLineType);
    	tglbtnPrepaid = (ToggleButton)findViewById(R.id.tglbtnPrepaid);
    	tglbtnPostPaid = (ToggleButton)findViewById(R.id.tglbtnPostpaid);
    	linlayQuantity=(LinearLayout)findViewById(R.id.linlayQuantity);
    	editQntty=(EditText)findViewById(R.id.editQuantity);
    	tglbtnSelf = (ToggleButton)findViewById(R.id.tglbtnSelf);
    	tglbtnThirdParty = (ToggleButton)findViewById(R.id.tglbtnThirdParty);
    	txtMobileNo=(TextView)findViewById(R.id.txtMobileNum);
    	editMobileNo=(EditText)findViewById(R.id.editMobileNum);
    	spnrNetwork=(Spinner)findViewById(R.id.spinnerNetwork);
    	txtNetworkName=(TextView)findViewById(R.id.txttopupNetwork);
    	editNetworkName=(EditText)findViewById(R.id.edittopupNetwork);
    	spnrTopup=(Spinner)findViewById(R.id.spinnerTopupValue);
    	txtOtherTopupValue=(TextView)findViewById(R.id.txtOtherTopupValue);
    	editOtherTopupValue=(EditText)findViewById(R.id.editOtherTopupValue);
    	btnNext=(Button)findViewById(R.id.btnNext);
    }    
    /**
     * Method to handle events generated when any of the toggle buttons on the page are clicked.
     */
    public void processToggleButtonClick(){
    	// Each pair of toggles is kept mutually exclusive by hand, since clicking one unchecks the
    	// other. The stored string is the button label, so later comparisons match label text.
    	tglbtnPinless.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// A second click can uncheck this button while rechargeType keeps its text. The
				// isChecked test in checkFieldConstraints is what catches that case.
				rechargeType=tglbtnPinless.getText().toString();
				tglbtnPin.setChecked(false);
				// PINless hides the quantity and shows the line type. PIN does the reverse.
				linlayQuantity.setVisibility(View.GONE);
				txtLineType.setVisibility(View.VISIBLE);
				linlayLineType.setVisibility(View.VISIBLE);
			}
    	});
    	tglbtnPin.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				rechargeType=tglbtnPin.getText().toString();
				tglbtnPinless.setChecked(false);
				txtLineType.setVisibility(View.GONE);
				linlayLineType.setVisibility(View.GONE);
				linlayQuantity.setVisibility(View.VISIBLE);
			}
    	});
    	tglbtnPrepaid.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				lineType=tglbtnPrepaid.getText().toString();
				tglbtnPostPaid.setChecked(false);
			}
    	});
    	tglbtnPostPaid.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				lineType=tglbtnPostPaid.getText().toString();
				tglbtnPrepaid.setChecked(false);
			}
    	});
    	tglbtnSelf.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				category=tglbtnSelf.getText().toString();
				tglbtnThirdParty.setChecked(false);
				// Self hides the recipient number field, and Third Party shows it.
				txtMobileNo.setVisibility(View.GONE);
				editMobileNo.setVisibility(View.GONE);
			}
    	});
    	tglbtnThirdParty.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				category=tglbtnThirdParty.getText().toString();
				tglbtnSelf.setChecked(false);
				txtMobileNo.setVisibility(View.VISIBLE);
				editMobileNo.setVisibility(View.VISIBLE);
			}
    	});
    }    
    /**
     * Add list of network names to the spinner.
     */
    public void addItemsOnSpinnerNetwork() {		
		dataAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, networkName);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnrNetwork.setAdapter(dataAdapter);
    }
    /**
     * Method populates the array which contains all the top-up values
     */
    public void getTopupValueFromList(){
            // A null list yields a single "-" entry so the spinner has something to show. An empty
            // list yields an empty array.
            if (null != topuplist) {
				topupValues = new String[topuplist.size()];
				int i = 0;
				for (Object data : topuplist) {
					// Throws ClassCastException if an element is not a String.
					topupValues[i] = (String) data;
					i++;
				}
			} else {
				topupValues = new String[1];
				topupValues[0] = "-";   
            }
    }
    /**
     * Method to add top-up values in the list
     */
    public void addItemsOnSpinnerTopup() {		
		dataAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, topupValues);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnrTopup.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }   
    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		
	}
 
	public void onNothingSelected(AdapterView<?> parent) {
		
	}    
	/**
	 * Method invoked to populate top-up based on selected country and network,
	 * will get top-up for a particular country for any one of the selected network.
	 * @param countryId
	 * @param networkIndex
	 */
	public void populateTopup(int countryId, int networkIndex){
		 // networkIndex is a position in networklist, not a network id. An out-of-range value
		 // throws here, before the try.
		 Object[] data=networklist.get(networkIndex);
		 try {
			 Topup topup=new Topup(this);
			 // data[0] must be a numeric String. On NumberFormatException or ModelException the
			 // trace is printed and topuplist is cleared, so the spinner shows "-".
			 topuplist=topup.getTopupByCountryNetwork(countryId, Integer.parseInt((String)data[0]),this);
		 } catch (NumberFormatException e) {
			 e.printStackTrace();
			 topuplist = null;
		 } catch (ModelException e) {
			   e.printStackTrace();
			   topuplist = null;
		 }
		 
		}	 
	/**
	 * Method to collect all the field values entered or selected by the user
	 * and storing it in appropriate variables.
	 */
	public void collectValuesEnteredByUser(){
		// When OTHERS is chosen (any case), the typed network name replaces the spinner label.
		if(((String)spnrNetwork.getSelectedItem()).equalsIgnoreCase("OTHERS")){
			network=editNetworkName.getText().toString();	
		}			
		else{
			network=(String)spnrNetwork.getSelectedItem();
		}	
		if("OTHERS".equalsIgnoreCase((String)spnrTopup.getSelectedItem())){
			topupValue=editOtherTopupValue.getText().toString();
		}
		else{
			topupValue=(String)spnrTopup.getSelectedItem();
		}	
		if(!category.equalsIgnoreCase("Self") || category.indexOf("Soi-même")!=-1){
			mobileNum=editMobileNo.getText().toString();
		}
		
		// Quantity is read only for the PIN labels. Otherwise qnty keeps its previous value, which
		// starts as empty.
		if(rechargeType.equalsIgnoreCase("PIN") || rechargeType.equalsIgnoreCase("Code"))
			
					qnty=editQntty.getText().toString();
	}
	/**
	 * Method to check all the field constraints and if any of the field is not selected or entered
	 * the user will be alerted with a message that will be displayed on the alert dialogue.
	 * @return true if all the constraints are checked properly
	 *         false if any of the field is not selected or entered.
	 */
	 public boolean checkFieldConstraints(){	
		// Checks run in order and stop at the first failure, so only one alert is shown.
		if(!tglbtnPinless.isChecked()&& !tglbtnPin.isChecked()){
			AlertHelper.Alert(getString(R.string.selectRechargeTypeMsg), TopupActivity.this);
			return false;
		}
		else if(rechargeType.equalsIgnoreCase("eRecharge") || rechargeType.equalsIgnoreCase("PINless")){
			if(!tglbtnPrepaid.isChecked() && !tglbtnPostPaid.isChecked()){
				AlertHelper.Alert(getString(R.string.selectLineTypeMsg), TopupActivity.this);
				return false;
			}
		}
		if(rechargeType.equalsIgnoreCase("Code") || rechargeType.equalsIgnoreCase("PIN")){
			// Only emptiness is tested here, and the text is not parsed as a number.
			if(qnty.equalsIgnoreCase("")){
				AlertHelper.Alert(getString(R.string.enterQuantityMsg), TopupActivity.this);
				return false;
			}
		}
		if(!tglbtnSelf.isChecked()&& !tglbtnThirdParty.isChecked()){
			AlertHelper.Alert(getString(R.string.selectCategoryMsg), TopupActivity.this);
			return false;
		}
		return true;		       
	  }
	@Override
	public void onClick(View v) {
		// This must run first, because the quantity check reads qnty, which is filled here.
		collectValuesEnteredByUser();
		if(checkFieldConstraints()){
			// At most one setter below matches, chosen by recharge type and category label. Only
			// that path's fields are stored on app.topup.
			if(rechargeType.equalsIgnoreCase("eRecharge") || rechargeType.equalsIgnoreCase("PINless")){
				if(category.equalsIgnoreCase("Self")|| category.equalsIgnoreCase("Soi-même"))
					app.topup.setPinlessSelfValues(rechargeType,lineType, category,network,topupValue);
			}
			if((rechargeType.equalsIgnoreCase("PINless")||rechargeType.equalsIgnoreCase("eRecharge")) && (category.equalsIgnoreCase("Third Party")||category.equalsIgnoreCase("Tierce Personne")))
				app.topup.setPinlessTrdPrtyValues(rechargeType,lineType, category,network,topupValue,mobileNum);
			if((rechargeType.equalsIgnoreCase("PIN") || rechargeType.equalsIgnoreCase("Code")) && (category.equalsIgnoreCase("Self") || category.equalsIgnoreCase("Soi-même")))
				app.topup.setPinSelfValues(rechargeType,qnty, category,network,topupValue);
			if((rechargeType.equalsIgnoreCase("PIN") || rechargeType.equalsIgnoreCase("Code")) && (category.equalsIgnoreCase("Third Party") || category.equalsIgnoreCase("Tierce Personne")))
				app.topup.setPinTrdPrtyValues(rechargeType,qnty, category,network,topupValue,mobileNum);
			Intent intent=new Intent(this,TopupCardActivity.class);
			// This key must match the one TopupCardActivity reads.
			intent.putExtra("topupvalue", topupValue);
			startActivity(intent);
				
		}
	}
}
