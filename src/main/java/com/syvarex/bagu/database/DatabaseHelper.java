/*
 * Opens the app's SQLite file through ORMLite and creates the tables of all five row types on
 * first open.
 */
package com.syvarex.bagu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syvarex.bagu.data.Collection;
import com.syvarex.bagu.data.SaleOrderNew;

import java.sql.SQLException;

/**
 * The one open helper of the app's database.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * A row type missing from this array gets no table from onCreate.
	 */
	static final Class<?>[] TABLES = { Collection.class, SaleOrderNew.class, SubscribeDatabase.class, ChapterDatabase.class,
			PageDatabase.class };
	static DatabaseHelper instance;
	final Context context;

	DatabaseHelper(Context context) {
		super(context, "bagu.db", null, 1);
		this.context = context;
	}

	public static synchronized DatabaseHelper get(Context context) {
		Context app = context.getApplicationContext();
		// The application context lets one helper serve every caller. A new helper is made only
		// when that context differs from the cached one.
		if (instance == null || instance.context != app)
			instance = new DatabaseHelper(app);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES)
				TableUtils.createTable(connectionSource, table);
		} catch (SQLException e) {
			// Wrapped because onCreate cannot throw a checked exception.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
