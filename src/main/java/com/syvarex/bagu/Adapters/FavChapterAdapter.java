/*
 * Lists the user's subscribed collections, stored as SubscribeDatabase rows, and labels each with
 * the title of the matching Collection. Tapping the close icon asks for confirmation and then runs
 * UnSubscribeCollectionThread, which calls the unsubscribe service off the UI thread and reports
 * back through the host activity. Tapping the title opens either the collection or its publisher.
 * The context is cast to MasterActivity throughout and to MyAccountActivity after a successful
 * unsubscribe, so the adapter must be created with that activity.
 */
package com.syvarex.bagu.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarex.bagu.CollectionActivity;
import com.syvarex.bagu.MasterActivity;
import com.syvarex.bagu.MyAccountActivity;
import com.syvarex.bagu.PublishingHouseActivity;
import com.syvarex.bagu.R;
import com.syvarex.bagu.data.Collection;
import com.syvarex.bagu.database.SubscribeDatabase;
import com.syvarex.bagu.helpers.FontTools;
import com.syvarex.bagu.servicehelpers.ServiceHelperResult;
import com.syvarex.bagu.servicehelpers.UnSubscribeCollectionService;

import java.util.List;

public class FavChapterAdapter extends ArrayAdapter<SubscribeDatabase> {
	public List<SubscribeDatabase> items;
	Context context;
	public List<Collection> collections;
	/**
	 * Carries the ticket from the close-icon click to UnSubscribeCollectionThread, which reads it
	 * when it runs.
	 */
	String selectedCollectionTicket = "";

	public FavChapterAdapter(Context context, int textViewResourceId, List<Collection> collections, List<SubscribeDatabase> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
		this.collections = collections;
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
			v = vi.inflate(R.layout.favorite_chapter_row, null);
		}

		final SubscribeDatabase subscribeDatabase = items.get(position);
		String collectionName = "";
		// A linear scan over all collections for each row: when several share the ticket the last
		// match wins, and with no match the title stays empty.
		for (Collection collection : collections) {
			if (collection.ticket.equals(subscribeDatabase.CollectionTicket)) {
				collectionName = collection.title;
			}
		}

		TextView lblFavChapterRowTitle = (TextView) v.findViewById(R.id.lblFavChapterRowTitle);
		FontTools.setFontBold(lblFavChapterRowTitle);
		lblFavChapterRowTitle.setText(collectionName);

		ImageView imgFavChapterRowClose = (ImageView) v.findViewById(R.id.imgFavChapterRowClose);
		imgFavChapterRowClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stored before the dialog opens, because the thread started from the confirm
				// button reads this field rather than receiving the ticket as an argument.
				selectedCollectionTicket = subscribeDatabase.CollectionTicket;
				((MasterActivity) context).ShowDialogConfirm("Takip listenizden çıkartmak istediğinizden emin misiniz?", "Onayla", "Vazgeç", new View.OnClickListener() {
					public void onClick(View v) {
						((MasterActivity) context).CloseConfirmDialog();
						((MasterActivity) context).ProgressShowWaiting();
						Thread bst = new UnSubscribeCollectionThread();
						bst.start();
					}
				});
			}
		});

		lblFavChapterRowTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Collection col = Collection.Get(context, subscribeDatabase.CollectionTicket);
				// The subscribed ticket finds col, and the collections of its publisher decide
				// which screen opens.
				List<Collection> collections = Collection.GetAllOrderedWithPublisherTicket(context, col.publisherTicket);

				// With more than one collection, say 3, the collection screen opens on this ticket
				// with ORDERPARAM 2. With 0 or 1, the publisher screen opens instead.
				if (collections.size() > 1) {
					Intent intent = new Intent(context, CollectionActivity.class);
					intent.putExtra("COLLECTIONTICKETPARAM", subscribeDatabase.CollectionTicket);
					intent.putExtra("ORDERPARAM", 2);
					((MasterActivity) context).ChangeScreen(intent);
				} else {
					((MasterActivity) context).ChangeScreenWithParam(PublishingHouseActivity.class, "PUBLISHERTICKETPARAM", col.publisherTicket);
				}
			}
		});

		return v;
	}

	public class UnSubscribeCollectionThread extends Thread {
		@Override
		public void run() {
			UnSubscribeCollectionService unsubscribeCollectionService = new UnSubscribeCollectionService();
			// The service call runs on this worker thread, not the UI thread, and the result's
			// processStatus is compared with ServiceHelperResult.Succes.
			final ServiceHelperResult response = unsubscribeCollectionService.UnSubscribeCollection(context, selectedCollectionTicket);

			if (response.processStatus == ServiceHelperResult.Succes) {
				((MasterActivity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((MyAccountActivity) context).resetList();
						((MasterActivity) context).ShowDialogAlert("Takip listenizden başarıyla çıkarıldı");
					}
				});
			} else {

				((MasterActivity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((MasterActivity) context).ShowDialogAlert(response.errorMessage);
					}
				});
			}

			((MasterActivity) context).ProgressDismiss();
		}
	}
}
