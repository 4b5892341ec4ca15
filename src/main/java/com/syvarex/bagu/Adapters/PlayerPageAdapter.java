/*
 * Shows page thumbnails stored on the device. Each bind first shows a loading placeholder, then
 * resolves the page's localthumb to a file path and hands it to ImageViewWithThread to load.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syvarex.bagu.R;
import com.syvarex.bagu.customviews.ImageViewWithThread;
import com.syvarex.bagu.database.PageDatabase;
import com.syvarex.bagu.helpers.FileSystemHelper;

import java.util.List;

public class PlayerPageAdapter extends ArrayAdapter<PageDatabase>{
	Context context;
	List<PageDatabase> items;
	
	public PlayerPageAdapter(Context context, int textViewResourceId, List<PageDatabase> objects) {
		super(context, textViewResourceId, objects);
		items = objects;
		this.context = context; 		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
            LayoutInflater vi;
            vi = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.playerpage_row, null);            
        }
        final PageDatabase page = items.get(position);

        ImageViewWithThread imgPage = (ImageViewWithThread)convertView.findViewById(R.id.imgPage);
        // The placeholder replaces any thumbnail left in a recycled row from an earlier page while
        // the new one loads.
        imgPage.setImageResource(R.drawable.imageloading);
	        
        SetImage(page,imgPage);
        return convertView;
	}
	
	/**
	 * Builds the thumbnail path through FileSystemHelper and starts the threaded load; an
	 * OutOfMemoryError thrown here is caught, so getView still returns the row.
	 */
	public void SetImage(PageDatabase page, ImageViewWithThread imgPage){
		try {						
			String filePath = FileSystemHelper.GetFilePathForPageThumb(context,page.localthumb);
			imgPage.setImageWithThread(filePath);			
		} catch (OutOfMemoryError e) {
			
		}	
	}	
}
