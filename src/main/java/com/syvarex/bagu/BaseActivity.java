/*
 * Base activity exposing the shared image loader singleton to subclasses.
 */
package com.syvarex.bagu;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends Activity{
	public ImageLoader imageLoader=ImageLoader.getInstance();
}
