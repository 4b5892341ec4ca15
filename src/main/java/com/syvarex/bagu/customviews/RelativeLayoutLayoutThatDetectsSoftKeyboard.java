package com.syvarex.bagu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvarex.bagu.MasterActivity;
import com.syvarex.bagu.helpers.Tools;

/**
 * RelativeLayout that tells its listener, on each measure, whether the soft keyboard seems shown.
 */
public class RelativeLayoutLayoutThatDetectsSoftKeyboard extends RelativeLayout {

	public interface Listener {
		void onSoftKeyboardShown(boolean isShowing, int height);
	}

	private Listener listener;

	public RelativeLayoutLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Listener l) {
		listener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This is the height the parent offers. It shrinks when the window is resized for the
		// keyboard.
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The keyboard counts as shown when more than 100dp of the screen height is taken away.
		if (listener != null) {
			// At density 2, 100dp is 200px, so a drop of more than 200px below
			// MasterActivity.height counts as shown.
			boolean isShowing = (MasterActivity.height - height) > Tools.convertIntDpToPixel(100, getContext());
			listener.onSoftKeyboardShown(isShowing, height);
		}
		// The listener hears before the children are measured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
