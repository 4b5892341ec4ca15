/*
 * Builds one chapters request from the intent's extras and lists the answer with ChapterAdapter,
 * together with the locally stored sale orders. Book mode, chosen by the intent action, adds the
 * book ticket, the order type and the my-collection flag. Otherwise the order is "1" and the flag
 * is false. A subclass can narrow the request to one chapter by setting chapterTicket before this
 * onCreate runs.
 */
package com.syvarex.bagu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvarex.bagu.Adapters.ChapterAdapter;
import com.syvarex.bagu.data.ChapterOrBook;
import com.syvarex.bagu.data.SaleOrderNew;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.information.ServiceURLs;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A collection's chapters and books from the service or, with BOOK_ACTION, a book's chapters.
 */
public class CollectionActivityOld extends MasterActivity {
	public static String BOOK_ACTION = "com.syvarex.bagu.BOOK_ACTION";
	/** Set by ChapterActivity to list that chapter alone. */
	String chapterTicket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "CollectionActivityOld";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		SetTitleWithString("SAYILAR");

		Intent intent = getIntent();
		boolean isBook = BOOK_ACTION.equals(intent.getAction());
		// The extra is read only in book mode; outside it the flag stays false.
		final boolean isMyCollection = isBook && intent.getBooleanExtra("ISMYCOLLECTIONPARAM", false);
		final String orderType = isBook ? intent.getStringExtra("ORDERTYPE") : "1";
		JsonObject params = new JsonObject();
		params.addProperty("CollectionTicket", intent.getStringExtra("COLLECTIONTICKETPARAM"));
		// Gson's addProperty with a null string stores a JSON null. Outside book mode BookTicket
		// goes as null, and ChapterTicket or Order can go as null too.
		params.addProperty("BookTicket", isBook ? intent.getStringExtra("BOOKTICKETPARAM") : null);
		params.addProperty("Order", orderType);
		params.addProperty("ChapterTicket", chapterTicket);
		SendRequest(ServiceURLs.GET_CHAPTERS, params.toString(), new TypeToken<ServiceResult<List<ChapterOrBook>>>() {
		}.getType(), new ContentListener<List<ChapterOrBook>>() {
			@Override
			public void OnContent(List<ChapterOrBook> chapters) {
				// Starts empty so that a database failure still lists the chapters, only without
				// sale orders.
				List<SaleOrderNew> saleOrders = new ArrayList<SaleOrderNew>();
				try {
					saleOrders = SaleOrderNew.GetAll(CollectionActivityOld.this);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				((ListView) findViewById(R.id.lvList)).setAdapter(new ChapterAdapter(CollectionActivityOld.this, 0, chapters,
						saleOrders, isMyCollection, orderType));
			}
		});
	}
}
