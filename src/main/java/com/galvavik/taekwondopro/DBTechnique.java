/*
 * Wraps the SQLite database "tem" (schema version 1) around a "technique" table that already holds
 * id, ko, en and fav columns, since onCreate builds nothing. The lookups hand back open cursors,
 * and the caller must close them. The two list methods turn rows into TechniqueRecord objects.
 * They also overwrite MyConfig.maxNum and MyConfig.IdArray so both match the rows just returned,
 * which means any screen reading those statics sees the result of the most recent list call.
 * favouriteOn and favouriteOff set the fav column to 1 or 0 for matching ids.
 */
package com.galvavik.taekwondopro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBTechnique extends SQLiteOpenHelper {
	public static final String DB_NAME = "tem";
	public static final String DATA_TABLE_NAME = "technique";
	public static final String KEY_FAVOURITE = "fav";
	public DBTechnique(Context myContext) {
	    super(myContext, DB_NAME, null, 1);
	}
	 
	 @Override
	 public void onCreate(SQLiteDatabase db) {
	 }
	 
	 @Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	  // onCreate is empty, so raising the version number runs this but leaves the schema and data
	  // exactly as they were.
	  onCreate(db);
	 }
	 
	 //get particular data from our ID number
	 public Cursor getData(String id)
	 {
	    SQLiteDatabase db = this.getReadableDatabase();
	    // LIKE with no wildcard in the argument works as an equality test that ignores ASCII case,
	    // but a % or _ inside id acts as a wildcard and can match several rows.
	    String SQL = "select * from " + DATA_TABLE_NAME + " where id LIKE ?";
	    return db.rawQuery(SQL, new String[] { String.valueOf(id) });
	 }
	 
	 public Cursor getDataByRowId(int RowId)
	 {
	    SQLiteDatabase db = this.getReadableDatabase();
	    // The row id is concatenated straight into the SQL. The returned cursor stays open until
	    // the caller closes it.
	    String SQL = "select * from " + DATA_TABLE_NAME + " where rowid=" + RowId;
	    return db.rawQuery(SQL, null);
	 }
	 
	// Set a record is favourite
	 public void favouriteOn(String id){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues data = new ContentValues();
		data.put(KEY_FAVOURITE, 1); 
		// If no row matches, nothing changes and no error is raised. Several rows are updated if
		// the LIKE pattern matches more than one id.
		db.update(DATA_TABLE_NAME, data, "id LIKE ?", new String[] { String.valueOf(id) });
	 }
	 // Set a record is not favourite
	 public void favouriteOff(String id){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues data = new ContentValues();
		data.put(KEY_FAVOURITE, 0); 
		db.update(DATA_TABLE_NAME, data, "id LIKE ?", new String[] { String.valueOf(id) });
	}
	 //get list of favourited data
	 public List<TechniqueRecord> getAllFavourites() {
		 List<TechniqueRecord> techniqueList = new ArrayList<TechniqueRecord>();
	       
	       // Only favourites (fav = 1) are returned, sorted by the Korean name column.
	       String selectQuery = "SELECT id,ko,en FROM " + DATA_TABLE_NAME + " WHERE " + KEY_FAVOURITE + "=1 ORDER BY ko";
	       SQLiteDatabase db = this.getReadableDatabase();
	       Cursor cursor = db.rawQuery(selectQuery, null);
	       MyConfig.maxNum = cursor.getCount();
	       /*Ensure that maxNum is in harmony with the number of items which are going to be populated*/
	       int x = 1;
	       // Sizing the array to the row count keeps index x-1 in bounds. With zero rows the array
	       // is empty, moveToFirst returns false, and an empty list is returned.
	       MyConfig.IdArray = new String[MyConfig.maxNum];
	       if (cursor.moveToFirst()) {
	              do {
	               TechniqueRecord technique = new TechniqueRecord();
	               technique.setID(cursor.getString(0));
	               technique.setNameKO(cursor.getString(1));
	               technique.setNameEN(cursor.getString(2));
	             // Adding data to list
	             techniqueList.add(technique);
	             // IdArray[i] holds the id of list entry i, so a position in the list can be
	             // mapped back to its record id.
	             MyConfig.IdArray[x-1] = cursor.getString(0);
	             x++;
	              } while (cursor.moveToNext());
	          }
	       cursor.close();
	     return techniqueList;
	}

	public List<TechniqueRecord> getList(String pattern, String lang) { 
		List<TechniqueRecord> techniqueList = new ArrayList<TechniqueRecord>();
		String selectQuery;
		String[] selectionArgs = null;
		if(pattern.equals("")){
			// lang is spliced into the SQL as a column name in WHERE and ORDER BY, so it must name
			// a column of the table, such as ko or en. An empty pattern returns every row.
			selectQuery = "SELECT id,ko,en FROM " + DATA_TABLE_NAME +  " ORDER BY " + lang;
		}
		else {
			selectQuery = "SELECT id,ko,en FROM " + DATA_TABLE_NAME + " WHERE " + lang + " LIKE ?" + " ORDER BY " + lang;
			// Wrapping the pattern in % makes it a substring match: "ap" becomes "%ap%" and
			// matches any name containing "ap".
			selectionArgs = new String[] { "%" + pattern + "%" };
		}
	       SQLiteDatabase db = this.getReadableDatabase();
	       Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
	       MyConfig.maxNum = cursor.getCount();
	       /*Ensure that maxNum is in harmony with the number of items which are going to be populated*/
	       int x = 1;
	       MyConfig.IdArray = new String[MyConfig.maxNum];
	       if (cursor.moveToFirst()) {
	              do {
	            	  TechniqueRecord technique = new TechniqueRecord();
	            	  technique.setID(cursor.getString(0));
	            	  // Entries are numbered by position in the sorted column. For "ko" the third
	            	  // row's Korean name becomes "3. " plus the name. Otherwise the English name
	            	  // gets " .3" appended. The ID column is never altered.
	            	  if(lang.equals("ko")){
	            		  technique.setNameKO(x + ". " + cursor.getString(1));
	            		  technique.setNameEN(cursor.getString(2));
	            	  }
	            	  else{
	            		  technique.setNameKO(cursor.getString(1));
	            		  technique.setNameEN(cursor.getString(2) + " ." + x);
	            	  }
	            	  // Adding data to list
	            	  techniqueList.add(technique);
	            	  MyConfig.IdArray[x-1] = cursor.getString(0);
	            	  x++;
	              } while (cursor.moveToNext());
	          }
	       MyConfig.maxNum = cursor.getCount();
	       cursor.close();
	    return techniqueList;
	}
}
