/*
 * Robolectric tests of getting and reading col1's chapters: free and paid buys, mass buy, short
 * balance, request failures, page downloads with their progress bar, the player filling pages as
 * files arrive, and deletion from My collection. The chapters and rows fields are set by
 * openChapters and read by buy, redraw and downloaded, so openChapters runs first in every test.
 */
package com.syvarex.bagu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syvarex.bagu.Adapters.ChapterAdapter;
import com.syvarex.bagu.data.SaleOrderNew;
import com.syvarex.bagu.database.ChapterDatabase;
import com.syvarex.bagu.database.PageDatabase;
import com.syvarex.bagu.helpers.FileSystemHelper;
import com.syvarex.bagu.information.LoginInformation;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

/** Free and paid chapters, download, player, delete, My collection. */
public class ReadingTest extends AppTestCase {
	CollectionActivityOld chapters;
	ListView rows;

	/** The chapter list of col1: row 0 the book, rows 1 to 5 ch1 to ch5 (ch1, ch2 free; ch3 to ch5 cost 2.50). */
	void openChapters(String email) throws Exception {
		Intent col1 = new Intent().putExtra("COLLECTIONTICKETPARAM", "col1");
		// Login goes through a separate chapter screen first, so the screen kept in chapters is
		// built with the account already stored and labels its buttons for that account.
		if (email != null)
			login(start(CollectionActivityOld.class, col1), email);
		chapters = start(CollectionActivityOld.class, col1);
		rows = BrowseTest.list(chapters, R.id.lvList);
	}

	Button buy(int row) {
		// Goes through BrowseTest.row so a row outside the visible area is scrolled in before its
		// button is read.
		return (Button) BrowseTest.row(rows, row).findViewById(R.id.btnBuy);
	}

	/** Redraws every row, as scrolling a row out and back does. */
	void redraw() {
		((ChapterAdapter) rows.getAdapter()).notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void downloaded(final String ticket) throws Exception {
		// A chapter counts as downloaded when 3 pages are stored for its ticket and none still
		// need downloading.
		waitFor(() -> PageDatabase.GetTotalImageCount(chapters, ticket) == 3 && PageDatabase.GetNeedDownloadImageCount(chapters, ticket) == 0);
	}

	@Test
	public void freeChapterLoggedOutIsStoredDownloadedAndOpened() throws Exception {
		openChapters(null);
		tap(buy(1));
		assertEquals("ch1", opened(chapters).getStringExtra("CHAPTERTICKETPARAM"));
		downloaded("ch1");
		final ProgressBar bar = (ProgressBar) BrowseTest.row(rows, 1).findViewById(R.id.pbChapterRowDownload);
		// The row's progress bar counts finished pages; it reaches 3 and then hides.
		waitFor(() -> bar.getProgress() == 3 && bar.getVisibility() == View.GONE);
		redraw();
		assertEquals("ŞİMDİ OKU", buy(1).getText().toString());
		for (PageDatabase page : PageDatabase.GetPages(chapters, "ch1"))
			assertTrue(new File(FileSystemHelper.GetFilePathForPageThumb(chapters, page.localthumb)).exists());
	}

	@Test
	public void freeChapterLoggedInIsTakenFirstThenRead() throws Exception {
		openChapters("aktif@bagu.com");
		tap(buy(2));
		waitFor(() -> "ŞİMDİ OKU".equals(buy(2).getText().toString()));
		downloaded("ch2");
		// get(1) is used because the account already holds an order for ch3 before this test takes
		// ch2.
		assertEquals("ch2", SaleOrderNew.GetAll(chapters).get(1).ChapterTicket);
		redraw();
		assertEquals("ŞİMDİ OKU", buy(2).getText().toString());
		// Once the chapter is owned and downloaded, the same button opens the player.
		tap(buy(2));
		assertEquals(ComicsPlayerActivity.class.getName(), opened(chapters).getComponent().getClassName());
	}

	@Test
	public void paidChapterAsksToLogIn() throws Exception {
		openChapters(null);
		tap(buy(3));
		assertTrue(dialog().findViewById(R.id.txtLoginEmail) != null);
	}

	@Test
	public void paidChapterIsBoughtAfterTheConfirm() throws Exception {
		openChapters("aktif@bagu.com");
		// ch3 is already owned, so its button shows the same read label as a taken chapter.
		assertEquals("ŞİMDİ OKU", buy(3).getText().toString());
		tap(buy(4));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The confirm buys ch4 alone at 2.50, taking the balance from 10 to 7.5. Exact float
		// comparison works because both values are exact in binary.
		waitFor(() -> new LoginInformation(chapters).GetBaguPara() == 7.5f);
		redraw();
		assertEquals("ŞİMDİ OKU", buy(4).getText().toString());
		downloaded("ch4");
	}

	@Test
	public void massBuyTakesTheOfferedRun() throws Exception {
		openChapters("aktif@bagu.com");
		tap(buy(4));
		// The neutral button takes the offered run of ch4 and ch5 at 2 × 2.50. The balance goes
		// from 10 to 5, and the account then holds 3 orders, counting ch3.
		dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> new LoginInformation(chapters).GetBaguPara() == 5f);
		waitFor(() -> "ŞİMDİ OKU".equals(buy(5).getText().toString()));
		assertEquals(3, SaleOrderNew.GetAll(chapters).size());
	}

