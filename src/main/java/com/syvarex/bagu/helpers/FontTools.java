/*
 * Each public setter names one asset font and passes it to setFont, which caches typefaces by
 * asset path.
 */
package com.syvarex.bagu.helpers;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives text views the app's fonts from its assets, each loaded once.
 */
public class FontTools {
	/**
	 * Keyed by asset path and filled as each font is first used.
	 */
	static final Map<String, Typeface> fonts = new HashMap<String, Typeface>();

	static void setFont(TextView textView, String asset) {
		Typeface font = fonts.get(asset);
		if (font == null) {
			// Loaded only on a cache miss, so each asset file is read once.
			font = Typeface.createFromAsset(textView.getContext().getAssets(), asset);
			fonts.put(asset, font);
		}
		textView.setTypeface(font);
	}

	public static void setFontRegular(TextView textView) {
		setFont(textView, "fonts/helvetica_neue_regular.ttf");
	}

	public static void setFontMedium(TextView textView) {
		setFont(textView, "fonts/helvetica_neue_medium.ttf");
	}

	public static void setFontBold(TextView textView) {
		setFont(textView, "fonts/helvetica_neue_bold.ttf");
	}
}
