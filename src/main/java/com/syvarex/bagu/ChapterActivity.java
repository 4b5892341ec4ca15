package com.syvarex.bagu;

import android.os.Bundle;

/**
 * One chapter's row (CHAPTERPARAM), to buy and read it, through CollectionActivityOld's request.
 */
public class ChapterActivity extends CollectionActivityOld {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must be set before super.onCreate, because that call already sends the request that
		// reads chapterTicket.
		chapterTicket = getIntent().getStringExtra("CHAPTERPARAM");
		super.onCreate(savedInstanceState);
	}
}
