/*
 * Builds one row holding up to two BaguPara packages. The list's first element fills the left
 * name, price and currency labels, and its second, when present, fills the right ones. Prices are
 * shown with two decimals, so 4.99 stays "4.99" and 5 becomes "5.00".
 */
package com.syvarex.bagu.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarex.bagu.R;
import com.syvarex.bagu.data.BaguPara;

import java.util.List;

/** Row with two BaguPara packages side by side, each with its name, price and currency. */
public class ViewDoubleCredit {

	public static View getView(int position, View convertView, ViewGroup parent, Context context, List<BaguPara> doubleCreditData) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_double_credit, parent, false);
		TextView lblName1 = (TextView) v.findViewById(R.id.lblName1);
		TextView lblPrice1 = (TextView) v.findViewById(R.id.lblPrice1);
		TextView lblCurrency1 = (TextView) v.findViewById(R.id.lblCurrency1);
		TextView lblName2 = (TextView) v.findViewById(R.id.lblName2);
		TextView lblPrice2 = (TextView) v.findViewById(R.id.lblPrice2);
		TextView lblCurrency2 = (TextView) v.findViewById(R.id.lblCurrency2);

		// The list must hold at least one package, since get(0) throws on an empty list. Elements
		// after the second are never read.
		BaguPara first = doubleCreditData.get(0);
		lblName1.setText(first.name);
		lblPrice1.setText(String.format("%.02f", first.price));
		lblCurrency1.setText(first.currency);

		// With a single package the right half stays empty.
		if (doubleCreditData.size() > 1) {
			BaguPara second = doubleCreditData.get(1);
			lblName2.setText(second.name);
			lblPrice2.setText(String.format("%.02f", second.price));
			lblCurrency2.setText(second.currency);
		}
		return v;
	}
}
