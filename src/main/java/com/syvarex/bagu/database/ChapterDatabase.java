/*
 * Stored chapters kept as ORMLite rows keyed by ticket. They are tied to PageDatabase rows by
 * chapterTicket and to page files through FileSystemHelper. DeletedCache checks the downloaded
 * flag against the files on disk. DeleteWithPageGuideImages removes the files, then the page rows,
 * then the chapter row.
 */
package com.syvarex.bagu.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syvarex.bagu.helpers.FileSystemHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A chapter stored on the device; its pages are PageDatabase rows.
 */
@DatabaseTable
public class ChapterDatabase {
	@DatabaseField(id = true)
	public String ticket;
	@DatabaseField
	public String collectionTicket;
	@DatabaseField
	public String title;
	@DatabaseField
	public String listViewImage;
	@DatabaseField
	public float price;
	/**
	 * Copied from the version argument of ChapterData.SaveDatabase.
	 */
	@DatabaseField
	public int version;

	static Dao<ChapterDatabase, String> dao(Context context) throws SQLException {
		return DatabaseHelper.get(context).getDao(ChapterDatabase.class);
	}

	/**
	 * Inserts or replaces by ticket, so saving again overwrites the stored details.
	 */
	public void Save(Context context) throws SQLException {
		dao(context).createOrUpdate(this);
	}

	public static List<ChapterDatabase> GetAll(Context context) {
		try {
			// Sorted by collectionTicket so each collection's chapters come together; a database
			// failure gives an empty list.
			return dao(context).queryBuilder().orderBy("collectionTicket", true).query();
		} catch (SQLException e) {
			return new ArrayList<ChapterDatabase>();
		}
	}

	public static boolean IsHaveChapter(Context context, String ticket) {
		try {
			return dao(context).idExists(ticket);
		} catch (SQLException e) {
			return false;
		}
	}

	/** True when a page of the chapter was downloaded but its files are no longer on the device. */
	public static boolean DeletedCache(Context context, String ticket) {
		for (PageDatabase page : PageDatabase.GetPages(context, ticket)) {
			// Pages not yet downloaded are skipped, so a half-finished download is not reported as
			// deleted. One missing image or thumbnail is enough to return true.
			if (page.downloaded && (!new File(FileSystemHelper.GetFilePathForPage(context, page.localimage)).exists()
					|| !new File(FileSystemHelper.GetFilePathForPageThumb(context, page.localthumb)).exists()))
				return true;
		}
		return false;
	}

	/** Removes the chapter's page files, its page rows and its own row. */
	public static void DeleteWithPageGuideImages(Context context, String ticket) throws SQLException {
		for (PageDatabase page : PageDatabase.GetPages(context, ticket)) {
			// The result of delete is ignored, so a file that is already gone does not stop the
			// rest.
			new File(FileSystemHelper.GetFilePathForPage(context, page.localimage)).delete();
			new File(FileSystemHelper.GetFilePathForPageThumb(context, page.localthumb)).delete();
		}
		PageDatabase.DeleteChapterPages(context, ticket);
		dao(context).deleteById(ticket);
	}
}
