/*
 * Copies the database file from the assets to the path the platform gives for DBTechnique.DB_NAME,
 * 8 KB at a time, unless a file is already there. The helper adds no schema of its own: version 1
 * with empty onCreate and onUpgrade.
 */
package com.galvavik.taekwondopro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the prebuilt database from the assets where DBTechnique opens it, once: a copy that is
 * already there keeps its favourites.
 */
public class DBCopy extends SQLiteOpenHelper {
	private final Context myContext;

	public DBCopy(Context context) {
		super(context, DBTechnique.DB_NAME, null, 1);
		myContext = context;
	}

	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DBTechnique.DB_NAME);
		if (dbFile.exists()) return;
		// On a first run the databases folder may not exist, and FileOutputStream cannot create a
		// file in a missing folder.
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DBTechnique.DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
