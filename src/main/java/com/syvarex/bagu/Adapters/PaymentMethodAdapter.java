/*
 * Lists payment methods, one row each, with a logo chosen by the method's numeric id plus its name
 * and description. Logos come from bundled drawables through setImageResource. Rows are reused,
 * and each bind resets the image, both texts and both fonts.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarex.bagu.R;
import com.syvarex.bagu.data.BaguPara;
import com.syvarex.bagu.data.PaymentMethod;
import com.syvarex.bagu.helpers.FontTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PaymentMethodAdapter extends ArrayAdapter<PaymentMethod>{
	Context context;
	public List<PaymentMethod> items;
	public DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	BaguPara baguPara; 	
	
	public PaymentMethodAdapter(Context context, int textViewResourceId, List<PaymentMethod> objects, BaguPara baguPara_) {
		super(context, textViewResourceId, objects);
		items = objects;		
		this.context = context;
		baguPara = baguPara_;

        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.maincollectionrowbg)
        .showImageForEmptyUri(R.drawable.maincollectionrowbg)
        .showImageOnFail(R.drawable.maincollectionrowbg)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();		
	}
	
	@Override
	public int getCount() {
		// Returns the full list size, so getView is asked only for positions inside the list.
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
            LayoutInflater vi;
            vi = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.payment_method_row, null);            
        }
		
		// When getCount is zero, the view is hidden with GONE instead of being filled.
		if(getCount() > 0){
			final PaymentMethod item = items.get(position);
			
			ImageView imvPaymentMethod = (ImageView) convertView.findViewById(R.id.imvPaymentMethod);
			int imageid;

        	// The fallback image is set before the switch, so any id outside 1 to 5, such as 0 or
        	// 6, keeps it.
        	imageid = R.drawable.maincollectionrowbg;
            // Pick the logo for the payment method id
            switch (item.id) {
			case 1:
				imageid = R.drawable.kredikartilogo;
				break;
			case 2:
				imageid = R.drawable.paypallogo;
				break;
			case 3:
				imageid = R.drawable.mikroodemelogo;
				break;
			case 4:
				imageid = R.drawable.googleinappbillinglogo;
				break;
			case 5:
				imageid = R.drawable.appleinapppurchaselogo;
				break;
			default:
				break;				
			}
            
            // The image is set on every bind, so a recycled row never shows the previous method's
            // logo.
            imvPaymentMethod.setImageResource(imageid);
	        
	        TextView lblPaymentMethodName = (TextView) convertView.findViewById(R.id.lblPaymentMethodName);
	        lblPaymentMethodName.setText(item.name);	
            TextView lblPaymentMethodDescription = (TextView) convertView.findViewById(R.id.lblPaymentMethodDescription);
            lblPaymentMethodDescription.setText(item.description);
	        // Fonts are applied on each bind, just after the texts are set.
	        FontTools.setFontRegular(lblPaymentMethodName);
	        FontTools.setFontRegular(lblPaymentMethodDescription);
		}
		else{
			convertView.setVisibility(View.GONE);
		}
        return convertView;
	}
}
