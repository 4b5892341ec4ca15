/*
 * Binds BaguPara entries to either a header row or a price row, chosen by the item's isHeader
 * flag, and styles both with MasterActivity.font. Unlike BaguParaAdapter it reuses convertView
 * when the list view supplies one, and inflates a layout only when that view is null. The layout
 * choice is made at inflation time, so it follows the item at the position that first created the
 * view.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvarex.bagu.MasterActivity;
import com.syvarex.bagu.R;
import com.syvarex.bagu.data.BaguPara;

import java.util.List;

public class BaguParaAdapterOld extends ArrayAdapter<BaguPara> {
	public List<BaguPara> items;
	Context context;

	public BaguParaAdapterOld(Context context, int textViewResourceId, List<BaguPara> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaguPara item = null;
		// The item is only read while a new view is being inflated, so a recycled convertView
		// leaves item null.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			item = items.get(position);
			// An isHeader value of 1 selects the header layout; any other value, such as 0, gives
			// the price row.
			if (item.isHeader == 1)
				convertView = vi.inflate(R.layout.bagu_para_header_row, null);
			else
				convertView = vi.inflate(R.layout.bagu_para_row, null);
		}

		if (this.getCount() > 0) {
			// This repeats the inflation test, so a header item fills lblHeader and any other item
			// fills the three price labels. The IDs looked up must exist in whichever layout was
			// inflated for the view.
			if (item.isHeader == 1) {
				TextView lblHeader = (TextView) convertView.findViewById(R.id.lblHeader);
				 
				lblHeader.setTypeface(MasterActivity.font);
				 
				lblHeader.setText(item.name);
			} else {
				TextView lblPackageName = (TextView) convertView.findViewById(R.id.lblPackageName);
				TextView lblPrice = (TextView) convertView.findViewById(R.id.lblPrice);
				TextView lblCurrency = (TextView) convertView.findViewById(R.id.lblCurrency);
				 
				lblPackageName.setTypeface(MasterActivity.font);
				lblPrice.setTypeface(MasterActivity.font);
				lblCurrency.setTypeface(MasterActivity.font);
				 
				lblPackageName.setText(item.name);
				// Two decimals in the default locale, for example 12 becomes 12.00.
				lblPrice.setText(String.format("%.02f", item.price));
				lblCurrency.setText(item.currency);
			}
		} else {
			// Only reached when the list is empty, and then the row is hidden.
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
