/*
 * Requests one notification by the id in NOTIFICATIONPARAM, together with the user's ticket. It
 * then shows the title in the bold font and the description in the regular font.
 */
package com.syvarex.bagu;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvarex.bagu.data.Notification;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.helpers.FontTools;
import com.syvarex.bagu.information.LoginInformation;
import com.syvarex.bagu.information.ServiceURLs;

/**
 * One notification (NOTIFICATIONPARAM); the service counts it as read.
 */
public class NotificationDetailActivity extends MasterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "NotificationDetailActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_detail);
		SetTitleWithString("B\u0130LD\u0130R\u0130M");

		// Both values go into the JSON body as quoted strings joined by hand.
		SendRequest(ServiceURLs.GET_NOTIFICATION, "{\"Id\":\"" + getIntent().getStringExtra("NOTIFICATIONPARAM") + "\",\"UserTicket\":\""
				+ new LoginInformation(this).GetTicket() + "\"}", new TypeToken<ServiceResult<Notification>>() {
				}.getType(), new ContentListener<Notification>() {
					@Override
					public void OnContent(Notification notification) {
						// The labels can be found here because setContentView placed the layout
						// before the request was sent.
						TextView lblTitle = (TextView) findViewById(R.id.lblNotificationTitle);
						lblTitle.setText(notification.title);
						FontTools.setFontBold(lblTitle);
						TextView lblDescription = (TextView) findViewById(R.id.lblNotificationDescription);
						lblDescription.setText(notification.description);
						FontTools.setFontRegular(lblDescription);
					}
				});
	}
}
