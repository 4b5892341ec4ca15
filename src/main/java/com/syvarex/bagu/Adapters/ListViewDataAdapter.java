/*
 * Renders a mixed list in which each ListViewData carries a ViewType code and a matching data
 * payload. getView dispatches on that code to a static getView of one view class per type: slider,
 * tab, logo, text, chapter, all-chapters and double credit. Along the way it passes the shared
 * ImageLoader, the image options and the ListItemEventListener that receives row events.
 * getItemViewType returns the same code, so the ListView hands a recycled view back only to the
 * builder of the same type.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.syvarex.bagu.R;
import com.syvarex.bagu.data.ListViewData;
import com.syvarex.bagu.helpers.ListItemEventListener;
import com.syvarex.bagu.views.ViewAllChapter;
import com.syvarex.bagu.views.ViewChapter;
import com.syvarex.bagu.views.ViewDoubleCredit;
import com.syvarex.bagu.views.ViewLogo;
import com.syvarex.bagu.views.ViewSlider;
import com.syvarex.bagu.views.ViewTab;
import com.syvarex.bagu.views.ViewText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ListViewDataAdapter extends ArrayAdapter<ListViewData> {
	public List<ListViewData> items;
	ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	DisplayImageOptions optionsImage;
	/**
	 * Supplied by the owner and passed to the tab, logo, text, chapter and all-chapter builders;
	 * the slider and double-credit builders do not receive it.
	 */
	ListItemEventListener listItemEventListener;

	public ListViewDataAdapter(Context context, int textViewResourceId, List<ListViewData> objects, ListItemEventListener listItemEventListener) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
		this.listItemEventListener = listItemEventListener;

		// Unlike the collection adapters, no placeholder or failure image is set here; images are
		// cached in memory and on disk and decoded as RGB_565.
		optionsImage = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// Only the payload field matching ViewType is passed on, so an item with ViewType 6, for
		// example, needs chapterData set.
		ListViewData listViewData = items.get(position);
		if (listViewData.ViewType == 1)// Slider
		{
			return ViewSlider.getView(position, convertView, parent, context, listViewData.sliderData);
		} else if (listViewData.ViewType == 3)// Tab
		{
			return ViewTab.getView(position, convertView, parent, context, listViewData.tabData, listItemEventListener);
		} else if (listViewData.ViewType == 4)// Logo
		{
			return ViewLogo.getView(position, convertView, parent, context, listViewData.logoData, optionsImage,imageLoader, listItemEventListener);
		} else if (listViewData.ViewType == 5)// Text
		{
			return ViewText.getView(position, convertView, parent, context, listViewData.textData, listItemEventListener);
		} else if (listViewData.ViewType == 6)// Chapter
		{
			return ViewChapter.getView(position, convertView, parent, context, optionsImage, imageLoader, listViewData.chapterData, listItemEventListener);
		} else if (listViewData.ViewType == 7)// AllChapter
		{
			return ViewAllChapter.getView(position, convertView, parent, context, listViewData.allChapterData, listItemEventListener);
		} else if (listViewData.ViewType == 8)// Two Price Credit
		{
			return ViewDoubleCredit.getView(position, convertView, parent, context, listViewData.doubleCreditData);
		} else {
			// Codes not listed above, such as 0 or 2, inflate a fresh view_logo layout without
			// binding any data and without reusing convertView.
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = layoutInflater.inflate(R.layout.view_logo, null);
		}

		return v;
	}

	@Override
	public int getItemViewType(int position) {
		ListViewData listViewData = items.get(position);
		// The ListView requires this value to be between 0 and getViewTypeCount() - 1; the types
		// used here run up to 8.
		return listViewData.ViewType;
	}

	@Override
	public int getViewTypeCount() {
		// This must be greater than every value getItemViewType can return (up to 8).
		return 9;
	}

	static class ViewHolderListViewData {
		RelativeLayout rlMain;
	}
}
