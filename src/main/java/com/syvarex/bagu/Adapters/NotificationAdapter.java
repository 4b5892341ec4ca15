/*
 * Binds each notification to a row showing its title and description. The title's weight marks
 * whether it has been read. Tapping the row asks the hosting MasterActivity to open
 * NotificationDetailActivity with the notification's id.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvarex.bagu.MasterActivity;
import com.syvarex.bagu.NotificationDetailActivity;
import com.syvarex.bagu.R;
import com.syvarex.bagu.data.Notification;
import com.syvarex.bagu.helpers.FontTools;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<Notification>{
	Context context;
	public List<Notification> items;
	
	public NotificationAdapter(Context context, int textViewResourceId, List<Notification> objects) {
		super(context, textViewResourceId, objects);
		items = objects;
		this.context = context; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused without a holder, so every field and font below is set again on each
		// bind; otherwise a recycled row would keep the previous item's title weight.
		if (convertView == null) {
            LayoutInflater vi;
            vi = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.notification_row, null);
        }
        
        final Notification notification = items.get(position);
        
        TextView lblNotiTitle = (TextView) convertView.findViewById(R.id.lblNotiTitle);
        lblNotiTitle.setText(notification.title);
        
        // Unread notifications are shown in bold
        if(notification.isRead){
        	FontTools.setFontMedium(lblNotiTitle);
        }
        else{
        	FontTools.setFontBold(lblNotiTitle);
        }
        
        TextView lblNotiDetail = (TextView) convertView.findViewById(R.id.lblNotiDetail);
        lblNotiDetail.setText(notification.description);
        FontTools.setFontMedium(lblNotiDetail);
        
        // The listener is replaced on each bind so a recycled row opens its current notification;
        // the cast throws ClassCastException unless the context is a MasterActivity.
        convertView.setOnClickListener(new View.OnClickListener() {
    	    @Override
    	    public void onClick(View v) {
    	    	((MasterActivity)context).ChangeScreenWithParam(NotificationDetailActivity.class,"NOTIFICATIONPARAM",notification.id);
    	    }
    	});
        return convertView;
	}
}
