/*
 * A RelativeLayout that inflates the head_bar layout and sets its heading from the textHeading
 * attribute given in XML. setHeadingText later replaces it with a string resource.
 */
package com.torrevex.ui.composite;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrevex.ui.R;

public class HeaderComponent extends RelativeLayout{
	
	private TextView txt = null;
	private LayoutInflater layoutInflater = null;
	private View view;
	private TypedArray attributes;
	
	public HeaderComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//Inflate the layout of header
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.head_bar, this);
		
		// The TypedArray is recycled right after its one read, so it must not be used again. A
		// missing textHeading gives null, which leaves the TextView empty.
		attributes = getContext().obtainStyledAttributes(attrs, R.styleable.headerComponent);
		
		txt = (TextView) view.findViewById(R.id.txtHeading);
		txt.setText(attributes.getString(R.styleable.headerComponent_textHeading));
		attributes.recycle();
	}
	
	/**
	 * text is a string resource id, not a number to show; an int that is no resource id throws
	 * Resources.NotFoundException.
	 */
	public void setHeadingText(int text) {
		txt.setText(text);
	}
}
