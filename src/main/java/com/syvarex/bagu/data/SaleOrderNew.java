/*
 * Owned chapters kept as ORMLite rows with a generated id, so the same ticket can be stored more
 * than once. Every method passes SQLException to the caller.
 */
package com.syvarex.bagu.data;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syvarex.bagu.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * A chapter (or book) the user owns, as stored on the device.
 */
@DatabaseTable
public class SaleOrderNew {
	/**
	 * The database assigns this on create, so leave it unset before Insert.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String ChapterTicket;
	@DatabaseField
	public boolean IsBook;

	static Dao<SaleOrderNew, Integer> dao(Context context) throws SQLException {
		return DatabaseHelper.get(context).getDao(SaleOrderNew.class);
	}

	public void Insert(Context context) throws SQLException {
		dao(context).create(this);
	}

	public static List<SaleOrderNew> GetAll(Context context) throws SQLException {
		return dao(context).queryForAll();
	}

	/**
	 * Empties the whole table at once.
	 */
	public static void DeleteAll(Context context) throws SQLException {
		dao(context).deleteBuilder().delete();
	}
}
