/*
 * Builds the "my collection" list from chapters stored in the local database, and shares that
 * logic with MyCollectionDetailActivity through the static ShowStoredChapters. Each stored chapter
 * becomes a ChapterOrBook row. A title row carrying the collection's ticket and list image goes
 * before each run of chapters from the same collection.
 */
package com.syvarex.bagu;

import android.os.Bundle;
import android.widget.ListView;

import com.syvarex.bagu.Adapters.ChapterAdapter;
import com.syvarex.bagu.data.ChapterOrBook;
import com.syvarex.bagu.data.Collection;
import com.syvarex.bagu.data.SaleOrderNew;
import com.syvarex.bagu.database.ChapterDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters stored on the device, each collection's under its title row.
 */
public class MyCollectionActivity extends MasterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "MyCollectionActivity";
		super.onCreate(savedInstanceState);
		// null shows the chapters of every collection.
		ShowStoredChapters(this, null);
	}

	/** Fills the screen with the stored chapters, of one collection alone when collectionTicket is given. */
	static void ShowStoredChapters(MasterActivity screen, String collectionTicket) {
		screen.setContentView(R.layout.activity_list);
		screen.SetTitleWithString("KOLEKS\u0130YONUM");

		// The rows go to ChapterAdapter with no sale orders, my-collection mode on, and order "1".
		List<ChapterOrBook> rows = new ArrayList<ChapterOrBook>();
		String lastCollectionTicket = null;
		for (ChapterDatabase stored : ChapterDatabase.GetAll(screen)) {
			if (collectionTicket != null && !collectionTicket.equals(stored.collectionTicket))
				continue;
			// A title goes in whenever the ticket differs from the previous row, so grouping
			// follows the stored order. A, A, B gives title A, A, A, title B, B, while A, B, A
			// gives two titles for A.
			if (!stored.collectionTicket.equals(lastCollectionTicket)) {
				ChapterOrBook title = new ChapterOrBook();
				title.isCollectionTitle = true;
				title.CollectionTicket = stored.collectionTicket;
				Collection collection = Collection.Get(screen, stored.collectionTicket);
				// A collection missing from the local table gives a title row with no photo.
				title.CollectionPhotoUrl = collection == null ? null : collection.collectionListImage;
				rows.add(title);
				lastCollectionTicket = stored.collectionTicket;
			}
			ChapterOrBook row = new ChapterOrBook();
			row.CollectionTicket = stored.collectionTicket;
			row.chapter = new ChapterOrBook.Chapter();
			row.chapter.ticket = stored.ticket;
			row.chapter.title = stored.title;
			row.chapter.listViewImage = stored.listViewImage;
			row.chapter.price = stored.price;
			row.chapter.version = stored.version;
			rows.add(row);
		}
		((ListView) screen.findViewById(R.id.lvList)).setAdapter(new ChapterAdapter(screen, 0, rows, new ArrayList<SaleOrderNew>(), true, "1"));
	}
}
