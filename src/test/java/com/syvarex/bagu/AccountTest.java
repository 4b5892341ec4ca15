/*
 * Robolectric tests of the account screens: the followed list with unfollow, the read state of
 * notifications, and the BAGU PARA package list with its payment-method dialog. Each test drives
 * screens through AppTestCase helpers that run the main looper until background answers arrive.
 * Results are read from views, dialogs and the intents activities ask to start.
 */
package com.syvarex.bagu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** My account, notifications, BAGU PARA packages. */
public class AccountTest extends AppTestCase {
	/**
	 * Waits through dialog() for the latest non-progress dialog to show. Because waitFor calls
	 * this repeatedly, a dialog that has not appeared yet only delays the check.
	 */
	static String message() throws Exception {
		return shadowOf(dialog()).getMessage().toString();
	}

	@Test
	public void myAccountUnfollowsAndOpensCollections() throws Exception {
		MainActivity home = start(MainActivity.class, null);
		BrowseTest.list(home, R.id.lvCollections);
		login(home, "aktif@bagu.com");
		MyAccountActivity account = start(MyAccountActivity.class, null);
		// This second screen is built while col1 is still followed, so its list keeps the row that
		// the first screen later removes.
		MyAccountActivity sameAccount = start(MyAccountActivity.class, null);
		ListView followed = BrowseTest.list(account, R.id.lvList);
		assertEquals(2, followed.getAdapter().getCount());

		followed.getChildAt(0).findViewById(R.id.lblFavChapterRowTitle).performClick();
		Intent collection = opened(account);
		assertEquals(CollectionActivity.class.getName(), collection.getComponent().getClassName());
		// A followed collection opens CollectionActivity with ORDERPARAM 2, the code ViewTab uses
		// for newest.
		assertEquals(2, collection.getIntExtra("ORDERPARAM", 0));
		followed.getChildAt(1).findViewById(R.id.lblFavChapterRowTitle).performClick();
		assertEquals("p2", opened(account).getStringExtra("PUBLISHERTICKETPARAM"));

		followed.getChildAt(0).findViewById(R.id.imgFavChapterRowClose).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The unfollow request runs in the background, so the count is polled until it drops from
		// 2 to 1.
		waitFor(() -> followed.getAdapter().getCount() == 1);
		assertEquals("Takip listenizden başarıyla çıkarıldı", message());

		// the other screen still lists col1, which the service no longer has as followed
		ListView stale = BrowseTest.list(sameAccount, R.id.lvList);
		stale.getChildAt(0).findViewById(R.id.imgFavChapterRowClose).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The refusal comes from a background request, so this polls until its message is the one
		// shown.
		waitFor(() -> message().equals("Bu koleksiyona abone değilsiniz"));
	}

	@Test
	public void notificationsShowUnreadBoldAndOpenTheirDetail() throws Exception {
		NotificationActivity notifications = start(NotificationActivity.class, null);
		ListView rows = BrowseTest.list(notifications, R.id.lvList);
		assertEquals(3, rows.getAdapter().getCount());
		rows.getChildAt(0).performClick();
		// Robolectric records the start request without launching anything, so the recorded intent
		// is passed to a detail screen started by hand.
		NotificationDetailActivity detail = start(NotificationDetailActivity.class, opened(notifications));
		TextView title = (TextView) detail.findViewById(R.id.lblNotificationTitle);
		waitFor(() -> title.getText().length() > 0);

		// A fresh list built after the detail loaded shows row 0 as read: its title matches the
		// detail and its typeface differs from unread row 1. On the first load, that same row had
		// the unread typeface.
		ListView again = BrowseTest.list(start(NotificationActivity.class, null), R.id.lvList);
		TextView read = (TextView) again.getChildAt(0).findViewById(R.id.lblNotiTitle);
		TextView unread = (TextView) again.getChildAt(1).findViewById(R.id.lblNotiTitle);
		assertEquals(title.getText(), read.getText());
		assertNotSame(unread.getTypeface(), read.getTypeface());
		assertSame(unread.getTypeface(), ((TextView) rows.getChildAt(0).findViewById(R.id.lblNotiTitle)).getTypeface());
	}

	@Test
	public void packagesShowPricesAndPaymentMethods() throws Exception {
		BuyBaguParaActivity packages = start(BuyBaguParaActivity.class, null);
		ListView rows = BrowseTest.list(packages, R.id.lvList);
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("4.99", ((TextView) rows.getChildAt(1).findViewById(R.id.lblPrice)).getText().toString());
		// Clicking row 1 at position 1 opens the payment-method dialog for that package. Its first
		// method's drawable is checked against its resource id.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		ListView methods = dialog().getListView();
		assertEquals(3, methods.getAdapter().getCount());
		ImageView logo = (ImageView) methods.getAdapter().getView(0, null, methods).findViewById(R.id.imvPaymentMethod);
		assertEquals(R.drawable.kredikartilogo, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}
}
