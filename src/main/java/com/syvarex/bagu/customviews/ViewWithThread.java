package com.syvarex.bagu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvarex.bagu.helpers.StopThread;

/**
 * RelativeLayout row root that keeps the background thread working for its current item.
 */
public class ViewWithThread extends RelativeLayout {
	/**
	 * Null until a thread is assigned for the current item.
	 */
	public StopThread thread;

	public ViewWithThread(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
