/*
 * Builds a row holding a ViewPager whose pages come from a SliderGalleryAdapter over the given
 * gallery list. Paging and the content of each page are left to that adapter.
 */
package com.syvarex.bagu.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvarex.bagu.Adapters.SliderGalleryAdapter;
import com.syvarex.bagu.R;
import com.syvarex.bagu.data.Gallery;

import java.util.List;

/** Row with a pager of gallery images. */
public class ViewSlider {

	public static View getView(int position, View convertView, ViewGroup parent, Context context, List<Gallery> sliderData) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_slider, parent, false);
		ViewPager vpSlider = (ViewPager) v.findViewById(R.id.vpSlider);
		// Each row built gets its own new adapter.
		vpSlider.setAdapter(new SliderGalleryAdapter(context, sliderData));
		return v;
	}
}
