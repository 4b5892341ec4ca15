/*
 * Loads the chapter's page rows from the local database once and lists them through
 * PlayerPageAdapter. It shows the first page, or the tapped one, full size. A background thread
 * polls the count of pages still to download and, each time the count drops, refreshes the list
 * and redraws the shown page on the UI thread. shownPage is the state both sides share: taps set
 * it and the poller redraws it.
 */
package com.syvarex.bagu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvarex.bagu.Adapters.PlayerPageAdapter;
import com.syvarex.bagu.customviews.ImageViewWithThread;
import com.syvarex.bagu.database.PageDatabase;
import com.syvarex.bagu.helpers.FileSystemHelper;

import java.util.List;

/**
 * Reads a stored chapter (CHAPTERTICKETPARAM) from the device's files: the page thumbnails, and the
 * chosen page full size. Pages still downloading show as their files arrive.
 */
public class ComicsPlayerActivity extends MasterActivity {
	String chapterTicket;
	List<PageDatabase> pages;
	PlayerPageAdapter adapter;
	PageDatabase shownPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "ComicsPlayerActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comics_player);
		SetTopBarHide();

		chapterTicket = getIntent().getStringExtra("CHAPTERTICKETPARAM");
		// The same list object backs the adapter and the click handler, so list positions match.
		pages = PageDatabase.GetPages(this, chapterTicket);
		adapter = new PlayerPageAdapter(this, 0, pages);
		ListView lvPages = (ListView) findViewById(R.id.lvPages);
		lvPages.setAdapter(adapter);
		lvPages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShowPage(pages.get(position));
			}
		});
		if (!pages.isEmpty())
			ShowPage(pages.get(0));
		WaitForDownloads();
	}

	void ShowPage(PageDatabase page) {
		shownPage = page;
		((ImageViewWithThread) findViewById(R.id.imgFullPage)).setImageWithThread(FileSystemHelper.GetFilePathForPage(this, page.localimage));
	}

	/** Looks once a second, as the chapter rows do, and shows the pages again whenever more are downloaded. */
	void WaitForDownloads() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int needCount = PageDatabase.GetNeedDownloadImageCount(ComicsPlayerActivity.this, chapterTicket);
				// Stops when nothing is left to download, or once onDestroy has set
				// ActivityDestroy.
				while (needCount > 0 && !ActivityDestroy) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					int count = PageDatabase.GetNeedDownloadImageCount(ComicsPlayerActivity.this, chapterTicket);
					// Refreshes only when the count falls. Going from 5 to 3 redraws and makes 3
					// the new mark, while staying at 3 does nothing.
					if (count < needCount) {
						needCount = count;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
								// Redrawing the shown page loads its file if that file has just
								// arrived.
								ShowPage(shownPage);
							}
						});
					}
				}
			}
		}).start();
	}
}