	@Test
	public void notEnoughCoinsOffersThePackages() throws Exception {
		openChapters("fakir@bagu.com");
		tap(buy(3));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(BuyBaguParaActivity.class.getName(), opened(chapters).getComponent().getClassName());
	}

	@Test
	public void ownedChapterIsFetchedAtOnceAndFailuresShowTheirMessage() throws Exception {
		openChapters("aktif@bagu.com");
		// the service no longer takes the stored password for the owned ch3
		LoginInformation li = new LoginInformation(chapters);
		// Ticket, email and balance are kept, but the stored password is one the service rejects.
		// The fetch of owned ch3 therefore ends in a dialog and stores nothing.
		li.SetLogin(li.GetTicket(), li.GetEmail(), "eski", 0, li.GetBaguPara());
		tap(buy(3));
		waitFor(() -> shadowOf(dialog()).getMessage().toString().contains("satın"));
		assertFalse(ChapterDatabase.IsHaveChapter(chapters, "ch3"));

		li.SetLogin(li.GetTicket(), li.GetEmail(), "123456", 0, li.GetBaguPara());
		tap(buy(3));
		assertEquals("ch3", opened(chapters).getStringExtra("CHAPTERTICKETPARAM"));

		// With the service stopped the request cannot connect, and that failure is shown in a
		// toast rather than a dialog.
		StandInServer.stop();
		tap(buy(4));
		waitFor(() -> "Lütfen internet bağlantınızı kontrol ediniz.".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * True only when the view holds a bitmap of the given width; full pages are checked at 300 and
	 * thumbnails at 60.
	 */
	static boolean shows(View image, int width) {
		Drawable drawable = ((ImageView) image).getDrawable();
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == width;
	}

	@Test
	public void playerOpenedBeforeTheDownloadShowsEachPageAsItsFileArrives() throws Exception {
		openChapters(null);
		tap(buy(1));
		// waits for the stored pages without waitFor, which would run the main looper and so start
		// the download posted to it; that download then finds the service gone
		for (long end = System.currentTimeMillis() + 15000; PageDatabase.GetTotalImageCount(chapters, "ch1") < 3
				&& System.currentTimeMillis() < end;)
			Thread.sleep(20);
		StandInServer.stop();
		Intent intent = opened(chapters);
		// Joining lets the failed download run finish, so the player opens with page records but
		// no files.
		MainActivity.downloadImagesThread.join(15000);
		ComicsPlayerActivity player = start(ComicsPlayerActivity.class, intent);
		assertTrue(player.btnTopBarOnlyMenu.isShown());
		final ListView thumbs = (ListView) player.findViewById(R.id.lvPages);
		assertEquals(3, thumbs.getAdapter().getCount());
		final View thumb = thumbs.getChildAt(0).findViewById(R.id.imgPage);
		assertTrue(thumb.getWidth() < thumbs.getWidth());

		StandInServer.start();
		// Restarting the service and the download thread lets files arrive while the player is
		// open. The wait ends once the full page and the first and third thumbnails show their
		// bitmaps.
		MainActivity.DownloadImagesThreadStart();
		waitFor(() -> shows(player.findViewById(R.id.imgFullPage), 300) && shows(thumb, 60)
				&& shows(thumbs.getChildAt(2).findViewById(R.id.imgPage), 60));
	}

	@Test
	public void myCollectionListsAndDeletesStoredChapters() throws Exception {
		openChapters(null);
		tap(buy(1));
		opened(chapters);
		downloaded("ch1");
		MyCollectionActivity mine = start(MyCollectionActivity.class, null);
		ListView stored = BrowseTest.list(mine, R.id.lvList);
		assertEquals(2, stored.getAdapter().getCount());
		tap(stored.getChildAt(0));
		Intent intent = opened(mine);
		assertEquals("col1", intent.getStringExtra("COLLECTIONTICKETPARAM"));
		// the detail's title row opens nothing, and its menu offers My collection
		MasterActivity detail = start(MyCollectionDetailActivity.class, intent);
		tap(BrowseTest.list(detail, R.id.lvList).getChildAt(0));
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
		assertEquals(7, UserTest.menu(detail).getListView().getCount());

		final View delete = stored.getChildAt(1).findViewById(R.id.btnDelete);
		// The delete button appears only after the list loads. After the confirm, both the chapter
		// and all its page records are removed.
		waitFor(() -> delete.getVisibility() == View.VISIBLE);
		tap(delete);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> delete.getVisibility() == View.GONE);
		assertFalse(ChapterDatabase.IsHaveChapter(mine, "ch1"));
		assertEquals(0, PageDatabase.GetTotalImageCount(mine, "ch1"));
	}
}
