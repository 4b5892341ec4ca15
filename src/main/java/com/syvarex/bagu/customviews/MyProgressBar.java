package com.syvarex.bagu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * ProgressBar that remembers the list position it was last bound to.
 */
public class MyProgressBar extends ProgressBar {
	/**
	 * Nothing in this class reads or writes it; whoever binds the bar sets it.
	 */
	public int position;

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
