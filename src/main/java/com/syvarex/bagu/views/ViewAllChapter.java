/*
 * Each call inflates a new row from view_all_chapter and sets its fixed label. A tap anywhere on
 * the row hands the collection given here to the listener's OnAllChaptersSelected.
 */
package com.syvarex.bagu.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarex.bagu.R;
import com.syvarex.bagu.data.Collection;
import com.syvarex.bagu.helpers.ListItemEventListener;

/** Row that opens all chapters of the collection when tapped. */
public class ViewAllChapter {

	public static View getView(int position, View convertView, ViewGroup parent, Context context, final Collection allChapterData,
			final ListItemEventListener listener) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_all_chapter, parent, false);
		TextView lblAllChapter = (TextView) v.findViewById(R.id.lblAllChapter);
		lblAllChapter.setText("TÜM SAYILAR");
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The collection is captured as final, so every tap reports the same object this
				// row was built with.
				listener.OnAllChaptersSelected(allChapterData);
			}
		});
		return v;
	}
}
