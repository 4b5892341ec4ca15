package com.syvarex.bagu.data;

import java.util.List;

/**
 * One row of the collection page; ViewType tells which of the data fields it carries.
 */
public class ListViewData {
	public int ViewType;
	public List<Gallery> sliderData;
	/** The order the tab row shows as chosen: 1 oldest first, 2 newest first. */
	public int tabData;
	public Publisher logoData;
	public String textData;
	public ChapterOrBook chapterData;
	public Collection allChapterData;
	public List<BaguPara> doubleCreditData;
}
