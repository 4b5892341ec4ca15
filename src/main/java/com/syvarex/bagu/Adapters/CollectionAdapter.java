/*
 * Shows each Collection as a row whose image is fetched by the shared ImageLoader, and opens
 * CollectionActivityOld for that collection when the row is touched. Rows are reused through
 * convertView. The image and touch listener are set again on every bind, so a recycled row always
 * reflects its current item.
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
import com.syvarex.bagu.customviews.OnMyTouchListener;
import com.syvarex.bagu.data.Collection;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectionAdapter extends ArrayAdapter<Collection> {
	public List<Collection> items;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public int screenWitdh;
	Context context;
	public DisplayImageOptions optionsCollectionImage;

	public CollectionAdapter(Context context, int textViewResourceId, List<Collection> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
		// The maincollectionrowbg drawable is shown while loading, for an empty URI and when
		// loading fails. Images are cached in memory and on disk and decoded as RGB_565, which
		// uses two bytes per pixel instead of four for ARGB_8888.
		optionsCollectionImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.maincollectionrowbg).showImageForEmptyUri(R.drawable.maincollectionrowbg)
				.showImageOnFail(R.drawable.maincollectionrowbg).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.collection_row, null);
		}

		final Collection collection = items.get(position);
		ImageView imgCollectionImage = (ImageView) v.findViewById(R.id.imgCollectionImage);
		// The URL is the collection's collectionListImage; if it is null or empty, the placeholder
		// from the options is shown.
		imageLoader.displayImage(collection.collectionListImage, imgCollectionImage, optionsCollectionImage);

		// A new listener is attached on each bind and captures the final collection for this
		// position, so a recycled row opens its current item's ticket under COLLECTIONTICKETPARAM.
		// The context must be a MasterActivity for the cast in onClick.
		v.setOnTouchListener(new OnMyTouchListener() {

			public void onClick() {
				((MasterActivity) context).ChangeScreenWithParam(CollectionActivityOld.class, "COLLECTIONTICKETPARAM", collection.ticket);
			}

		});

		return v;
	}

}
