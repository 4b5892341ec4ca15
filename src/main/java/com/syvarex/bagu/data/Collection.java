/*
 * Collections stored as ORMLite rows keyed by ticket. Each static method gets its DAO from the
 * shared DatabaseHelper. The readers catch SQLException and return null or an empty list instead,
 * while SaveAll passes it to the caller.
 */
package com.syvarex.bagu.data;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syvarex.bagu.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class Collection {
	@DatabaseField(id = true)
	public String ticket;
	@DatabaseField
	public String title;
	@DatabaseField
	public String description;
	@DatabaseField
	public String publisherTicket;
	@DatabaseField
	public String collectionListImage;
	@DatabaseField
	public int orderNo;

	static Dao<Collection, String> dao(Context context) throws SQLException {
		return DatabaseHelper.get(context).getDao(Collection.class);
	}

	/**
	 * Inserts or replaces by ticket, so saving the same list twice still leaves one row per
	 * ticket. A failure stops partway and keeps the rows already saved.
	 */
	public static void SaveAll(Context context, List<Collection> collections) throws SQLException {
		for (Collection collection : collections)
			dao(context).createOrUpdate(collection);
	}

	public static Collection Get(Context context, String ticket) {
		try {
			return dao(context).queryForId(ticket);
		} catch (SQLException e) {
			return null;
		}
	}

	public static List<Collection> GetAll(Context context) {
		try {
			return dao(context).queryForAll();
		} catch (SQLException e) {
			return new ArrayList<Collection>();
		}
	}

	public static List<Collection> GetAllOrderedWithPublisherTicket(Context context, String publisherTicket) {
		try {
			// Only the given publisher's collections, lowest orderNo first.
			return dao(context).queryBuilder().orderBy("orderNo", true).where().eq("publisherTicket", publisherTicket).query();
		} catch (SQLException e) {
			return new ArrayList<Collection>();
		}
	}
}
