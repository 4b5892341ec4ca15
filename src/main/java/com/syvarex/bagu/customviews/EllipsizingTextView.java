package com.syvarex.bagu.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that ends a cut text with an ellipsis at its last allowed line.
 */
public class EllipsizingTextView extends TextView {

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// END puts the ellipsis at the end of the last line shown, replacing the cut-off text.
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
