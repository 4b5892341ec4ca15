/*
 * Supplies ViewPager pages, one per gallery item. instantiateItem inflates a fresh layout, starts
 * loading the item's path through Universal Image Loader, adds the page to the container and
 * returns it as the page key. destroyItem removes that same view, and isViewFromObject matches
 * pages by identity.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvarex.bagu.R;
import com.syvarex.bagu.data.Gallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SliderGalleryAdapter extends PagerAdapter{
    private Context ctx;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private List<Gallery> gallery;
	public DisplayImageOptions optionsPopular;
    
    public SliderGalleryAdapter(Context ctx,
    		List<Gallery> gallery) {
        this.ctx = ctx;
        this.gallery = gallery;
        
		// One background drawable is used while loading, for an empty path and on failure, so a
		// page is never blank; images are cached in memory and on disk as RGB_565.
		optionsPopular = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.maincollectionheaderbg)
        .showImageForEmptyUri(R.drawable.maincollectionheaderbg)
        .showImageOnFail(R.drawable.maincollectionheaderbg)
		.cacheInMemory(true) 
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();        
    }
    
    @Override
    public int getCount()
    {
        return gallery.size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup collection, int position)
    {
       	LayoutInflater vi;
        vi = (LayoutInflater)this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Nothing is recycled: every call inflates a new page, and destroyItem is the only place
        // pages are removed.
        RelativeLayout convertView = (RelativeLayout) vi.inflate(R.layout.slidergallery_row, null);

    	
        final Gallery galleryItem = gallery.get(position);
        
        ImageView imgPopular = (ImageView) convertView.findViewById(R.id.imgGalleryItem);
        
        String image = galleryItem.path;
        imageLoader.displayImage(image, imgPopular, optionsPopular);
                
        View customViewLayout = convertView;
        // The page must be in the container before it is returned, since the pager only lays out
        // children of that container.
        collection.addView(customViewLayout);
        
        return customViewLayout;
    }
    
    /**
     * The container is cast to ViewPager, so this adapter fits only a ViewPager host.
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
