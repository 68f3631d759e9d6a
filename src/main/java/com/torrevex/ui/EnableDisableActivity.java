/*
 * Lists two ESA options and opens the same enable/disable screen for either one. The choice is
 * passed as the esaType extra, "code" or "atm", which sets that screen's description text.
 */
package com.torrevex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrevex.ui.composite.HeaderComponent;

public class EnableDisableActivity extends ListActivity {
	
	private HeaderComponent head;
	private ArrayAdapter<String> adapter;
	/**
	 * The array order fixes the meaning of positions 0 and 1 in onListItemClick. The second
	 * label's trailing space is shown as it is.
	 */
	private String [] ESAMenu = {"ESA Code","ESA4ATM "};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.enable_disable_esa_heading);
        
        adapter = new ArrayAdapter<String>(
  			  this,
  			  R.layout.list_item,
  			  R.id.txtMenu,
  			  ESAMenu
  			);
  			
  		setListAdapter(adapter); 		
    }

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		// Both cases start EnableDisableESACode and differ only in the esaType value. Any other
		// position does nothing.
		switch (position) {
		case 0:
			Intent intent = new Intent(this,EnableDisableESACode.class);
			intent.putExtra("esaType", "code");
			startActivity(intent);
			
			break;
			
		case 1:
			Intent intnt =new Intent(this,EnableDisableESACode.class);
			intnt.putExtra("esaType", "atm");
			startActivity(intnt);
			
			break;		
		}
	}
	
}
