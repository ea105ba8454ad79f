package com.galmerel.addressbook.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt SQLite file in assets and copies it into the app's database folder on first
 * use. It then opens that copy directly, read/write, as myDataBase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	public static String TAG = "";
	public static final String MODULE = "DatabaseHelper";
	
	SQLiteDatabase myDataBase = null;
    /** Cursor to capture cursor data */
    Cursor myCursor = null;

	Context context;

	public DatabaseHelper(Context context) {
		super(context, ConsDB.DATABASE_NAME, null, ConsDB.DATABASE_VERSION);
		this.context = context;

		try {
			TAG = "onCreate";
			Log.d(MODULE, TAG);
			
			// checkdatabase, copydatabase and opendatabase all read this path, so they depend on
			// this constructor having run.
			ConsDB.DATABASE_PATH = context.getDatabasePath(ConsDB.DATABASE_NAME).getParent() + "/";

		if(checkdatabase()){
			Log.d(MODULE, TAG + " Database exists");
			if (myDataBase == null || !myDataBase.isOpen()) {
				opendatabase();
			}
		}else{
			Log.d(MODULE, TAG + " Database doesn't exist");
			createdatabase();
			opendatabase();
		}
		
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
	}
	
	public SQLiteDatabase getMyDataBase() {
		return myDataBase;
	}

	public void setMyDataBase(SQLiteDatabase myDataBase) {
		this.myDataBase = myDataBase;
	}
	
	public void createdatabase() throws IOException {
		
		TAG = "createdatabase";
		Log.d(MODULE, TAG);

		try {
			if (checkdatabase()) {
				System.out.println(" Database exists.");
			} else {
				// Opening through the helper first creates the databases folder and an empty file,
				// which copydatabase then overwrites.
				this.getReadableDatabase();
				try {
					copydatabase();
				} catch (IOException e) {
					throw new Error("Error copying database");
				}
			}
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
	}
	
	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring ByteStream.
	 */
	private void copydatabase() throws IOException {
		TAG = "copydatabase";
		Log.d(MODULE, TAG);

		InputStream myinput = null;
		OutputStream myoutput = null;
		try {
			// Open your local db as the input stream
			myinput = context.getAssets() .open(ConsDB.DATABASE_NAME);
			// Path to the just created empty db
			String outfilename = ConsDB.DATABASE_PATH	+ ConsDB.DATABASE_NAME;
			// Open the empty db as the output stream
			myoutput = new FileOutputStream(outfilename);
			// transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read reports no more bytes.
			while ((length = myinput.read(buffer)) > 0) {
				myoutput.write(buffer, 0, length);
			}
			myoutput.flush();
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
			// A partial copy is no database: removed, it is copied again on the next start.
			new File(ConsDB.DATABASE_PATH + ConsDB.DATABASE_NAME).delete();
		} finally {
			// Close the streams
			if (myoutput != null) myoutput.close();
			if (myinput != null) myinput.close();
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkdatabase() {
		// Checks only that the file exists, not its contents or version.
		boolean checkdb = false;
		String dbPath = null;
		try {
			dbPath = ConsDB.DATABASE_PATH + ConsDB.DATABASE_NAME;
			File dbFile = new File(dbPath);
			checkdb = dbFile.exists();
		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}

	public void opendatabase() throws SQLException {
		TAG = "opendatabase";
		try {
			String dbPath = ConsDB.DATABASE_PATH + ConsDB.DATABASE_NAME;
			// Opens the file directly, bypassing SQLiteOpenHelper. onUpgrade therefore runs only
			// when this helper's getReadableDatabase or getWritableDatabase is called, as in
			// getRecordCount.
			myDataBase = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exceptio Occurs : " + e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		TAG = "onCreate";
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The cases fall through: an upgrade from 1 also runs the steps for 2. Each ALTER is
		// guarded by existsColumnInTable, so re-running a step is harmless. Any oldVersion other
		// than 1, 2 or 3 throws.
		switch (oldVersion) {
		case 1:
			//Do this when upgrade old to new. No Break
			if (!existsColumnInTable(db, ConsDB.TABLE_USER, ConsDB.FLD_USER_ISPHONEPUBLIC)) {
				db.execSQL("ALTER TABLE " + ConsDB.TABLE_USER + " ADD COLUMN " + ConsDB.FLD_USER_ISPHONEPUBLIC + " VARCHAR");
			}
			if (!existsColumnInTable(db, ConsDB.TABLE_USERS_MEMBERS, ConsDB.FLD_USERS_MEMBERS_RELIGISECTS)) {
				db.execSQL("ALTER TABLE " + ConsDB.TABLE_USERS_MEMBERS + " ADD COLUMN " + ConsDB.FLD_USERS_MEMBERS_RELIGISECTS + " VARCHAR");
			}
			
			if (!existsColumnInTable(db, ConsDB.TABLE_USERS_MEMBERS, ConsDB.FLD_USERS_MEMBERS_ISPHONEPUBLIC)) {
				db.execSQL("ALTER TABLE " + ConsDB.TABLE_USERS_MEMBERS + " ADD COLUMN " + ConsDB.FLD_USERS_MEMBERS_ISPHONEPUBLIC + " VARCHAR");
			}
		case 2:
			//Do this when upgrade old to new. No Break.
			if (!existsColumnInTable(db, ConsDB.TABLE_USER, ConsDB.FLD_USER_ISDOWNLOAD_COMPLETE)) {
				// SQLite requires a non-null default when adding a NOT NULL column. Existing rows
				// get '0'.
				db.execSQL("ALTER TABLE " + ConsDB.TABLE_USER + " ADD COLUMN " + ConsDB.FLD_USER_ISDOWNLOAD_COMPLETE + " VARCHAR NOT NULL DEFAULT '0'");
			}
			if (!existsColumnInTable(db, ConsDB.TABLE_USERS_MEMBERS, ConsDB.FLD_USERS_MEMBERS_ISDOWNLOAD_COMPLETE)) {
				db.execSQL("ALTER TABLE " + ConsDB.TABLE_USERS_MEMBERS + " ADD COLUMN " + ConsDB.FLD_USERS_MEMBERS_ISDOWNLOAD_COMPLETE + " VARCHAR NOT NULL DEFAULT '0'");
			}
		case 3:
			//Do this when upgrade old to new. No Break.
			//Add whatever you want to Add.
			break;
		default:
			throw new IllegalStateException(
					"onUpgrade() with unknown oldVersion " + oldVersion);
		}
	}

	private boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable, String columnToCheck) {
		TAG = "existsColumnInTable";
		Log.d(MODULE, TAG + " called.");
		Cursor mCursor = null;
		try {
			// Query no rows, only the column layout
			String selectQuery = "SELECT * FROM " + inTable + " LIMIT 0";
			Log.v(MODULE, TAG + " selectQuery " + selectQuery);
			mCursor = inDatabase.rawQuery(selectQuery, null);

			// getColumnIndex gives us the index (0 to ...) of the column -
			// otherwise we get a -1
			if (mCursor.getColumnIndex(columnToCheck) != -1)
				return true;
			else
				return false;

		} catch (Exception Exp) {
			// Something went wrong. Missing the database? The table?
			Log.d("existsColumnInTable", "When checking whether a column exists in the table, an error occurred: "
					+ Exp.getMessage());
			// Any error, such as a missing table, counts as the column being absent.
			return false;
		} finally {
			if (mCursor != null)
				mCursor.close();
		}
	}
	
	public int getLastCreatedId(String tableName,String cId) {
		int createdId = 0;
		TAG = "getLastCreatedId";
		Log.d(MODULE,TAG);
		try{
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
	
	/**
	 * Closes only the connection opened by opendatabase, not the one held by SQLiteOpenHelper.
	 */
	public void closeDatabase() {
		TAG = "closeDatabase";
		try {
			if (myDataBase != null) {
				myDataBase.close();
			}
			if (myCursor != null) {
				myCursor.close();
			}
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
	}

	public int getRecordCount(String tableName){
		int countVal = 0;
		TAG = "getRecordCount";
		Log.d(MODULE,TAG);
		try{
			
			String countQuery = "SELECT  * FROM " + tableName;
	        
			// Goes through SQLiteOpenHelper, so the first call can trigger onUpgrade.
			SQLiteDatabase  db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, null);
	        countVal = cursor.getCount();
	        cursor.close();
											
		}catch(Exception e){
			Log.e(MODULE,TAG + ", Exception Occurs " + e);
		}
		return countVal;
	}
}
