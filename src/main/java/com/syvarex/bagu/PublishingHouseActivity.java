/*
 * Lists, through CollectionAdapter, the collections of the publisher whose ticket arrives in
 * PUBLISHERTICKETPARAM, reading them from the local database rather than the service.
 */
package com.syvarex.bagu;

import android.os.Bundle;
import android.widget.ListView;

import com.syvarex.bagu.Adapters.CollectionAdapter;
import com.syvarex.bagu.data.Collection;

/**
 * A publisher's stored collections, in their order.
 */
public class PublishingHouseActivity extends MasterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "PublishingHouseActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		SetTitleWithString("YAYINEV\u0130");
		// CollectionActivity passes the publisher's ticket here when a logo is tapped.
		String publisherTicket = getIntent().getStringExtra("PUBLISHERTICKETPARAM");
		((ListView) findViewById(R.id.lvList)).setAdapter(new CollectionAdapter(this, 0,
				Collection.GetAllOrderedWithPublisherTicket(this, publisherTicket)));
	}
}
