/*
 * Binds a list of BaguPara entries to rows that show a name, a price and a currency, each in the
 * shared MasterActivity typeface. getView inflates a new bagu_para_row for every position instead
 * of reusing convertView, then fills its three labels from the item at that position.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvarex.bagu.MasterActivity;
import com.syvarex.bagu.R;
import com.syvarex.bagu.data.BaguPara;

import java.util.List;

public class BaguParaAdapter extends ArrayAdapter<BaguPara> {
	public static Typeface font;
	public List<BaguPara> items;
	Context context;

	public BaguParaAdapter(Context context, int textViewResourceId, List<BaguPara> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count comes straight from the list handed to the constructor.
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		BaguPara item;
		item = items.get(position);
		LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so a recycled convertView is never used and nothing
		// from an earlier item carries over.
		v = vi.inflate(R.layout.bagu_para_row, null);

		if (this.getCount() > 0) {
			TextView lblPackageName = (TextView) v.findViewById(R.id.lblPackageName);
			TextView lblPrice = (TextView) v.findViewById(R.id.lblPrice);
			TextView lblCurrency = (TextView) v.findViewById(R.id.lblCurrency);
			 
			lblPackageName.setTypeface(MasterActivity.font);
			lblPrice.setTypeface(MasterActivity.font);
			lblCurrency.setTypeface(MasterActivity.font);
			 
			lblPackageName.setText(item.name);
			// Two decimal places in the default locale: a price of 4.5 shows as 4.50, or as 4,50
			// where the locale uses a decimal comma.
			lblPrice.setText(String.format("%.02f", item.price));
			lblCurrency.setText(item.currency);
		} else {
			// Reached only when the list is empty; the freshly inflated row is then hidden.
			v.setVisibility(View.GONE);
		}

		return v;
	}

}
