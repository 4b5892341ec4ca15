/*
 * Builds the ordering tab row. tabData picks which of the two labels is drawn selected (bold font
 * and the first of the two fixed background colors). A tap on either label reports its fixed code
 * to OnTabSelected, 1 for oldest and 2 for newest. The row changes no styling on tap, so the
 * marking moves only when the row is built again with the new tabData.
 */
package com.syvarex.bagu.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarex.bagu.R;
import com.syvarex.bagu.helpers.FontTools;
import com.syvarex.bagu.helpers.ListItemEventListener;

/** Row with the two order tabs, oldest (1) and newest (2), the chosen one marked. */
public class ViewTab {

	public static View getView(int position, View convertView, ViewGroup parent, Context context, int tabData, final ListItemEventListener listener) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_tab, parent, false);
		TextView lblTabOldest = (TextView) v.findViewById(R.id.lblTabOldest);
		TextView lblTabNewest = (TextView) v.findViewById(R.id.lblTabNewest);

		// Any tabData other than 1 or 2, for example 0, leaves both tabs unselected.
		setSelected(lblTabOldest, tabData == 1);
		setSelected(lblTabNewest, tabData == 2);

		lblTabOldest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnTabSelected(1);
			}
		});
		lblTabNewest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnTabSelected(2);
			}
		});
		return v;
	}

	static void setSelected(TextView tab, boolean selected) {
		if (selected) {
			FontTools.setFontBold(tab);
			tab.setBackgroundColor(Color.parseColor("#D0D0D0"));
		} else {
			FontTools.setFontRegular(tab);
			tab.setBackgroundColor(Color.parseColor("#F2F2F2"));
		}
	}
}
