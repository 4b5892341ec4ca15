/*
 * Screen for a user whose account is not yet activated. It pre-fills the stored email and shows
 * how many days are left to activate. From there the user can resend the activation mail to that
 * address, or to a changed one, or log out. When no days remain, availableMenu is cleared; the
 * menu button is hidden and onKeyDown blocks the back key. Resending posts the login ticket and
 * the email asynchronously, and every callback moves to the UI thread to show a dialog. The screen
 * also listens for the soft keyboard and resizes the login panel, restoring its saved height when
 * the keyboard hides.
 */
package com.syvarex.bagu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvarex.bagu.customviews.OnMyTouchListener;
import com.syvarex.bagu.customviews.RelativeLayoutLayoutThatDetectsSoftKeyboard;
import com.syvarex.bagu.data.RegisterUserResultData;
import com.syvarex.bagu.data.ResultServiceError;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.helpers.FontTools;
import com.syvarex.bagu.helpers.JSONConverter;
import com.syvarex.bagu.helpers.ServiceRequest;
import com.syvarex.bagu.helpers.ServiceRequestEventListener;
import com.syvarex.bagu.helpers.Tools;
import com.syvarex.bagu.helpers.ValidationHelper;
import com.syvarex.bagu.information.LoginInformation;
import com.syvarex.bagu.information.ServiceURLs;

import java.lang.reflect.Type;

