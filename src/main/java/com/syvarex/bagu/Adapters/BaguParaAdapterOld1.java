/*
 * Picks a header or price layout per item like BaguParaAdapterOld, but inflates a fresh row on
 * each call. Header rows use a bold condensed font loaded from assets on first need and kept in
 * the static font field, so every instance shares it. Price rows use MasterActivity.font instead.
 * Header rows keep their logo image only for one specific header text.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarex.bagu.MasterActivity;
import com.syvarex.bagu.R;
import com.syvarex.bagu.data.BaguPara;

import java.util.List;

public class BaguParaAdapterOld1 extends ArrayAdapter<BaguPara> {
	/**
	 * Static, so the typeface loaded once from assets is reused by all instances and all later
	 * calls.
	 */
	public static Typeface font;
	public List<BaguPara> items;
	Context context;

	public BaguParaAdapterOld1(Context context, int textViewResourceId, List<BaguPara> objects) {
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
		View v = null;
		BaguPara item;
		item = items.get(position);
		LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (item.isHeader == 1)
			v = vi.inflate(R.layout.bagu_para_header_row, null);
		else
			v = vi.inflate(R.layout.bagu_para_row, null);

		if (this.getCount() > 0) {
			if (item.isHeader == 1) {
				// The asset is read only while the field is null; later header rows reuse the
				// cached typeface.
				if (font == null)
					font = Typeface.createFromAsset(getContext().getAssets(), "fonts/helvetica_neue_condensed_bold.ttf");

				TextView lblHeader = (TextView) v.findViewById(R.id.lblHeader);
				lblHeader.setTypeface(font);

				lblHeader.setText(item.name);
				lblHeader.setTypeface(font);

				// Any header whose name differs from this fixed text has imvLogo hidden, so only
				// an exact, case-sensitive match keeps the logo visible.
				if (!item.name.equals("Google Play ile satÄ±n al")){
					ImageView imvLogo = (ImageView) v.findViewById(R.id.imvLogo);
					imvLogo.setVisibility(View.GONE);
				}
			} else {
				TextView lblPackageName = (TextView) v.findViewById(R.id.lblPackageName);
				TextView lblPrice = (TextView) v.findViewById(R.id.lblPrice);
				TextView lblCurrency = (TextView) v.findViewById(R.id.lblCurrency);
				 
				lblPackageName.setTypeface(MasterActivity.font);
				lblPrice.setTypeface(MasterActivity.font);
				lblCurrency.setTypeface(MasterActivity.font);
				 
				lblPackageName.setText(item.name);
				// Two decimals in the default locale, so 9.9 is shown as 9.90.
				lblPrice.setText(String.format("%.02f", item.price));
				lblCurrency.setText(item.currency);
			}
		} else {
			// Only reached when the list is empty; the inflated row is hidden.
			v.setVisibility(View.GONE);
		}

		return v;
	}

}
