package com.syvarex.bagu.customviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports down, up and cancel, and a click when the finger is lifted inside
 * the view.
 */
public abstract class OnMyTouchListener implements View.OnTouchListener {

	public abstract void onClick();

	public void onDown() {
	}

	public void onUp() {
	}

	public void onCancel() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onDown();
			break;
		case MotionEvent.ACTION_UP:
			onUp();
			float x = event.getX();
			float y = event.getY();
			// A release outside the view's bounds is not a click.
			if (x >= 0 && x <= v.getWidth() && y >= 0 && y <= v.getHeight())
				onClick();
			break;
		case MotionEvent.ACTION_CANCEL:
			onCancel();
			break;
		default:
			break;
		}
		// Returning true claims the whole gesture, so the following events reach this listener and
		// the view's own click handling does not run.
		return true;
	}
}
