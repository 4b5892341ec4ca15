/*
 * Builds a row from view_text whose one label shows textData in the regular font set through
 * FontTools. The row attaches no click handler.
 */
package com.syvarex.bagu.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarex.bagu.R;
import com.syvarex.bagu.helpers.FontTools;
import com.syvarex.bagu.helpers.ListItemEventListener;

/** Row with a block of plain text. */
public class ViewText {

	public static View getView(int position, View convertView, ViewGroup parent, Context context, String textData, ListItemEventListener listener) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_text, parent, false);
		TextView lblText = (TextView) v.findViewById(R.id.lblText);
		FontTools.setFontRegular(lblText);
		lblText.setText(textData);
		return v;
	}
}
