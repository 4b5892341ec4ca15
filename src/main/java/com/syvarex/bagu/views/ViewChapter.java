/*
 * Builds a chapter row from view_chapter. The ImageLoader fetches the chapter's listViewImage into
 * the image view with the given options, and the title and a price label are shown. A tap anywhere
 * on the row reports the chapter data to the listener's OnChapterSelected.
 */
package com.syvarex.bagu.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarex.bagu.R;
import com.syvarex.bagu.data.ChapterOrBook;
import com.syvarex.bagu.helpers.ListItemEventListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Row with a chapter's image, title and price, which opens the chapter when tapped. */
public class ViewChapter {

	public static View getView(int position, View convertView, ViewGroup parent, Context context, DisplayImageOptions options, ImageLoader imageLoader,
			final ChapterOrBook chapterData, final ListItemEventListener listener) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_chapter, parent, false);
		ImageView imgChapter = (ImageView) v.findViewById(R.id.imgChapter);
		TextView lblChapterTitle = (TextView) v.findViewById(R.id.lblChapterTitle);
		TextView lblChapterPrice = (TextView) v.findViewById(R.id.lblChapterPrice);

		imageLoader.displayImage(chapterData.chapter.listViewImage, imgChapter, options);
		lblChapterTitle.setText(chapterData.chapter.title);
		// Only a price of exactly 0 gets the fixed free label. Any other price is formatted to two
		// decimals with the currency suffix, so 2.5 becomes "2.50 BAGU PARA" and 4 becomes "4.00
		// BAGU PARA".
		if (chapterData.chapter.price == 0)
			lblChapterPrice.setText("ÜCRETSİZ");
		else
			lblChapterPrice.setText(String.format("%.02f", chapterData.chapter.price) + " BAGU PARA");

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnChapterSelected(chapterData);
			}
		});
		return v;
	}
}
