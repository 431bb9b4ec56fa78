/*
 * Composite row with a title, a subtitle, an optional image and a Switch, configured from XML
 * attributes. The Switch inside the layout holds the only checked state. isChecked reads it, and
 * setChecked is the single path that changes it, relabels it on API 21 and later, and notifies the
 * listener registered on this row. Taps on the row and changes made on the switch itself both
 * route back into setChecked, so the label and the notification stay in step whichever way the
 * state moves.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A custom layout for a button that shows a title, a subtitle, optionally an image and a switch
 * 
 */
public class ButtonWithSwitch extends RelativeLayout 
{
	public ButtonWithSwitch(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
		initView(context, attributeSet);
	}

	private TextView findTextView(int viewID)
	{
		View button = findViewById(viewID);
		if (button != null && button instanceof TextView)
			return (TextView)button;
		else
			return null;
	}

	private ImageView findImageView(int viewID)
	{
		View image = findViewById(viewID);
		if (image != null && image instanceof ImageView)
			return (ImageView)image;
		else
			return null;
	}

	private Switch findSwitch(int viewID)
	{
		View view = findViewById(viewID);
		if (view instanceof Switch)
			return (Switch)view;
		else
			return null;
	}

	private void initView(Context context, AttributeSet attributeSet) 
	{	
		// get the views together
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.button_with_switch, this, true);

		TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AttrRegistry.AppStyleables.ButtonWithSwitch);

		// Attribute indexes are positional: 0 image, 1 initial state, 2 title, 3 subtitle. A
		// missing image yields -1, which hides the image view.
		String title = typedArray.getString(2);	
		String subtitle = typedArray.getString(3);	
		int image = typedArray.getResourceId(0, -1);
		boolean state = typedArray.getBoolean(1, false);
		
		setText(R.id.button_title, title);
		setText(R.id.button_sub_title, subtitle);
		setImageRes(R.id.button_image, image);
		// This runs before the switch's own listener is attached below, so the initial state does
		// not pass through that listener. No outside listener is set yet either.
		setChecked(state);
			
		typedArray.recycle();
	
		setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				setChecked(!isChecked());				
			}
		});
		
		Switch switchButton = findSwitch(R.id.button_switch);
		// The switch's listener feeds its new state back into setChecked. This is how a drag on
		// the switch reaches the row's listener and updates the switch text.
		if (switchButton != null)
			switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean state) 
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
	 * A resId of 0 means no text and hides the view, the same way null or empty text does in
	 * setText.
	 */
	public void setTextResource(int subviewId, int resId)
	{
		TextView view = findTextView(subviewId);

		if (view != null)
		{
			if (resId == 0)
			{
				view.setVisibility(View.GONE);
			} else
			{
				view.setVisibility(View.VISIBLE);
				view.setText(getResources().getText(resId));
			}
		}
	}

	public void setImageRes(int subviewId, int res)
	{
		// set the image
		ImageView view = findImageView(subviewId);

		if (view != null)
		{
			if (res == -1)
			{
				view.setVisibility(View.GONE);
			} else
			{
				view.setVisibility(View.VISIBLE);
				view.setImageResource(res);
			}
		}
	}
	
	/**
	 * Reports the current state of the switch
	 */
	public boolean isChecked()
	{
		Switch switchButton = findSwitch(R.id.button_switch);
		
		return (switchButton==null?false:switchButton.isChecked());
	}
	
	public void setChecked(boolean state)
	{
		Switch switchButton = findSwitch(R.id.button_switch);

		if (switchButton != null)
		{
			// set the state without meddling with the onCheckedChangeListener property
			boolean changed = switchButton.isChecked() != state;
			// Example: the switch is off and setChecked(true) is called, so changed is true. This
			// call flips the switch, which fires the listener from initView and re-enters
			// setChecked(true). In that inner call changed is false, so the outer listener is
			// notified once from the inner call and skipped here. When the switch is already on,
			// no switch listener fires, so this call gives the notice.
			switchButton.setChecked(state);
			// On API 21 and later the switch's own text shows the on or off string.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				switchButton.setText(state ? R.string.settings_switch_on : R.string.settings_switch_off);
			// When the state changed, the switch's own listener has already re-entered and notified.
			if (onCheckedChangeListener != null && !changed)
				onCheckedChangeListener.onCheckedChanged(switchButton, state);
		}
	}
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
	{
		onCheckedChangeListener = listener;
	}
}
