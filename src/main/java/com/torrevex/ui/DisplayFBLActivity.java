/*
 * Shows the stored beneficiaries of one category in a list and, when one is tapped, closes itself
 * and opens the fund-transfer screen for that category with the tapped number filled in. The
 * category, FTtoOption and menuType values arrive as intent extras. The category selects rows
 * through app.beneficiary, and all three values are passed on to the next screen. Each row is an
 * Object array; the adapter and the click handler both read index 0 as the name and index 1 as the
 * number.
 */
package com.torrevex.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrevex.TorreVexApp;
import com.torrevex.models.ModelException;
import com.torrevex.ui.composite.HeaderComponent;

import java.util.ArrayList;
import java.util.List;

public class DisplayFBLActivity extends ListActivity {

	private TorreVexApp app;
	private List<Object[]> beneficiarylist;
	private HeaderComponent head;
	private String beneCategory;
	private String FTTo_Option;
	private String menuType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		app = (TorreVexApp) getApplicationContext();

		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.display_fbl_heading);

		beneCategory = getIntent().getStringExtra("category");
		FTTo_Option = getIntent().getStringExtra("FTtoOption");
		menuType = getIntent().getStringExtra("menuType");
		
		// This must run before the adapter is set, because getCount reads beneficiarylist and
		// would fail while the list is still unassigned.
		populateBeneficiary(beneCategory);
		ListView lv1 =  (ListView)findViewById(android.R.id.list);
		lv1.setAdapter(new MyCustomBaseAdapter(this));
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent intent = null;
				// The clicked position indexes beneficiarylist directly, because the adapter maps
				// rows one-to-one to list entries.
				String numberSelected = (String) beneficiarylist.get(position)[1];
				// finish() removes this list from the back stack, so pressing back on the transfer
				// screen skips it.
				DisplayFBLActivity.this.finish();
				
				// Category matching ignores case. The Card and Mobile screens get FTtoOption
				// forwarded, but the Account screen does not. menuType goes to each of them.
				if(beneCategory.equalsIgnoreCase("Card"))
				{
					intent = new Intent(DisplayFBLActivity.this,FundTransToCardActivity.class);
					intent.putExtra("FTtoOption", FTTo_Option);
				}

				else if(beneCategory.equalsIgnoreCase("Account"))
				{
					intent = new Intent(DisplayFBLActivity.this,FundTransToBankAcnt.class);
				}

				else if(beneCategory.equalsIgnoreCase("Mobile"))
				{	
					intent = new Intent(DisplayFBLActivity.this,FundTransToMobilePhone.class);
					intent.putExtra("FTtoOption", FTTo_Option);
				}	
				// These two extras are added whatever the category. A number such as "1234"
				// arrives in the target screen's input field.
				intent.putExtra("numberSelected", numberSelected);
				intent.putExtra("menuType", menuType);
				startActivity(intent);
				
			}
		});
	}

	public void populateBeneficiary(String beneCategory)
	{
		try
		{
			// On ModelException the failure is logged and beneficiarylist is left empty.
			beneficiarylist = app.beneficiary.getBeneficiaryByCategory(this,beneCategory);
			Log.d("TorreVex","beneficiarylist size :" +beneficiarylist.size());
		}
		catch (ModelException e) {
			Log.e("TorreVex", "failed to retrieve beneficiary data" + e.toString());
			e.printStackTrace();
			beneficiarylist = new ArrayList<Object[]>();
		}
	}
	
	/**
	 * Caches the two TextViews of an inflated row, so findViewById runs only when a row view is
	 * first created and not on each recycle.
	 */
	class ViewHolder {
		TextView txtName;
		TextView txtNumber;
	}

	class MyCustomBaseAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyCustomBaseAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}


		@Override
		public int getCount() 
		{
			return beneficiarylist.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return beneficiarylist.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// The id is just the position, because rows have no other identifier.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			
			ViewHolder holder;
			
			// A null convertView means there is no recycled row to reuse. Any non-null view passed
			// here was built by this branch and carries a ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.custom_row_view,null);
				holder.txtName = (TextView) convertView.findViewById(R.id.name);
				holder.txtNumber = (TextView) convertView.findViewById(R.id.number);
				
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// Both casts need String values at [0] and [1]. Any other type throws
			// ClassCastException while the row is drawn.
			holder.txtName.setText((String) beneficiarylist.get(position)[0]);
			holder.txtNumber.setText((String) beneficiarylist.get(position)[1]);
			
			return convertView;
		}
	}
	
}
