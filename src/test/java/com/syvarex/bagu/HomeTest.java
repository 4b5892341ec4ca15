package com.syvarex.bagu;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

public class HomeTest extends AppTestCase {
	@Test
	public void startsOnHomeWithThePublishers() throws Exception {
		final MainActivity home = start(MainActivity.class, null);
		final ListView publishers = (ListView) home.findViewById(R.id.lvPublishers);
		waitFor(() -> publishers.getAdapter() != null);
		// three publishers, two a row
		assertEquals(2, publishers.getAdapter().getCount());
	}
}
