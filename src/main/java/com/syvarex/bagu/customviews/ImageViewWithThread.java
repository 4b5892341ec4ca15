package com.syvarex.bagu.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that decodes an image file off the UI thread and shows it when ready.
 */
public class ImageViewWithThread extends ImageView {

	public ImageViewWithThread(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call starts its own thread. The bitmap is set through the main looper because views may
	 * only be changed on the UI thread.
	 */
	public void setImageWithThread(final String filePath) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				// A missing or unreadable file leaves the current image in place.
				if (bitmap != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}
}
