/*
 * Shows one collection's page from the service and reloads it whenever a tab picks another order.
 * The activity hands itself to the list adapter as its ListItemEventListener. Taps on tabs,
 * publisher logos, chapters and the all-chapters row therefore come back to the four callbacks
 * here. Each callback either reloads the page or moves to another screen with tickets as extras.
 */
package com.syvarex.bagu;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvarex.bagu.Adapters.ListViewDataAdapter;
import com.syvarex.bagu.data.ChapterOrBook;
import com.syvarex.bagu.data.Collection;
import com.syvarex.bagu.data.ListViewData;
import com.syvarex.bagu.data.Publisher;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.helpers.ListItemEventListener;
import com.syvarex.bagu.information.ServiceURLs;

import java.util.List;

/**
 * The collection page from the service, in the order ORDERPARAM gives (1 oldest first, 2 newest first).
 */
public class CollectionActivity extends MasterActivity implements ListItemEventListener {
	/**
	 * Read once in onCreate and reused by every LoadPage call.
	 */
	String collectionTicket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "CollectionActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		SetTitleWithString("SER\u0130");
		collectionTicket = getIntent().getStringExtra("COLLECTIONTICKETPARAM");
		// Without ORDERPARAM the page loads with order 1.
		LoadPage(getIntent().getIntExtra("ORDERPARAM", 1));
	}

	void LoadPage(int order) {
		// The body is built by hand, with the ticket in quotes and the order as a bare number,
		// e.g. {"CollectionTicket":"X","Order":2} for ticket X and order 2.
		SendRequest(ServiceURLs.COLLECTION_PAGE, "{\"CollectionTicket\":\"" + collectionTicket + "\",\"Order\":" + order + "}",
				new TypeToken<ServiceResult<List<ListViewData>>>() {
				}.getType(), new ContentListener<List<ListViewData>>() {
					@Override
					public void OnContent(List<ListViewData> page) {
						((ListView) findViewById(R.id.lvList)).setAdapter(new ListViewDataAdapter(CollectionActivity.this, 0, page,
								CollectionActivity.this));
					}
				});
	}

	@Override
	public void OnTabSelected(int order) {
		LoadPage(order);
	}

	@Override
	public void OnLogoSelected(Publisher publisher) {
		ChangeScreenWithParam(PublishingHouseActivity.class, "PUBLISHERTICKETPARAM", publisher.ticket);
	}

	@Override
	public void OnChapterSelected(ChapterOrBook chapterOrBook) {
		// The chapter screen gets both the chapter ticket and the ticket of its collection.
		ChangeScreenWithParam(ChapterActivity.class, "CHAPTERPARAM", chapterOrBook.chapter.ticket, "COLLECTIONTICKETPARAM",
				chapterOrBook.CollectionTicket);
	}

	@Override
	public void OnAllChaptersSelected(Collection collection) {
		// The screen is opened without an action, so CollectionActivityOld runs outside book mode
		// for this collection.
		ChangeScreenWithParam(CollectionActivityOld.class, "COLLECTIONTICKETPARAM", collection.ticket);
	}
}
