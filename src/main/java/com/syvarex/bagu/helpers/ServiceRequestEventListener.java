package com.syvarex.bagu.helpers;

/**
 * Hears how a ServiceRequest ended; called on the thread that sent it.
 */
public interface ServiceRequestEventListener<T> {
	/** The service answered; for an error answer (success other than 1) content is left null and resultStr holds it whole. */
	void OnHttpRequestFinished(T result, String resultStr);

	/** The service answered with an HTTP error or with something that is not its answer. */
	void OnHttpRequestError();

	/** The service could not be reached. */
	void OnHttpRequestNetworkError();
}
