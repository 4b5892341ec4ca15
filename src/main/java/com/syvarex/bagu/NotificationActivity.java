/*
 * Sets up the list frame in onCreate, then fetches the user's notifications from the service in
 * onResume and fills the list with a new NotificationAdapter each time.
 */
package com.syvarex.bagu;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvarex.bagu.Adapters.NotificationAdapter;
import com.syvarex.bagu.data.Notification;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.information.LoginInformation;
import com.syvarex.bagu.information.ServiceURLs;

import java.util.List;

/**
 * The notifications, loaded again each time the screen shows so that read ones lose their bold.
 */
public class NotificationActivity extends MasterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "NotificationActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		SetTitleWithString("B\u0130LD\u0130R\u0130MLER");
	}

	/**
	 * onResume runs after onCreate and again on each return, e.g. back from a notification's
	 * detail, so the list is reloaded every time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The stored login's ticket is placed in the JSON body by concatenation, inside quotes.
		SendRequest(ServiceURLs.GET_NOTIFICATIONS, "{\"UserTicket\":\"" + new LoginInformation(this).GetTicket() + "\"}",
				new TypeToken<ServiceResult<List<Notification>>>() {
				}.getType(), new ContentListener<List<Notification>>() {
					@Override
					public void OnContent(List<Notification> notifications) {
						((ListView) findViewById(R.id.lvList)).setAdapter(new NotificationAdapter(NotificationActivity.this, 0,
								notifications));
					}
				});
	}
}
