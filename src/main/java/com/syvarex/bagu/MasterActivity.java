/*
 * Gives every screen a shared frame, a menu, dialogs, login and logout, screen changes, and the
 * SendRequest call used to reach the service. A screen sets ActivityName, calls super.onCreate,
 * then calls setContentView with its own layout. Only after that may it set the title or hide the
 * top bar, because those views are found in setContentView. Static fields are refreshed by each
 * onCreate and shared by all screens and by MainActivity's download thread. The progress and
 * confirm dialogs are held in fields so later calls can close them.
 */
package com.syvarex.bagu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvarex.bagu.data.LoginData;
import com.syvarex.bagu.data.ResultServiceError;
import com.syvarex.bagu.data.SaleOrderNew;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.database.SubscribeDatabase;
import com.syvarex.bagu.helpers.FontTools;
import com.syvarex.bagu.helpers.JSONConverter;
import com.syvarex.bagu.helpers.ServiceRequest;
import com.syvarex.bagu.helpers.ServiceRequestEventListener;
import com.syvarex.bagu.information.LoginInformation;
import com.syvarex.bagu.information.ServiceURLs;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of every screen: the shared frame with its top bar, menu and social bar, the dialogs,
 * the login and the moves between screens.
 */
public class MasterActivity extends BaseActivity {
	/** The screen's name, set by each screen before super.onCreate; the menu leaves it out. */
	public String ActivityName = "";
	/**
	 * Screen size in pixels, taken again in each screen's onCreate.
	 */
	public static int width, height;
	public static Typeface font;
	static Context applicationContext;
	/**
	 * When false, the menu button opens nothing.
	 */
	public boolean availableMenu = true;
	/**
	 * ActivityDestroy lets background loops, such as ComicsPlayerActivity's poller, stop once the
	 * screen is gone.
	 */
	public boolean ActivityDestroy = false, ActivityPause = false;

	public RelativeLayout rlMain, rlSocial;
	public Button btnTopBarOnlyMenu;
	TextView lblTopBarTitle;
	ProgressDialog progressDialog;
	AlertDialog confirmDialog;

