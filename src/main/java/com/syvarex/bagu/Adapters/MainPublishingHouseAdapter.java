/*
 * Shows publishers as a grid with two logos per row. getCount halves the list size, rounding up,
 * and getView maps row p to list indexes 2p and 2p+1. The first time a row view is inflated, its
 * logo widths and row height are sized from MasterActivity.width, and a holder is stored in the
 * view's tag so reused rows skip that work. Tapping a logo asks the hosting MasterActivity to open
 * PublishingHouseActivity with that publisher's ticket.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvarex.bagu.MasterActivity;
import com.syvarex.bagu.PublishingHouseActivity;
import com.syvarex.bagu.R;
import com.syvarex.bagu.data.Publisher;
import com.syvarex.bagu.helpers.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainPublishingHouseAdapter extends ArrayAdapter<Publisher>{
	Context context;
	/**
	 * This is the same list handed to the superclass; getCount and getView index it directly, so
	 * changes to it show up on the next redraw.
	 */
	public List<Publisher> publishers;
	public int screenWitdh;
	ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions optionsImage;
    
	public MainPublishingHouseAdapter(Context context, int textViewResourceId, List<Publisher> objects) {
		super(context, textViewResourceId, objects);
		publishers = objects;		
		this.context = context;
        // Logos are cached in memory and on disk and decoded as RGB_565, which takes two bytes per
        // pixel instead of four.
        optionsImage = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolderMainPublishingHouse holder;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_main_publishing_house, null);
            
            // Example on a 1080 px screen at density 3: margin is 96, width is 984, item_width is
            // 492, and image_bg_width is 492 + 12 = 504.
            int margin = Tools.convertIntDpToPixel(32,context);
            int width = MasterActivity.width - margin;
            int item_width = width / 2;
            int image_bg_width = item_width + Tools.convertIntDpToPixel(4,context);
    		holder = new ViewHolderMainPublishingHouse();
        	holder.imvLogo1 = (ImageView) v.findViewById(R.id.imgLogo1);
        	holder.imvLogo2 = (ImageView) v.findViewById(R.id.imgLogo2);
        	holder.rlMain = (RelativeLayout)v.findViewById(R.id.rlMain);
        	holder.imvLogo1.getLayoutParams().width = image_bg_width;
        	holder.imvLogo2.getLayoutParams().width = image_bg_width;
        	
        	// Logo images keep a 290x196 aspect ratio
        	int image_height = item_width * 196 / 290;
            // Continuing the example: image_height is 492 * 196 / 290 = 332 after integer
            // division, so row_height is 332 + 12 = 344.
            int row_height = image_height + Tools.convertIntDpToPixel(4,context);
            holder.rlMain.getLayoutParams().height = row_height;
        	
            // Sizes are set only when a view is inflated, so a recycled row keeps them. The else
            // branch relies on every view passed back carrying this holder.
            v.setTag(holder);
        } else {
    		holder = (ViewHolderMainPublishingHouse)v.getTag();
        }
        // Each row shows two publishers side by side
        int positionLeft = position * 2;
        int positionRight = position * 2 + 1;
        // The left index is always in range, because getCount rounds up: with 5 publishers, row 2
        // reads index 4.
        final Publisher publisherLeft = publishers.get(positionLeft);
        final Publisher publisherRight;
        
        imageLoader.displayImage(publisherLeft.coverImage, holder.imvLogo1, optionsImage);
        
        // With an odd count, the last row has no right publisher: with 5 publishers, row 2 would
        // need index 5.
        if(positionRight < publishers.size()){
        	publisherRight = publishers.get(positionRight);
        	// A recycled row may have hidden this view earlier, so it is made visible again on
        	// every bind.
        	holder.imvLogo2.setVisibility(View.VISIBLE);
            imageLoader.displayImage(publisherRight.coverImage, holder.imvLogo2, optionsImage);
        }
        else{
        	publisherRight = null;
        	// INVISIBLE rather than GONE keeps the slot's space, so the left logo stays where it
        	// is.
        	holder.imvLogo2.setVisibility(View.INVISIBLE);
        }
        
        // Listeners are replaced on every bind so that a recycled row opens the publisher it now
        // shows; the cast requires the context to be a MasterActivity.
        holder.imvLogo1.setOnClickListener(new View.OnClickListener() {
    	    @Override
    	    public void onClick(View v) {
    	    	((MasterActivity)context).ChangeScreenWithParam(PublishingHouseActivity.class,"PUBLISHERTICKETPARAM",publisherLeft.ticket);
    	    }
    	});  
 
        // The listener is set even when the slot is empty, but the view is then invisible and gets
        // no clicks.
        holder.imvLogo2.setOnClickListener(new View.OnClickListener() {
    	    @Override
    	    public void onClick(View v) {
    	    	((MasterActivity)context).ChangeScreenWithParam(PublishingHouseActivity.class,"PUBLISHERTICKETPARAM",publisherRight.ticket);
    	    }
    	});
        return v;
	}
	
	/**
	 * Row count is the list size divided by two, rounded up: 4 gives 2, 5 gives 3, 0 gives 0.
	 */
	@Override
	public int getCount() {
		if(publishers.size() % 2 == 0){
			return publishers.size() / 2;
		}
		else{
			return (publishers.size() / 2) + 1;
		}		
	}
	
	/**
	 * Caches the row's two logo views and its container, so a reused row skips findViewById.
	 */
	static class ViewHolderMainPublishingHouse{
        ImageView imvLogo1;
        ImageView imvLogo2;
        RelativeLayout rlMain;
	}
}
