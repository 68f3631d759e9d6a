package com.torrevex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrevex.ui.composite.HeaderComponent;

/**
 * A menu list on the main layout. Each list position opens the screen at the same position of
 * screens, so screens must follow the order of the menu array.
 */
public abstract class MenuListActivity extends ListActivity {

	private final int heading;
	private final int menus;
	private final Class<?>[] screens;

	protected MenuListActivity(int heading, int menus, Class<?>... screens) {
		this.heading = heading;
		this.menus = menus;
		this.screens = screens;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		((HeaderComponent) findViewById(R.id.dynamicHeadingTxt)).setHeadingText(heading);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtMenu,
				getResources().getStringArray(menus)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(screenIntent(position));
	}

	protected Intent screenIntent(int position) {
		return new Intent(this, screens[position]);
	}
}
