/*
 * Robolectric tests of browsing: home with its spotlight pager, publisher grid and collections; a
 * publisher's collection list; the mixed-row collection page built from the views package; and the
 * older chapter list. list() waits for a list to be filled. row() scrolls a position into view
 * before reading it, because a ListView keeps children only for visible positions.
 */
package com.syvarex.bagu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Home, publisher, collection page, chapter list. */
public class BrowseTest extends AppTestCase {
	/**
	 * Waits until the list has an adapter and at least one laid-out child, which is when the
	 * screen's background load has filled it. A list that stays empty fails at waitFor's timeout.
	 */
	static ListView list(MasterActivity screen, int id) throws Exception {
		final ListView list = (ListView) screen.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}

	@Test
	public void homeShowsSlidesPublishersAndCollections() throws Exception {
		MainActivity home = start(MainActivity.class, null);
		ListView publishers = list(home, R.id.lvPublishers);
		// Logos are paired two to a row, so three publishers give 2 adapter rows.
		assertEquals(2, publishers.getAdapter().getCount());
		// the odd third publisher leaves the last right slot empty
		View lastRow = publishers.getChildAt(1);
		assertEquals(View.INVISIBLE, lastRow.findViewById(R.id.imgLogo2).getVisibility());
		lastRow.findViewById(R.id.imgLogo1).performClick();
		assertEquals("p3", opened(home).getStringExtra("PUBLISHERTICKETPARAM"));

		// tap sends a down and up touch pair, because these rows react to touch events, not
		// clicks.
		tap(list(home, R.id.lvCollections).getChildAt(0));
		Intent collection = opened(home);
		assertEquals(CollectionActivityOld.class.getName(), collection.getComponent().getClassName());
		assertEquals("col1", collection.getStringExtra("COLLECTIONTICKETPARAM"));

		ViewPager spotlight = (ViewPager) home.findViewById(R.id.vpSpotlight);
		spotlight.getChildAt(0).findViewById(R.id.imgPopularItem).performClick();
		assertEquals("http://example.com/kampanya", opened(home).getDataString());
		spotlight.getChildAt(1).findViewById(R.id.imgPopularItem).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		// the third slide's link has no scheme, so no app takes it
		shadowOf(home.getApplication()).checkActivities(true);
		spotlight.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Every child currently laid out is clicked, because after jumping to item 2 the third
		// slide's child index is not fixed.
		for (int i = 0; i < spotlight.getChildCount(); i++)
			spotlight.getChildAt(i).findViewById(R.id.imgPopularItem).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void publisherListsItsStoredCollections() throws Exception {
		list(start(MainActivity.class, null), R.id.lvCollections);
		PublishingHouseActivity publisher = start(PublishingHouseActivity.class,
				new Intent().putExtra("PUBLISHERTICKETPARAM", "p1"));
		ListView collections = list(publisher, R.id.lvList);
		assertEquals(2, collections.getAdapter().getCount());
		tap(collections.getChildAt(1));
		assertEquals("col2", opened(publisher).getStringExtra("COLLECTIONTICKETPARAM"));
	}

	/** Scrolls the list to the row at position, as a user does, and gives its view. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Children are indexed from the first visible position; for example, position 10 with
		// first visible position 7 is child 3.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void collectionPageShowsEveryRowAndSwitchesOrder() throws Exception {
		CollectionActivity page = start(CollectionActivity.class, new Intent().putExtra("COLLECTIONTICKETPARAM", "col1"));
		ListView rows = list(page, R.id.lvList);
		// slider, logo, text, tab, five chapters, all chapters, two prices
		assertEquals(11, rows.getAdapter().getCount());
		// Row 10 is the ViewDoubleCredit row, and its left price is shown with two decimals.
		assertEquals("4.99", ((TextView) row(rows, 10).findViewById(R.id.lblPrice1)).getText().toString());
		// Row 9 is the ViewAllChapter row, whose tap opens the older chapter list.
		row(rows, 9).performClick();
		assertEquals(CollectionActivityOld.class.getName(), opened(page).getComponent().getClassName());
		row(rows, 4).performClick();
		assertEquals("ch1", opened(page).getStringExtra("CHAPTERPARAM"));
		row(rows, 1).findViewById(R.id.imgLogo).performClick();
		assertEquals("p1", opened(page).getStringExtra("PUBLISHERTICKETPARAM"));

		// The newest tab reports code 2. The page reloads in that order, so row 4 then holds a
		// chapter whose title contains 5.
		row(rows, 3).findViewById(R.id.lblTabNewest).performClick();
		// the list is refilled when the answer comes, row 4 missing meanwhile
		waitFor(() -> row(rows, 4) != null && ((TextView) row(rows, 4).findViewById(R.id.lblChapterTitle)).getText().toString().contains("5"));
	}

	@Test
	public void chapterListLabelsOpensBooksAndChapters() throws Exception {
		CollectionActivityOld chapters = start(CollectionActivityOld.class, new Intent().putExtra("COLLECTIONTICKETPARAM", "col1"));
		ListView rows = list(chapters, R.id.lvList);
		// the book, then ch1 to ch5
		assertEquals(6, rows.getAdapter().getCount());
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.btnBuy).getVisibility());
		assertEquals("ÜCRETSİZ OKU", ((Button) rows.getChildAt(1).findViewById(R.id.btnBuy)).getText().toString());
		assertEquals("SATIN AL   2.50", ((Button) rows.getChildAt(3).findViewById(R.id.btnBuy)).getText().toString());

		tap(rows.getChildAt(0));
		Intent book = opened(chapters);
		// The book opens the same activity with BOOK_ACTION, so that intent is fed to a new
		// CollectionActivityOld, which lists 2 rows.
		assertEquals(CollectionActivityOld.BOOK_ACTION, book.getAction());
		ListView bookRows = list(start(CollectionActivityOld.class, book), R.id.lvList);
		assertEquals(2, bookRows.getAdapter().getCount());

		tap(rows.getChildAt(3));
		Intent chapter = opened(chapters);
		assertEquals("ch3", chapter.getStringExtra("CHAPTERPARAM"));
		ListView one = list(start(ChapterActivity.class, chapter), R.id.lvList);
		assertEquals(1, one.getAdapter().getCount());
	}
}
