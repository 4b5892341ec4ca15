/*
 * Page rows tie a chapter's ticket to each page's remote image and thumbnail and to local file
 * names. ChapterData.SaveDatabase inserts them with downloaded false, and SetDownloaded marks one
 * done. GetNeedDownload and the counters read that flag to follow download progress.
 */
package com.syvarex.bagu.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a stored chapter: where its image and thumbnail come from, and their file names on
 * the device once downloaded.
 */
@DatabaseTable
public class PageDatabase {
	@DatabaseField(generatedId = true)
	public int id;
	/**
	 * Indexed, as most queries here filter by chapter.
	 */
	@DatabaseField(index = true)
	public String chapterTicket;
	/**
	 * Counts from 1, in the order the chapter's pages arrived.
	 */
	@DatabaseField
	public int pageNo;
	@DatabaseField
	public String image;
	@DatabaseField
	public String thumb;
	/**
	 * File names only; FileSystemHelper joins them to the pages folder. For example, chapter T
	 * page 2 gives T_2.png and T_2_thumb.png.
	 */
	@DatabaseField
	public String localimage;
	@DatabaseField
	public String localthumb;
	@DatabaseField
	public boolean downloaded;

	static Dao<PageDatabase, Integer> dao(Context context) throws SQLException {
		return DatabaseHelper.get(context).getDao(PageDatabase.class);
	}

	public void Insert(Context context) throws SQLException {
		dao(context).create(this);
	}

	/**
	 * Needs a row read from the database, since update finds it by its generated id.
	 */
	public void SetDownloaded(Context context) throws SQLException {
		downloaded = true;
		dao(context).update(this);
	}

	public static List<PageDatabase> GetPages(Context context, String chapterTicket) {
		try {
			return dao(context).queryBuilder().orderBy("pageNo", true).where().eq("chapterTicket", chapterTicket).query();
		} catch (SQLException e) {
			return new ArrayList<PageDatabase>();
		}
	}

	/** The pages of every stored chapter whose files are still to be downloaded. */
	public static List<PageDatabase> GetNeedDownload(Context context) {
		try {
			return dao(context).queryForEq("downloaded", false);
		} catch (SQLException e) {
			return new ArrayList<PageDatabase>();
		}
	}

	public static int GetNeedDownloadImageCount(Context context, String chapterTicket) {
		try {
			// For example, 10 page rows with 4 downloaded gives 6. A database error gives 0, the
			// same as a fully downloaded chapter.
			return (int) dao(context).queryBuilder().where().eq("chapterTicket", chapterTicket).and().eq("downloaded", false).countOf();
		} catch (SQLException e) {
			return 0;
		}
	}

	public static int GetTotalImageCount(Context context, String chapterTicket) {
		try {
			return (int) dao(context).queryBuilder().where().eq("chapterTicket", chapterTicket).countOf();
		} catch (SQLException e) {
			return 0;
		}
	}

	public static void DeleteChapterPages(Context context, String chapterTicket) throws SQLException {
		com.j256.ormlite.stmt.DeleteBuilder<PageDatabase, Integer> delete = dao(context).deleteBuilder();
		delete.where().eq("chapterTicket", chapterTicket);
		delete.delete();
	}
}
