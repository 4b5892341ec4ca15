package com.syvarex.bagu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvarex.bagu.Adapters.PlayerPageAdapter;
import com.syvarex.bagu.customviews.ImageViewWithThread;
import com.syvarex.bagu.database.PageDatabase;
import com.syvarex.bagu.helpers.FileSystemHelper;

import java.util.List;

/**
 * Reads a stored chapter (CHAPTERTICKETPARAM) from the device's files: the page thumbnails, and the
 * chosen page full size.
 */
public class ComicsPlayerActivity extends MasterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityName = "ComicsPlayerActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comics_player);
		SetTopBarHide();

		final List<PageDatabase> pages = PageDatabase.GetPages(this, getIntent().getStringExtra("CHAPTERTICKETPARAM"));
		ListView lvPages = (ListView) findViewById(R.id.lvPages);
		lvPages.setAdapter(new PlayerPageAdapter(this, 0, pages));
		lvPages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShowPage(pages.get(position));
			}
		});
		if (!pages.isEmpty())
			ShowPage(pages.get(0));
	}

	void ShowPage(PageDatabase page) {
		((ImageViewWithThread) findViewById(R.id.imgFullPage)).setImageWithThread(FileSystemHelper.GetFilePathForPage(this, page.localimage));
	}
}
