/*
 * Inflates a button layout into this RelativeLayout and fills its title, subtitle, image, title
 * colour and chevron from XML attributes. The static helpers accept any container view, so outside
 * code can refill a button already inflated from the same layout. Each helper looks up a subview
 * by ID, checks its type, and hides the subview when given nothing to show. Clicks on the inner
 * ripple view are forwarded to this layout's own click handling.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A custom layout for a button that shows a title, an optional subtitle and optionally an image within the button
 * 
 */
public class ButtonSpawnActivity extends RelativeLayout 
{
	public ButtonSpawnActivity(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
		initView(context, attributeSet);
	}
	
	private static TextView findTextView(View container, int viewID)
	{
		View button = container.findViewById(viewID);
		if (button != null && button instanceof TextView)
			return (TextView)button;
		else
			return null;
	}

	private static ImageView findImageView(View container, int viewID)
	{
		View image = container.findViewById(viewID);
		if (image != null && image instanceof ImageView)
			return (ImageView)image;
		else
			return null;
	}

	/**
	 * A missing subview, or one that is not a TextView, is ignored. Null and empty text both hide
	 * the view with GONE, so it takes no space. Any other text makes it VISIBLE again, so a reused
	 * button can go from hidden back to shown.
	 */
	public static void setTextOrHide(View container, int subviewId, CharSequence str)
	{
		TextView view = findTextView(container, subviewId);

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
	 * The image ID follows setButtonImage's rule: -1 hides the image view.
	 */
	public static void setTexts(View container, CharSequence title, CharSequence subtitle, int imageResId) {
		setTextOrHide(container, R.id.button_title, title);
		setTextOrHide(container, R.id.button_sub_title, subtitle);
		setButtonImage(container, R.id.button_image, imageResId);
	}
		
	public static void setSubTitle(View container, CharSequence subtitle) {
		setTextOrHide(container, R.id.button_sub_title, subtitle);
	}

	private void initView(Context context, AttributeSet attributeSet) 
	{	
		// get the views together
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.button_spawn_activity, this, true);

		// Indexes into the array are positional: 0 image, 1 title colour resource, 2 title, 3
		// chevron flag, 4 subtitle. A missing image gives -1, which hides the image. A missing
		// colour gives 0, which keeps the layout's own colour. The chevron shows unless the
		// attribute is set to false.
		TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AttrRegistry.AppStyleables.ButtonSpawnActivity);
		String title = typedArray.getString(2);	
		String subtitle = typedArray.getString(4);	
		int image = typedArray.getResourceId(0, -1);
		int textColor = typedArray.getResourceId(1, 0);
		boolean showChevron = typedArray.getBoolean(3, true);

		// The ripple child calls performClick on this layout, so listeners set on the
		// ButtonSpawnActivity fire when the inner view is tapped.
		final View rippleView = (View)findViewById(R.id.ripple);
		rippleView.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				performClick();
			}
		});	
		
		setTexts(this, title, subtitle, image);
		if (textColor != 0) {
			TextView titleView = findTextView(this, R.id.button_title);
			if (titleView != null)
				titleView.setTextColor(getResources().getColor(textColor));
			titleView = findTextView(this, R.id.button_title);
			if (titleView != null)
				titleView.setTextColor(getResources().getColor(textColor));			
		}
		if (!showChevron) {
			ImageView iv = findImageView(this, R.id.image_chevron);
			if (iv != null)
				iv.setVisibility(View.GONE);
		}
			
		// The TypedArray is recycled only after every attribute has been read from it.
		typedArray.recycle();
	}
	
	public static void setButtonImage(View container, int subviewId, int res)		
	{
		// set the image
		ImageView view = findImageView(container, subviewId);

		if (view != null)
		{
			// -1 is the hide marker and matches the default used for the image attribute in
			// initView.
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
}
