package com.syvarex.bagu.data;

import android.content.Context;

import com.syvarex.bagu.database.ChapterDatabase;
import com.syvarex.bagu.database.PageDatabase;

import java.sql.SQLException;
import java.util.List;

/**
 * A chapter as GET_CHAPTER_DATA answers it: its details and the addresses of its pages.
 */
public class ChapterData {
	public String title;
	public String collectionTicket;
	public String listViewImage;
	public float price;
	public List<Page> pages;

	public static class Page {
		public String image, thumb;
	}

	/**
	 * Stores the chapter and one page row a page, each still to be downloaded; a chapter stored
	 * before gets its pages anew.
	 */
	public void SaveDatabase(String chapterTicket, int version, Context context) {
		try {
			ChapterDatabase chapter = new ChapterDatabase();
			chapter.ticket = chapterTicket;
			chapter.collectionTicket = collectionTicket;
			chapter.title = title;
			chapter.listViewImage = listViewImage;
			chapter.price = price;
			chapter.version = version;
			chapter.Save(context);
			// Old page rows go before the new ones are inserted, so saving twice leaves no
			// duplicate page numbers.
			PageDatabase.DeleteChapterPages(context, chapterTicket);
			for (int i = 0; i < pages.size(); i++) {
				PageDatabase page = new PageDatabase();
				page.chapterTicket = chapterTicket;
				// Page numbers start at 1. The third page gets pageNo 3 and files <ticket>_3.png
				// and <ticket>_3_thumb.png.
				page.pageNo = i + 1;
				page.image = pages.get(i).image;
				page.thumb = pages.get(i).thumb;
				page.localimage = chapterTicket + "_" + page.pageNo + ".png";
				page.localthumb = chapterTicket + "_" + page.pageNo + "_thumb.png";
				// Rows start with downloaded false, so GetNeedDownload picks them up.
				page.Insert(context);
			}
		} catch (SQLException e) {
			// An error is only logged. The chapter row may already be saved with only some of its
			// pages.
			e.printStackTrace();
		}
	}
}
