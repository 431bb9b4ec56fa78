/*
 * Composite row that shows a title and a subtitle beside a CheckBox, configured from XML
 * attributes. The CheckBox holds the checked state: isChecked reads it, and setChecked changes it
 * and reports to the listener registered on this row. Taps on the row toggle the box, and changes
 * made on the box are routed back through setChecked.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A custom layout for a checkbox that shows a title and a subtitle as its description
 * 
 */
public class CheckboxWithDescription extends RelativeLayout 
{
	public CheckboxWithDescription(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
		initView(context, attributeSet);
	}

	private CheckBox findCheckBox(int viewID)
	{
		View view = findViewById(viewID);
		if (view instanceof CheckBox)
			return (CheckBox)view;
		else
			return null;
	}

	private TextView findTextView(int viewID)
	{
		View view = findViewById(viewID);
		if (view != null && view instanceof TextView)
			return (TextView)view;
		else
			return null;
	}

	private void initView(Context context, AttributeSet attributeSet) 
	{	
		// get the views together
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.checkbox_with_description, this, true);

		// read in attributes
		TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AttrRegistry.AppStyleables.ButtonWithSwitch);
		// Values are read through the ButtonWithSwitch attribute set, at index 2 for the title, 3
		// for the subtitle and 1 for the initial state. No image attribute is read.
		String title = typedArray.getString(2);	
		String subtitle = typedArray.getString(3);	
		boolean state = typedArray.getBoolean(1, false);
		
		// hook 'em up
		setText(R.id.button_title, title);
		setText(R.id.button_sub_title, subtitle);
		// This runs before the box's listener is attached below and while no outside listener is
		// set, so the initial state notifies nobody.
		setChecked(state);
			
		typedArray.recycle();
	
		// A tap anywhere on the row flips the current state through setChecked.
		setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				setChecked(!isChecked());				
			}
		});
		
		CheckBox checkBox = findCheckBox(R.id.check_enabled);
		if (checkBox != null)
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton button, boolean state) 
				{
					setChecked(state);
				}
			});	
	}
	
	public void setText(int subviewId, CharSequence str)
	{
		TextView view = findTextView(subviewId);

		if (view != null)
		{
			if (str == null || str.length() == 0)
			{
				view.setVisibility(View.GONE);
			} else
			{
				view.setVisibility(View.VISIBLE);
				view.setText(str);
			}
		}
	}

	
	/**
	 * Reports the current state of the checkbox
	 */
	public boolean isChecked()
	{
		CheckBox checkBox = findCheckBox(R.id.check_enabled);
		
		// When the inflated layout has no CheckBox, this reports false and setChecked does
		// nothing.
		return (checkBox==null?false:checkBox.isChecked());
	}
	
	public void setChecked(boolean state)
	{
		CheckBox checkBox = findCheckBox(R.id.check_enabled);

		if (checkBox != null)
		{
			// set the state without meddling with the onCheckedChangeListener property
			checkBox.setChecked(state);
			// This is called on every setChecked, including when the state is unchanged, so the
			// listener also hears repeats of the current value.
			if (onCheckedChangeListener != null)
				onCheckedChangeListener.onCheckedChanged(checkBox, state);
		}
	}
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
	{
		onCheckedChangeListener = listener;
	}
}