	/**
	 * Parallel with MENU_SCREENS: index i names screen i, so both arrays must change together.
	 */
	static final String[] MENU_NAMES = { "ANA SAYFA", "KOLEKS\u0130YONUM", "HESABIM", "B\u0130LD\u0130R\u0130MLER", "BAGU PARA SATIN AL",
			"HAKKINDA" };
	static final Class<?>[] MENU_SCREENS = { MainActivity.class, MyCollectionActivity.class, MyAccountActivity.class,
			NotificationActivity.class, BuyBaguParaActivity.class, AboutAppActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Refreshed by every screen, and read by MainActivity's download thread.
		applicationContext = getApplicationContext();
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;
		// The font asset is loaded once per process and then reused.
		if (font == null)
			font = Typeface.createFromAsset(getAssets(), "fonts/helvetica_neue_medium.ttf");
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(applicationContext));
	}

	/** Puts the screen's layout inside the shared frame. */
	@Override
	public void setContentView(int layoutResID) {
		// The frame goes in first, and the screen's layout is then inflated into its flContent and
		// attached.
		super.setContentView(R.layout.activity_master);
		ViewGroup content = (ViewGroup) findViewById(R.id.flContent);
		LayoutInflater.from(this).inflate(layoutResID, content, true);
		// The frame's views are looked up only here, so calling SetTitleWithString before
		// setContentView would find lblTopBarTitle null.
		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		rlSocial = (RelativeLayout) findViewById(R.id.rlSocial);
		lblTopBarTitle = (TextView) findViewById(R.id.lblTopBarTitle);
		FontTools.setFontBold(lblTopBarTitle);
		btnTopBarOnlyMenu = (Button) findViewById(R.id.btnTopBarOnlyMenu);
		btnTopBarOnlyMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowMenu();
			}
		});
	}

	public void SetTitleWithString(String title) {
		lblTopBarTitle.setText(title);
	}

	public void SetTopBarHide() {
		findViewById(R.id.rlTopBar).setVisibility(View.GONE);
	}

	/** Each social button opens its link, the links being string settings. */
	public void SetSocialEvents() {
		int[] buttons = { R.id.btnFacebook, R.id.btnTwitter, R.id.btnInstagram };
		final int[] links = { R.string.social_facebook, R.string.social_twitter, R.string.social_instagram };
		for (int i = 0; i < buttons.length; i++) {
			// A final copy is made on each pass, because the listener cannot capture the changing
			// i.
			final int link = links[i];
			findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChangeScreen(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(link))));
				}
			});
		}
	}

	void ShowMenu() {
		if (!availableMenu)
			return;
		final List<String> names = new ArrayList<String>();
		final List<Class<?>> screens = new ArrayList<Class<?>>();
		for (int i = 0; i < MENU_SCREENS.length; i++) {
			// Compares the class's simple name with ActivityName, so a screen whose name matches
			// is left out of its own menu.
			if (!MENU_SCREENS[i].getSimpleName().equals(ActivityName)) {
				names.add(MENU_NAMES[i]);
				screens.add(MENU_SCREENS[i]);
			}
		}
		final boolean loggedIn = new LoginInformation(this).GetIsLoggedIn();
		// The last entry toggles login, and index screens.size() always lands on it. On
		// MainActivity five screens stay, so choice 5 logs in or out.
		names.add(loggedIn ? "\u00c7IKI\u015e YAP" : "G\u0130R\u0130\u015e YAP");
		new AlertDialog.Builder(this).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which < screens.size())
					ChangeScreen(screens.get(which));
				else if (loggedIn)
					Logout();
				else
					ShowDialogLogin();
			}
		}).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityPause = false;
	}

	@Override
	protected void onDestroy() {
		// ProgressDismiss only posts its work, so the waiting sign closes on the UI thread after
		// this.
		ActivityDestroy = true;
		ProgressDismiss();
		super.onDestroy();
	}

	/** Safe to call from any thread. */
	public void ShowDialogAlert(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A finishing screen has no window left for a dialog, so the alert is skipped.
				if (!isFinishing())
					new AlertDialog.Builder(MasterActivity.this).setMessage(message).setPositiveButton("TAMAM", null).show();
			}
		});
	}

	public void ShowDialogConfirm(String message, View.OnClickListener onOk) {
		ShowDialogConfirm(message, "EVET", "HAYIR", onOk);
	}

	/** onOk runs on the OK button; it closes the dialog itself with CloseConfirmDialog. */
	public void ShowDialogConfirm(String message, String okText, String cancelText, View.OnClickListener onOk) {
		// getButton returns a button only after show(). Setting the listener at that point
		// replaces the default closing, so the dialog stays open until onOk closes it.
		confirmDialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(okText, null)
				.setNegativeButton(cancelText, null).show();
		confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onOk);
	}

	/** Offers to buy one chapter or, for massMessage, several at once. */
	public void ShowDialogBuyChapter(String message, String massMessage, View.OnClickListener buyOne, View.OnClickListener buyMass) {
		// message and massMessage are separated by a blank line. Both buy buttons keep the dialog
		// open until CloseConfirmDialog is called.
		confirmDialog = new AlertDialog.Builder(this).setMessage(message + "\n\n" + massMessage)
				.setPositiveButton("SATIN AL", null).setNeutralButton("TOPLU SATIN AL", null).setNegativeButton("KAPAT", null).show();
		confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(buyOne);
		confirmDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(buyMass);
	}

	public void CloseConfirmDialog() {
		// Closes only the most recent confirm or buy dialog shown.
		if (confirmDialog != null)
			confirmDialog.dismiss();
	}

	public void ProgressShowWaiting() {
		// Runs on the calling thread, and adds no second dialog while one is already showing.
		if (progressDialog == null || !progressDialog.isShowing())
			progressDialog = ProgressDialog.show(this, null, "L\u00fctfen bekleyiniz...", true);
	}

	/** Safe to call from any thread. */
	public void ProgressDismiss() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			}
		});
	}

	/** Asks for the e-mail and password and logs in with them. */
	public void ShowDialogLogin() {
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("G\u0130R\u0130\u015e YAP").setView(view)
				.setPositiveButton("G\u0130R\u0130\u015e", null).setNegativeButton("VAZGE\u00c7", null).show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The e-mail is trimmed, and the password is taken as typed.
				String email = ((EditText) view.findViewById(R.id.txtLoginEmail)).getText().toString().trim();
				String password = ((EditText) view.findViewById(R.id.txtLoginPassword)).getText().toString();
				// Closed before Login so that the waiting sign shows alone.
				dialog.dismiss();
				Login(email, password);
			}
		});
	}

	void Login(String email, final String password) {
		JsonObject params = new JsonObject();
		params.addProperty("Email", email);
		params.addProperty("Password", password);
		SendRequest(ServiceURLs.LOGIN, params.toString(), new TypeToken<ServiceResult<LoginData>>() {
		}.getType(), new ContentListener<LoginData>() {
			@Override
			public void OnContent(LoginData login) {
				// Stored before the subscriptions and purchases, so the login stays saved even if
				// the database steps fail.
				new LoginInformation(MasterActivity.this).SetLogin(login.ticket, login.email, password,
						login.daysLeftToActivate, login.coin);
				try {
					// One try covers both loops, so an SQLException ends the remaining inserts of
					// both.
					for (String collectionTicket : login.subscribedCollections)
						SubscribeDatabase.Insert(MasterActivity.this, collectionTicket);
					for (String chapterTicket : login.boughtChapters) {
						SaleOrderNew saleOrder = new SaleOrderNew();
						saleOrder.ChapterTicket = chapterTicket;
						saleOrder.Insert(MasterActivity.this);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// An account that is not yet activated goes on to ActivationActivity.
				if (!login.isActivated)
					ChangeScreen(ActivationActivity.class);
			}
		});
	}

	/** What a screen does with the content of the service's answer; called on the UI thread. */
	public interface ContentListener<T> {
		void OnContent(T content);
	}

	/**
	 * Posts data to the service path url while the waiting sign shows; the answer's content, read as
	 * type (a ServiceResult), reaches onContent, and an error answer or a failure shows its message.
	 */
	public <T> void SendRequest(String url, String data, Type type, final ContentListener<T> onContent) {
		ProgressShowWaiting();
		// The caller's type token tells the request how to read the answer.
		ServiceRequest<ServiceResult<T>> request = new ServiceRequest<ServiceResult<T>>(this, url, true, type);
		request.AddParam("data", data);
		request.addServiceEventListener(new ServiceRequestEventListener<ServiceResult<T>>() {
			@Override
			@SuppressWarnings("unchecked")
			public void OnHttpRequestFinished(final ServiceResult<T> result, String resultStr) {
				// The waiting sign closes before the result is looked at, on every path.
				ProgressDismiss();
				// Any success value other than 1 is an error. The raw text is read again as an
				// error result, and its message is shown, or a general message when content is
				// null.
				if (result.success != 1) {
					Type t = new TypeToken<ServiceResult<ResultServiceError>>() {
					}.getType();
					ServiceResult<ResultServiceError> error = (ServiceResult<ResultServiceError>) new JSONConverter(t).FromJson(resultStr);
					ShowDialogAlert(error.content != null ? error.content.message : "Beklenmedik bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz");
					return;
				}
				// Content reaches the screen only on success, and on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onContent.OnContent(result.content);
					}
				});
			}

			@Override
			public void OnHttpRequestError() {
				ProgressDismiss();
				ShowDialogAlert("Beklenmedik bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz");
			}

			@Override
			public void OnHttpRequestNetworkError() {
				ProgressDismiss();
				ShowDialogAlert("L\u00fctfen internet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz");
			}
		});
		request.SendRequestAsync();
	}

	/** Clears the login and the user's stored rows, and returns home. */
	public void Logout() {
		new LoginInformation(this).Clear();
		try {
			// One try covers both deletes, so if deleting subscriptions fails, the sale orders are
			// not deleted.
			SubscribeDatabase.DeleteAll(this);
			SaleOrderNew.DeleteAll(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// CLEAR_TOP closes the screens above an existing MainActivity, and finish then closes this
		// screen.
		ChangeScreen(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
		finish();
	}

	/** Safe to call from any thread. */
	public void ChangeScreen(final Intent intent) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(intent);
			}
		});
	}

	public void ChangeScreen(Class<?> screen) {
		ChangeScreen(new Intent(this, screen));
	}

	/**
	 * The value is put as a String extra.
	 */
	public void ChangeScreenWithParam(Class<?> screen, String key, String value) {
		ChangeScreen(new Intent(this, screen).putExtra(key, value));
	}

	public void ChangeScreenWithParam(Class<?> screen, String key1, String value1, String key2, String value2) {
		ChangeScreen(new Intent(this, screen).putExtra(key1, value1).putExtra(key2, value2));
	}

	/**
	 * value3 goes in as a boolean extra and must be read with getBooleanExtra, as
	 * ISMYCOLLECTIONPARAM is in CollectionActivityOld. The action selects modes such as
	 * BOOK_ACTION.
	 */
	public void ChangeScreenWithParamAndAction(Class<?> screen, String key1, String value1, String key2, String value2, String key3,
			boolean value3, String key4, String value4, String action) {
		ChangeScreen(new Intent(this, screen).putExtra(key1, value1).putExtra(key2, value2).putExtra(key3, value3)
				.putExtra(key4, value4).setAction(action));
	}
}
