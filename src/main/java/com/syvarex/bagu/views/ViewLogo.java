/*
 * Builds a row that shows the publisher's coverImage, loaded through the given ImageLoader and
 * options. A tap on the logo reports that publisher to the listener's OnLogoSelected.
 */
package com.syvarex.bagu.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvarex.bagu.R;
import com.syvarex.bagu.data.Publisher;
import com.syvarex.bagu.helpers.ListItemEventListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Row with the publisher's logo, which opens the publisher when tapped. */
public class ViewLogo {

	public static View getView(int position, View convertView, ViewGroup parent, Context context, final Publisher logoData, DisplayImageOptions options,
			ImageLoader imageLoader, final ListItemEventListener listener) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_logo, parent, false);
		ImageView imgLogo = (ImageView) v.findViewById(R.id.imgLogo);
		imageLoader.displayImage(logoData.coverImage, imgLogo, options);
		// The listener sits on the image view rather than the row, so only a tap on the logo
		// itself opens the publisher. BrowseTest clicks imgLogo for this reason.
		imgLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnLogoSelected(logoData);
			}
		});
		return v;
	}
}
