/*
 * Posts the user's and the collection's tickets as one JSON form field and waits for the answer on
 * the calling thread. The listener fills a shared result object, which is returned after
 * SendRequest ends.
 */
package com.syvarex.bagu.servicehelpers;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvarex.bagu.data.ResultServiceError;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.database.SubscribeDatabase;
import com.syvarex.bagu.helpers.JSONConverter;
import com.syvarex.bagu.helpers.ServiceRequest;
import com.syvarex.bagu.helpers.ServiceRequestEventListener;
import com.syvarex.bagu.information.LoginInformation;
import com.syvarex.bagu.information.ServiceURLs;

import java.lang.reflect.Type;
import java.sql.SQLException;

/**
 * Unfollows a collection: first at the service, then the local row. Blocks; call it off the UI thread.
 */
public class UnSubscribeCollectionService {
	public ServiceHelperResult UnSubscribeCollection(final Context context, final String collectionTicket) {
		final ServiceHelperResult response = new ServiceHelperResult();
		// Kept when the answer is an HTTP error or cannot be parsed, since that listener leaves it
		// unchanged.
		response.errorMessage = "Beklenmedik bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz";
		Type t = new TypeToken<ServiceResult<Integer>>() {
		}.getType();
		ServiceRequest<ServiceResult<Integer>> request = new ServiceRequest<ServiceResult<Integer>>(context,
				ServiceURLs.UNSUBSCRIBE_COLLECTION, true, t);
		request.AddParam("data", "{\"UserTicket\":\"" + new LoginInformation(context).GetTicket() + "\",\"CollectionTicket\":\""
				+ collectionTicket + "\"}");
		request.addServiceEventListener(new ServiceRequestEventListener<ServiceResult<Integer>>() {
			@Override
			@SuppressWarnings("unchecked")
			public void OnHttpRequestFinished(ServiceResult<Integer> result, String resultStr) {
				// success 1 means the service dropped the follow, so only then is the local row
				// deleted.
				if (result.success == 1) {
					try {
						SubscribeDatabase.UnSubscribe(context, collectionTicket);
						// Set only after the row is gone; a database failure leaves the status
						// Error with the default message.
						response.processStatus = ServiceHelperResult.Succes;
					} catch (SQLException e) {
					}
				} else {
					Type t = new TypeToken<ServiceResult<ResultServiceError>>() {
					}.getType();
					// resultStr is parsed again because ServiceRequest emptied content for a
					// failed answer.
					ServiceResult<ResultServiceError> error = (ServiceResult<ResultServiceError>) new JSONConverter(t).FromJson(resultStr);
					// The service's message replaces the default only when present.
					if (error.content != null && error.content.message != null)
						response.errorMessage = error.content.message;
				}
			}

			@Override
			public void OnHttpRequestError() {
			}

			@Override
			public void OnHttpRequestNetworkError() {
				response.errorMessage = "L\u00fctfen internet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz";
			}
		});
		// Runs synchronously, so response is complete when returned; SendRequestAsync would return
		// it before the listener fills it.
		request.SendRequest();
		return response;
	}
}
