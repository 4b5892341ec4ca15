/*
 * Supplies ViewPager pages for a list of slides. Each page is a fresh layout whose image is loaded
 * from the slide's photo_path. Tapping the image opens the slide's link with an ACTION_VIEW
 * intent. Pages are added to the container in instantiateItem and removed in destroyItem, and the
 * returned view doubles as its page key.
 */
package com.syvarex.bagu.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvarex.bagu.R;
import com.syvarex.bagu.data.Slide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpotlightAdapter  extends PagerAdapter{
    Context context;
    ImageLoader imageLoader = ImageLoader.getInstance();
    List<Slide> spotlightItems;
	public DisplayImageOptions options;
    public SpotlightAdapter(Context context,
        List<Slide> spotlightItems) {
        this.context = context;
        this.spotlightItems = spotlightItems;        
		// The loading placeholder is also shown for an empty path and on a failed load; images are
		// cached in memory and on disk as RGB_565.
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.loadingimage)
        .showImageForEmptyUri(R.drawable.loadingimage)
        .showImageOnFail(R.drawable.loadingimage)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();        
    }
    
    @Override
    public int getCount()
    {
        // One page per slide; an empty list gives a pager with no pages.
        return spotlightItems.size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup collection, int position)
    {
       	LayoutInflater vi;
        vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new page; nothing is reused between positions.
        RelativeLayout convertView = (RelativeLayout) vi.inflate(R.layout.spotlight_row, null);
    	
        // Final, so the click listener below keeps the slide for this page.
        final Slide spotlightItem = spotlightItems.get(position);
        ImageView imgPopular = (ImageView) convertView.findViewById(R.id.imgPopularItem);
        String image = spotlightItem.photo_path;
        imageLoader.displayImage(image, imgPopular, options);
        
        // Open the slide's link in the browser, if it has one
        imgPopular.setOnClickListener(new View.OnClickListener() {
    	    @Override
    	    public void onClick(View v) {
    	    	// Null and empty links do nothing; any other string is parsed as a URI and sent to
    	    	// whatever app handles it, and nothing happens when no app does.
    	    	if(spotlightItem.link != null && !spotlightItem.link.equals("")){
            		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotlightItem.link));
            		try {
            			// ActivityNotFoundException is caught and only its stack trace is printed,
            			// so the tap is ignored instead of crashing the app.
            			context.startActivity(browserIntent);
            		} catch (ActivityNotFoundException e) {
            			e.printStackTrace();
            		}
    	    	}    	    		
    	    }
    	});	        
                
        View customViewLayout = convertView;
        // The page must be added to the container before it is returned, because the pager lays
        // out only that container's children.
        collection.addView(customViewLayout);
        
        return customViewLayout;
    }
    
    /**
     * The container is cast to ViewPager and the object to ViewGroup, which holds because
     * instantiateItem returns the inflated RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object object)
    {
        ((ViewPager) collection).removeView((ViewGroup) object);
    }
    
    @Override
    public Parcelable saveState() { return null; } 
    @Override
    public boolean isViewFromObject(View view, Object object) { return view==object; }
    @Override
    public void startUpdate(ViewGroup container) { }
    @Override
    public void finishUpdate(ViewGroup container) { }
}
