/*
 * Lists every locally stored collection through FavChapterAdapter, together with the stored
 * subscription rows, so the adapter can tell which collections the user follows.
 */
package com.syvarex.bagu;

import android.os.Bundle;
import android.widget.ListView;

import com.syvarex.bagu.Adapters.FavChapterAdapter;
import com.syvarex.bagu.data.Collection;
import com.syvarex.bagu.database.SubscribeDatabase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The collections the user follows.
 */
public class MyAccountActivity extends MasterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "MyAccountActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		SetTitleWithString("HESABIM");
		resetList();
	}

	public void resetList() {
		// The list stays empty if the database read fails, so the collections still show. Each
		// call builds a new adapter.
		List<SubscribeDatabase> subscriptions = new ArrayList<SubscribeDatabase>();
		try {
			subscriptions = SubscribeDatabase.GetAll(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		((ListView) findViewById(R.id.lvList)).setAdapter(new FavChapterAdapter(this, 0, Collection.GetAll(this), subscriptions));
	}
}
