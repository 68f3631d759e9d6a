/*
 * Lists the fund transfer menu from a string array resource and opens the matching transfer screen
 * for the tapped row. The heading is chosen from the menuType extra. That menuType is forwarded to
 * every opened screen, along with an empty numberSelected.
 */
package com.torrevex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrevex.ui.composite.HeaderComponent;

public class FundTransferMenuListActivity extends ListActivity {

    private String[] fundtransferMenu;
    private ArrayAdapter<String> adapter;
    private HeaderComponent head;
    private String menuType;
   

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.main);
        head=(HeaderComponent)findViewById(R.id.dynamicHeadingTxt);
        menuType=getIntent().getStringExtra("menuType");
        // The match ignores case, so "eRemit" and "EREMIT" also pick the eRemit heading; any other
        // value picks the fund transfer heading.
        if(menuType.equalsIgnoreCase("eremit")){
        	head.setHeadingText(R.string.eremit_heading);
        }else{

        head.setHeadingText(R.string.fund_transfer_heading);
       
        }
        fundtransferMenu = getResources().getStringArray(R.array.FundTransferMenus);
        adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtMenu, fundtransferMenu);
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

    	Intent intent=null;
       // Positions follow the array resource order: 0 opens the card screen, 1 the mobile phone
       // screen, and 2 the bank account screen. The bank account screen gets no FTtoOption extra.
       switch(position){
       case 0: intent = new Intent(this,FundTransToCardActivity.class);
       		intent.putExtra("FTtoOption", "toCard");
       		break;
       case 1:intent = new Intent(this,FundTransToMobilePhone.class);
    	   intent.putExtra("FTtoOption", "toMobile");
    	   break;
       case 2: intent = new Intent(this,FundTransToBankAcnt.class);
    	   		break;
      
       }
       intent.putExtra("numberSelected", "");
       intent.putExtra("menuType", menuType);
       startActivity(intent);
       }
    }
