package com.syvarex.bagu.helpers;

import com.syvarex.bagu.data.ChapterOrBook;
import com.syvarex.bagu.data.Collection;
import com.syvarex.bagu.data.Publisher;

/**
 * What the rows of the collection page report when they are tapped.
 */
public interface ListItemEventListener {
	void OnTabSelected(int order);

	void OnLogoSelected(Publisher publisher);

	void OnChapterSelected(ChapterOrBook chapterOrBook);

	void OnAllChaptersSelected(Collection collection);
}
