/*
 * Applies the shared medium typeface through FontTools whenever the view is built from a layout.
 */
package com.syvarex.bagu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvarex.bagu.helpers.FontTools;

/**
 * TextView that uses the app's medium font.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout editor's preview skips the font.
		if (!isInEditMode())
			FontTools.setFontMedium(this);
	}
}
