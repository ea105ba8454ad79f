/*
 * Opens the same SQLite file and version as DatabaseHelper and offers table helpers that take a
 * table name: count rows, delete all rows, read the largest id, and close. Each helper stores its
 * name in the shared static TAG for logging. Each one logs and swallows any exception and returns
 * 0 on failure, so 0 can mean an empty table or an error.
 */
package com.galmerel.addressbook.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHandler extends SQLiteOpenHelper {
	public static String TAG = "";
	public static final String MODULE = "DatabaseHandler";

	private Context context;

	public DatabaseHandler(Context applicationcontext) {
		super(applicationcontext, ConsDB.DATABASE_NAME, null,
				ConsDB.DATABASE_VERSION);
		context = applicationcontext;
	}
	

	/**
	 * Left empty because the tables come from the prebuilt file DatabaseHelper copies from assets.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The same file as DatabaseHelper's, so the same steps: they add the newer columns and keep
		// every row (onCreate creates no tables to restore a dropped one).
		DatabaseHelper helper = new DatabaseHelper(context);
		helper.onUpgrade(db, oldVersion, newVersion);
		// Closes the connection the helper opened in its own constructor.
		helper.closeDatabase();
	}
	
	public SQLiteDatabase getSQLiteDatabase() {
		return this.getWritableDatabase();
	}
	

	public int getRecordCount(String tableName){
		int countVal = 0;
		TAG = "getRecordCount";
		Log.d(MODULE,TAG);
		try{
			
			// Every row is fetched and the cursor size is the count; a missing table ends in the
			// catch and returns 0.
			String countQuery = "SELECT  * FROM " + tableName;
	        
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	        countVal = cursor.getCount();
	        cursor.close();
											
		}catch(Exception e){
			Log.e(MODULE,TAG + ", Exception Occurs " + e);
		}
		return countVal;
	}
	
	public int removeTableRecords(String tableName){
		int deletedVal = 0;
		TAG = "removeTableRecords";
		Log.d(MODULE,TAG);
		try{
		SQLiteDatabase db = this.getReadableDatabase();
		// A null where-clause deletes every row, and the number of rows removed is returned.
		deletedVal = db.delete(tableName, null, null);
									
		}catch(Exception e){
			Log.e(MODULE,TAG + ", Exception Occurs " + e);
		}
		return deletedVal;
	}
	

	public int getLastCreatedId(String tableName,String cId) {
		int createdId = 0;
		TAG = "getLastCreatedId";
		Log.d(MODULE,TAG);
		try{
			
			// The subquery takes the column's maximum, so ids 3, 7 and 5 give 7. An empty table
			// gives no row, and the result stays 0.
			String lastIdQuery = "select " + cId + " from " + tableName+" where "+cId+" = (select max("+cId+") from "+tableName+")";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(lastIdQuery, null);
	        if (cursor.moveToFirst()) {
	        	createdId = cursor.getInt(0);
	        }
	        cursor.close();
											
		}catch(Exception e){
			Log.e(MODULE,TAG + ", Exception Occurs " + e);
		}
		return createdId;
	}
	
	public void closeDatabase(){
		TAG = "closeDatabase";
		Log.d(MODULE, TAG);
		try {
			// Closing ends the shared connection; a later getReadableDatabase call opens it again.
			SQLiteDatabase db = this.getReadableDatabase();
			if(db != null && db.isOpen()){
				db.close();
			}
			
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs " + e);
		}
	}
}
