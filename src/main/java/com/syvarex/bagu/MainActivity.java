/*
 * Requests the main page data, stores its collections locally, and fills the spotlight pager and
 * the publisher and collection lists. It also owns the process-wide image download thread, and
 * DownloadImagesThreadStart launches at most one of them. That thread takes the pages marked as
 * needing download in batches and writes each image and thumbnail to FileSystemHelper's paths. It
 * then marks each page as done.
 */
package com.syvarex.bagu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvarex.bagu.Adapters.MainCollectionAdapter;
import com.syvarex.bagu.Adapters.MainPublishingHouseAdapter;
import com.syvarex.bagu.Adapters.SpotlightAdapter;
import com.syvarex.bagu.data.Collection;
import com.syvarex.bagu.data.MainPageData;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.database.PageDatabase;
import com.syvarex.bagu.helpers.FileSystemHelper;
import com.syvarex.bagu.information.ServiceURLs;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;

/**
 * The home screen: spotlight slides, publishers and collections from the main-page request.
 */
public class MainActivity extends MasterActivity {
	/**
	 * Static, so all MainActivity instances and any caller share one thread.
	 */
	static Thread downloadImagesThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "MainActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SetTitleWithString("BAGU");
		LoadMainPage();
	}

	void LoadMainPage() {
		SendRequest(ServiceURLs.MAIN_PAGE, "{}", new TypeToken<ServiceResult<MainPageData>>() {
		}.getType(), new ContentListener<MainPageData>() {
			@Override
			public void OnContent(MainPageData mainPage) {
				try {
					// Saved before the lists are built, so screens that read collections from the
					// database find them. A database error is only printed.
					Collection.SaveAll(MainActivity.this, mainPage.collections);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				((ViewPager) findViewById(R.id.vpSpotlight)).setAdapter(new SpotlightAdapter(MainActivity.this, mainPage.slides));
				((ListView) findViewById(R.id.lvPublishers)).setAdapter(new MainPublishingHouseAdapter(MainActivity.this, 0, mainPage.publishers));
				((ListView) findViewById(R.id.lvCollections)).setAdapter(new MainCollectionAdapter(MainActivity.this, 0, mainPage.collections));
			}
		});
	}

	/**
	 * Starts, unless it is already running, the thread that downloads the page images and
	 * thumbnails of the stored chapters that still need them; it ends when none is left.
	 */
	public static synchronized void DownloadImagesThreadStart() {
		// Together with the synchronized method, this check keeps a second call from starting a
		// parallel thread while the first is alive.
		if (downloadImagesThread != null && downloadImagesThread.isAlive())
			return;
		// The application context set in MasterActivity.onCreate, so the thread holds on to no
		// screen.
		final Context context = applicationContext;
		downloadImagesThread = new Thread(new Runnable() {
			@Override
			public void run() {
				List<PageDatabase> pages;
				// Queries again after each batch, so pages marked in the meantime are fetched
				// before the thread ends.
				while (!(pages = PageDatabase.GetNeedDownload(context)).isEmpty()) {
					for (PageDatabase page : pages) {
						try {
							Download(page.image, FileSystemHelper.GetFilePathForPage(context, page.localimage));
							Download(page.thumb, FileSystemHelper.GetFilePathForPageThumb(context, page.localthumb));
							// A page is marked only after both files are written, so a failed page
							// stays pending.
							page.SetDownloaded(context);
						} catch (Exception e) {
							// The service is unreachable: the pages stay marked for a later start.
							return;
						}
					}
				}
			}
		});
		downloadImagesThread.start();
	}

	static void Download(String url, String filePath) throws Exception {
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(filePath)) {
			byte[] buffer = new byte[8192];
			// read gives -1 at the end of the stream, which ends the copy. Both streams are closed
			// by try-with-resources, even when an exception propagates.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		}
	}
}
