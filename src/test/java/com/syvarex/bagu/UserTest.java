package com.syvarex.bagu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvarex.bagu.data.SaleOrderNew;
import com.syvarex.bagu.database.SubscribeDatabase;
import com.syvarex.bagu.information.LoginInformation;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** About, log in and out, activation, the menu. */
public class UserTest extends AppTestCase {
	static AlertDialog menu(MasterActivity screen) throws Exception {
		screen.btnTopBarOnlyMenu.performClick();
		return dialog();
	}

	static void logInWithTheDialog(MasterActivity screen, String email, String password) throws Exception {
		AlertDialog menu = menu(screen);
		// The test relies on the last menu item being the log-in entry while nobody is logged in.
		shadowOf(menu).clickOnItem(menu.getListView().getCount() - 1);
		AlertDialog login = dialog();
		((EditText) login.findViewById(R.id.txtLoginEmail)).setText(email);
		((EditText) login.findViewById(R.id.txtLoginPassword)).setText(password);
		// Nothing is awaited here, so each caller waits for its own outcome.
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aboutShowsItsTextAndSocialLinks() throws Exception {
		AboutAppActivity about = start(AboutAppActivity.class, null);
		assertTrue(((TextView) about.findViewById(R.id.lblAboutApp)).getText().toString().contains("BAGU"));
		// the title, measured with real fonts, stays clear of the menu button
		int[] title = new int[2], button = new int[2];
		about.lblTopBarTitle.getLocationInWindow(title);
		about.btnTopBarOnlyMenu.getLocationInWindow(button);
		// The title's right edge is its left x plus its width. For example, a title at x=40 that
		// is 200 wide ends at 240, so the button must start at 240 or later.
		assertTrue(title[0] + about.lblTopBarTitle.getWidth() <= button[0]);
		assertEquals(View.VISIBLE, about.rlSocial.getVisibility());
		about.findViewById(R.id.btnTwitter).performClick();
		assertEquals(about.getString(R.string.social_twitter), opened(about).getDataString());
	}

	@Test
	public void menuOpensEveryScreenButTheCurrentOne() throws Exception {
		MainActivity home = start(MainActivity.class, null);
		AlertDialog menu = menu(home);
		// The home screen's menu has six entries, and index 3 opens the BAGU PARA purchase screen.
		assertEquals(6, menu.getListView().getCount());
		shadowOf(menu).clickOnItem(3);
		assertEquals(BuyBaguParaActivity.class.getName(), opened(home).getComponent().getClassName());
	}

	@Test
	public void logInStoresTheUserAndLogOutClearsIt() throws Exception {
		MainActivity home = start(MainActivity.class, null);
		logInWithTheDialog(home, "aktif@bagu.com", "yanlis");
		waitFor(() -> AccountTest.message().contains("hatalı"));

		logInWithTheDialog(home, "aktif@bagu.com", "123456");
		waitFor(() -> new LoginInformation(home).GetIsLoggedIn());
		// The ticket, the two subscriptions and chapter "ch3" must match what the sample data
		// holds for this account.
		assertEquals("u1", new LoginInformation(home).GetTicket());
		assertEquals(2, SubscribeDatabase.GetAll(home).size());
		assertEquals("ch3", SaleOrderNew.GetAll(home).get(0).ChapterTicket);

		AlertDialog menu = menu(home);
		// Once logged in, the same last position logs out instead.
		shadowOf(menu).clickOnItem(menu.getListView().getCount() - 1);
		assertEquals(MainActivity.class.getName(), opened(home).getComponent().getClassName());
		assertFalse(new LoginInformation(home).GetIsLoggedIn());
		// A sum of zero shows that both local tables were emptied.
		assertEquals(0, SubscribeDatabase.GetAll(home).size() + SaleOrderNew.GetAll(home).size());
	}

	@Test
	public void accountNotActivatedOpensActivationWhichResendsTheMail() throws Exception {
		MainActivity home = start(MainActivity.class, null);
		logInWithTheDialog(home, "yeni@bagu.com", "123456");
		// The activation screen is started with the intent that home opened after the failed
		// login, so it gets what the login passed on.
		ActivationActivity activation = start(ActivationActivity.class, opened(home));
		// The spaces around 5 make it match the day count as a whole number, so a count such as 15
		// would not pass.
		assertTrue(((TextView) activation.findViewById(R.id.lblActivationText)).getText().toString().contains(" 5 "));
		assertTrue(activation.btnTopBarOnlyMenu.isShown());
		EditText email = (EditText) activation.findViewById(R.id.txtEmail);
		View resend = activation.findViewById(R.id.btnReSend);

		// An incomplete address is rejected before any request is sent, so its message is checked
		// without waiting.
		email.setText("yeni@");
		tap(resend);
		assertEquals("Lütfen email adresinizi kontrol ediniz", AccountTest.message());
		email.setText("aktif@bagu.com");
		tap(resend);
		waitFor(() -> AccountTest.message().startsWith("Mail adresi kullanımdadır"));
		email.setText("yeni2@bagu.com");
		tap(resend);
		waitFor(() -> AccountTest.message().equals("Aktivasyon mailiniz başarı ile gönderildi"));
		// With the server stopped, the next resend cannot connect and must show the connection
		// message.
		StandInServer.stop();
		tap(resend);
		waitFor(() -> AccountTest.message().equals("Lütfen internet bağlantınızı kontrol ediniz"));

		tap(activation.findViewById(R.id.btnLogout));
		assertEquals(MainActivity.class.getName(), opened(activation).getComponent().getClassName());
		assertFalse(new LoginInformation(home).GetIsLoggedIn());
	}

	@Test
	public void activationPastItsDaysKeepsTheUserAndAnUnknownAccountFails() throws Exception {
		MainActivity home = start(MainActivity.class, null);
		login(home, "eski@bagu.com");
		LoginInformation li = new LoginInformation(home);
		li.SetLogin("u0", li.GetEmail(), "123456", 0, 0);
		ActivationActivity activation = start(ActivationActivity.class, null);
		assertEquals(View.GONE, activation.btnTopBarOnlyMenu.getVisibility());
		assertTrue(((TextView) activation.findViewById(R.id.lblActivationText)).getText().toString().contains("aktive"));
		// A full back press, down and then up, must leave the activity running.
		activation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activation.isFinishing());

		tap(activation.findViewById(R.id.btnReSend));
		waitFor(() -> AccountTest.message().startsWith("Beklenmedik"));

		// the keyboard takes the lower half: the panel shrinks, and returns when it goes
		View panel = activation.findViewById(R.id.rlLoginMain);
		View keyboardLayout = activation.findViewById(R.id.rlKeyboard);
		int full = View.MeasureSpec.makeMeasureSpec(MasterActivity.height, View.MeasureSpec.EXACTLY);
		// Measuring the keyboard layout at half the height stands in for an open keyboard.
		keyboardLayout.measure(full, View.MeasureSpec.makeMeasureSpec(MasterActivity.height / 2, View.MeasureSpec.EXACTLY));
		assertTrue(panel.getLayoutParams().height > 0 && panel.getLayoutParams().height < MasterActivity.height);
		keyboardLayout.measure(full, full);
		// -1 is MATCH_PARENT, so the panel fills the screen again once the keyboard is gone.
		assertEquals(-1, panel.getLayoutParams().height);
	}
}
