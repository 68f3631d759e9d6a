/*
 * Shows the help menu from a string array resource under a help heading. On a tap, it creates a
 * new description helper and passes it a fixed topic title chosen by row position.
 */
package com.torrevex.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrevex.helper.HelpMenuDescriptionHelper;
import com.torrevex.ui.composite.HeaderComponent;

public class HelpMenuListActivity extends ListActivity {

    private String[] helpMenu;
    private ArrayAdapter<String> adapter;
    private HeaderComponent head;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.main);
        head=(HeaderComponent)findViewById(R.id.dynamicHeadingTxt);
        head.setHeadingText(R.string.get_help_heading);
        helpMenu = getResources().getStringArray(R.array.HelpMenus);
        adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtMenu, helpMenu);
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
       // Rows 0, 1 and 2 map to the topup, banking and bill payment topics in that order. A tap on
       // any later row does nothing.
       if(position==0){
    	   (new HelpMenuDescriptionHelper(HelpMenuListActivity.this)).describeHelpMenu("About Topup");
       }
       else if(position==1){
    	   (new HelpMenuDescriptionHelper(HelpMenuListActivity.this)).describeHelpMenu("About Banking");
       }
       else if(position==2){
    	   (new HelpMenuDescriptionHelper(HelpMenuListActivity.this)).describeHelpMenu("About Bill Payment");
       }
    }
}
