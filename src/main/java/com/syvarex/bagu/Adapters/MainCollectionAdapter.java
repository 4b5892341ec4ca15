/*
 * Shows each Collection as a row with its list image and a description clipped to three lines, and
 * opens CollectionActivityOld for that collection when the row is touched. It reuses convertView
 * and rebinds the image, text and listener on every call. Unlike CollectionAdapter it does not
 * override getCount, so the row count comes from ArrayAdapter over the list given to super.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.syvarex.bagu.CollectionActivityOld;
import com.syvarex.bagu.MasterActivity;
import com.syvarex.bagu.R;
import com.syvarex.bagu.customviews.EllipsizingTextView;
import com.syvarex.bagu.customviews.OnMyTouchListener;
import com.syvarex.bagu.data.Collection;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainCollectionAdapter extends ArrayAdapter<Collection> {
	public List<Collection> items;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public int screenWitdh;
	Context context;
	public DisplayImageOptions optionsCollectionImage;

	public MainCollectionAdapter(Context context, int textViewResourceId, List<Collection> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
		// The same placeholder drawable covers loading, empty URIs and failures; images are cached
		// in memory and on disk and decoded as RGB_565 to halve bitmap memory.
		optionsCollectionImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.maincollectionrowbg).showImageForEmptyUri(R.drawable.maincollectionrowbg)
				.showImageOnFail(R.drawable.maincollectionrowbg).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.maincollection_row, null);
		}

		final Collection collection = items.get(position);
		ImageView imgCollectionImage = (ImageView) v.findViewById(R.id.imgMainCollectionImage);
		// A null or empty collectionListImage falls back to the placeholder set in the options.
		imageLoader.displayImage(collection.collectionListImage, imgCollectionImage, optionsCollectionImage);

		EllipsizingTextView lblMainDescription = (EllipsizingTextView) v.findViewById(R.id.lblMainDescription);
		lblMainDescription.setText(collection.description);
		// The three-line limit is set again on every bind, reused rows included.
		lblMainDescription.setMaxLines(3);

		// A fresh listener per bind captures this position's collection, so a recycled row never
		// opens the item it was first built for. The context must be a MasterActivity for the
		// cast.
		v.setOnTouchListener(new OnMyTouchListener() {

			public void onClick() {
				((MasterActivity) context).ChangeScreenWithParam(CollectionActivityOld.class, "COLLECTIONTICKETPARAM", collection.ticket);
			}

		});

		return v;
	}

}
