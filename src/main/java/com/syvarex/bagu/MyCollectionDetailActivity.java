package com.syvarex.bagu;

import android.os.Bundle;

/**
 * My collection's chapters of one collection (COLLECTIONTICKETPARAM).
 */
public class MyCollectionDetailActivity extends MyCollectionActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		collectionTicket = getIntent().getStringExtra("COLLECTIONTICKETPARAM");
		super.onCreate(savedInstanceState);
	}
}
