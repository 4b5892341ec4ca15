/*
 * Followed collections kept as ORMLite rows whose only column is the collection ticket, used as
 * key. Every method passes SQLException to the caller.
 */
package com.syvarex.bagu.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * A collection the logged-in user follows.
 */
@DatabaseTable
public class SubscribeDatabase {
	@DatabaseField(id = true)
	public String CollectionTicket;

	static Dao<SubscribeDatabase, String> dao(Context context) throws SQLException {
		return DatabaseHelper.get(context).getDao(SubscribeDatabase.class);
	}

	public static void Insert(Context context, String collectionTicket) throws SQLException {
		SubscribeDatabase row = new SubscribeDatabase();
		row.CollectionTicket = collectionTicket;
		// createOrUpdate makes a repeated follow leave a single row.
		dao(context).createOrUpdate(row);
	}

	public static List<SubscribeDatabase> GetAll(Context context) throws SQLException {
		return dao(context).queryForAll();
	}

	public static void UnSubscribe(Context context, String collectionTicket) throws SQLException {
		// Deleting a ticket that has no row changes nothing.
		dao(context).deleteById(collectionTicket);
	}

	public static void DeleteAll(Context context) throws SQLException {
		// Empties the table, dropping every follow at once.
		dao(context).deleteBuilder().delete();
	}
}
