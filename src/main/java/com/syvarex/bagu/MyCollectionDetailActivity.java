/*
 * Shows the stored chapters of the collection named in COLLECTIONTICKETPARAM, using
 * MyCollectionActivity's list builder, which also sets the layout and title.
 */
package com.syvarex.bagu;

import android.os.Bundle;

/**
 * My collection's chapters of one collection (COLLECTIONTICKETPARAM).
 */
public class MyCollectionDetailActivity extends MasterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "MyCollectionDetailActivity";
		super.onCreate(savedInstanceState);
		MyCollectionActivity.ShowStoredChapters(this, getIntent().getStringExtra("COLLECTIONTICKETPARAM"));
	}
}
