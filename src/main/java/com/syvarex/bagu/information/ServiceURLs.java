/*
 * Each constant is a path that callers pass as ServiceRequest's url argument;
 * UnSubscribeCollectionService posts to UNSUBSCRIBE_COLLECTION.
 */
package com.syvarex.bagu.information;

/**
 * The service's paths; ServiceRequest puts the service address (the service_url setting) before them.
 */
public class ServiceURLs {
	/**
	 * Changing a value changes the address that every caller of that constant requests.
	 */
	public static final String LOGIN = "Login";
	public static final String RESEND_ACTIVATION = "ResendActivation";
	public static final String MAIN_PAGE = "MainPage";
	public static final String COLLECTION_PAGE = "CollectionPage";
	public static final String GET_CHAPTERS = "GetChapters";
	public static final String HAVE_ENOUGH_COIN_FOR_CHAPTER = "HaveEnoughCoinForChapter";
	public static final String BUY_CHAPTER_FREE = "BuyChapterFree";
	public static final String BUY_PAID_CHAPTER = "BuyPaidChapter";
	public static final String BUY_PAID_MULTI_CHAPTER = "BuyPaidMultiChapter";
	public static final String GET_CHAPTER_DATA = "GetChapterData";
	/**
	 * Posted with one data parameter holding a JSON object of the user and collection tickets.
	 */
	public static final String UNSUBSCRIBE_COLLECTION = "UnSubscribeCollection";
	public static final String GET_BAGU_PARA = "GetBaguPara";
	public static final String GET_PAYMENT_METHODS = "GetPaymentMethods";
	public static final String GET_NOTIFICATIONS = "GetNotifications";
	public static final String GET_NOTIFICATION = "GetNotification";
}