public class ActivationActivity extends MasterActivity implements
		RelativeLayoutLayoutThatDetectsSoftKeyboard.Listener {

	LinearLayout llLoginFrom;
	RelativeLayout rlLoginMain;
	EditText txtEmail;
	Button btnReSend, btnLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "ActivationActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation);
		this.SetTopBarHide();

		rlMain.setBackgroundColor(Color.parseColor("#3f91bb"));

		initialize();
		RegisterViewHandlers();

		// The keyboard-detecting root layout reports show and hide events to onSoftKeyboardShown.
		final RelativeLayoutLayoutThatDetectsSoftKeyboard mainLayout = (RelativeLayoutLayoutThatDetectsSoftKeyboard) findViewById(R.id.rlKeyboard);
		mainLayout.setListener(this);
	}

	private void initialize() {
		llLoginFrom = (LinearLayout) findViewById(R.id.llLoginFrom);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		rlLoginMain = (RelativeLayout) findViewById(R.id.rlLoginMain);

		FontTools.setFontRegular(txtEmail);

		btnReSend = (Button) findViewById(R.id.btnReSend);
		FontTools.setFontMedium(btnReSend);

		btnLogout = (Button) findViewById(R.id.btnLogout);
		FontTools.setFontMedium(btnLogout);

		LoginInformation li = new LoginInformation(ActivationActivity.this);
		txtEmail.setText(li.GetEmail());

		TextView lblActivationText = (TextView) findViewById(R.id.lblActivationText);
		FontTools.setFontRegular(lblActivationText);

		// With zero or negative days left, the default text stays. The menu is disabled here, and
		// this flag also makes onKeyDown swallow the back key.
		if (li.GetDaysLeftToActivate() > 0) {
			lblActivationText
					.setText("Aktivasyon i\u00e7in "
							+ li.GetDaysLeftToActivate()
							+ " g\u00fcn\u00fcn\u00fcz kald\u0131. Aktivasyon mailinizi tekrar g\u00f6nderebilir veya email adresinizi de\u011fi\u015ftirebilirsiniz.");
		} else {
			availableMenu = false;
			this.btnTopBarOnlyMenu.setVisibility(View.GONE);
		}

	}

	private void RegisterViewHandlers() {
		btnReSend.setOnTouchListener(new OnMyTouchListener() {

			@Override
			public void onClick() {
				BtnReSend_Click();
			}
		});

		btnLogout.setOnTouchListener(new OnMyTouchListener() {

			@Override
			public void onClick() {
				BtnLogout_Click();
			}
		});

	}

	private void BtnReSend_Click() {
		if (!ValidationHelper.ValEditTextForEmail(txtEmail)) {
			ShowDialogAlert("L\u00fctfen email adresinizi kontrol ediniz");
		} else {
			ReSendRequest();
		}
	}

	private void ReSendRequest() {
		ProgressShowWaiting();

		// The anonymous TypeToken subclass keeps the full generic type, so the JSON reply can be
		// parsed into ServiceResult of RegisterUserResultData.
		Type t = new TypeToken<ServiceResult<RegisterUserResultData>>() {
		}.getType();
		ServiceRequest<ServiceResult<RegisterUserResultData>> request = new ServiceRequest<ServiceResult<RegisterUserResultData>>(
				this, ServiceURLs.RESEND_ACTIVATION, true, t);

		LoginInformation li = new LoginInformation(this);
		// The data parameter is a hand-built JSON string. It pairs the stored ticket with whatever
		// email is currently in the field, so an edited address is sent as typed.
		request.AddParam("data", "{\"ticket\":\"" + li.GetTicket()
				+ "\",\"Email\":\"" + txtEmail.getText().toString() + "\"}");

		request.addServiceEventListener(new ServiceRequestEventListener<ServiceResult<RegisterUserResultData>>() {

			@Override
			public void OnHttpRequestFinished(
					final ServiceResult<RegisterUserResultData> result,
					String resultStr) {
				// A success value of 1 means the mail was sent. Any other value re-reads the raw
				// reply as an error payload.
				if (result.success == 1) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ShowDialogAlert("Aktivasyon mailiniz ba\u015far\u0131 ile g\u00f6nderildi");
							ProgressDismiss();
						}

					});

				} else {

					// The same response text is parsed again with the error type, because the
					// first parse used the success content type.
					Type t = new TypeToken<ServiceResult<ResultServiceError>>() {
					}.getType();
					@SuppressWarnings("unchecked")
					final ServiceResult<ResultServiceError> resultError = (ServiceResult<ResultServiceError>) new JSONConverter(
							t).FromJson(resultStr);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The try also catches a failed parse, where resultError or its
							// content is null, and falls back to the generic message. Error id 8
							// gets the address-in-use message.
							try {
								if (resultError.content.id == 8) {
									ShowDialogAlert("Mail adresi kullan\u0131mdad\u0131r. L\u00fctfen farkl\u0131 bir mail adresi ile tekrar deneyiniz");
								} else {
									ShowDialogAlert("Beklenmedik bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz");
								}
							} catch (Exception ex) {
								ShowDialogAlert("Beklenmedik bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz");
							}
							ProgressDismiss();
						}
					});

				}
			}

			@Override
			public void OnHttpRequestError() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							ShowDialogAlert("Beklenmedik bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz");
						} catch (Exception ei) {
						}
					}
				});
				ProgressDismiss();

			}

			@Override
			public void OnHttpRequestNetworkError() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							ShowDialogAlert("L\u00fctfen internet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz");
						} catch (Exception ei) {
						}
					}
				});
				ProgressDismiss();
			}
		});
		// Returns at once; the waiting indicator shown at the start stays up until one of the
		// three callbacks dismisses it.
		request.SendRequestAsync();
	}

	private void BtnLogout_Click() {
		Logout();
	}

	/**
	 * Panel height saved on the first keyboard show. Zero means nothing is saved yet, so a hide
	 * before any show leaves the layout unchanged.
	 */
	int defaultHeight = 0;

	public void onSoftKeyboardShown(boolean isShowing, int height) {
		if (isShowing == true) {
			ViewGroup.LayoutParams layoutParams = rlLoginMain
					.getLayoutParams();
			if (defaultHeight == 0)
				defaultHeight = layoutParams.height;

			// Example with a screen height of 1920, height of 1200 and density 3. The keyboard
			// height is 720, and diff is 720 - 210 = 510. The panel becomes 1920 - 510 - 141 =
			// 1269 pixels.
			int keyboardheight = MasterActivity.height - height;
			int diff = keyboardheight - Tools.convertIntDpToPixel(70f, this);
			layoutParams.height = MasterActivity.height - diff
					- Tools.convertIntDpToPixel(47f, this);
			rlLoginMain.setLayoutParams(layoutParams);

			
		} else {
			if (defaultHeight != 0) {
				ViewGroup.LayoutParams layoutParams = rlLoginMain
						.getLayoutParams();
				layoutParams.height = defaultHeight;
				rlLoginMain.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning false without calling super means the default back handling never starts,
			// so the user cannot leave this screen with the back key.
			if (!availableMenu)
				return false;
			else
				return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
