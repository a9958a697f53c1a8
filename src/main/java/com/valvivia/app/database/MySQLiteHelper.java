/*
 * Creates and migrates a SQLite file named discogs.db through Android's SQLiteOpenHelper, which
 * calls onCreate when the file has no tables yet and onUpgrade when its stored version is below
 * DATABASE_VERSION. Eight item tables share one shape, an autoincrement _id plus an items text
 * column that is not null and unique, and each has a temp_ twin create string; the two skittles
 * tables hold only an _id. Every create statement uses IF NOT EXISTS, so onCreate,
 * createSkittlesTables and the upgrade steps can each run over tables that are already present
 * without failing.
 */
package com.valvivia.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper opens or creates the file under this name in the app's database directory;
	 * changing it would start a new empty database rather than upgrade the existing one.
	 */
	private static final String DATABASE_NAME = "discogs.db";
	/**
	 * The version is passed to SQLiteOpenHelper on every open, so it arrives in onUpgrade as
	 * newVersion. onUpgrade picks its steps from that value and oldVersion.
	 */
	private static final int DATABASE_VERSION = 4;

	/**
	 * Constants come in groups of table name, _id key column, items column and temp_ twin name;
	 * every items constant, including COLUMN_COLLECTION_RELEASES and COLUMN_WANTLIST_WANTS, holds
	 * the same column name "items".
	 */
	public static final String TABLE_STORES = "stores";
	public static final String COLUMN_STORES_ID = "_id";
	public static final String COLUMN_STORES_ITEMS = "items";
	public static final String TABLE_TEMP_STORES = "temp_stores";
	
	public static final String TABLE_IDENTITY = "indentities";
	public static final String COLUMN_IDENTITY_ID = "_id";
	public static final String COLUMN_IDENTITY_ITEMS = "items";
	public static final String TABLE_TEMP_IDENTITY = "temp_indentities";

	public static final String TABLE_PROFILE = "profiles";
	public static final String COLUMN_PROFILE_ID = "_id";
	public static final String COLUMN_PROFILE_ITEMS = "items";
	public static final String TABLE_TEMP_PROFILE = "temp_profiles";

	public static final String TABLE_FOLDERS = "folders";
	public static final String COLUMN_FOLDERS_ID = "_id";
	public static final String COLUMN_FOLDERS_ITEMS = "items";
	public static final String TABLE_TEMP_FOLDERS = "temp_folders";

	public static final String TABLE_FIELDS = "fields";
	public static final String COLUMN_FIELDS_ID = "_id";
	public static final String COLUMN_FIELDS_ITEMS = "items";
	public static final String TABLE_TEMP_FIELDS = "temp_fields";

	public static final String TABLE_COLLECTION = "collection";
	public static final String COLUMN_COLLECTION_ID = "_id";
	public static final String COLUMN_COLLECTION_RELEASES = "items";
	public static final String TABLE_TEMP_COLLECTION = "temp_collection";

	public static final String TABLE_WANTLIST = "wantlist";
	public static final String COLUMN_WANTLIST_ID = "_id";
	public static final String COLUMN_WANTLIST_WANTS = "items";
	public static final String TABLE_TEMP_WANTLIST = "temp_wantlist";
	
	public static final String TABLE_LISTS = "lists";
	public static final String COLUMN_LISTS_ID = "_id";
	public static final String COLUMN_LISTS_ITEMS = "items";
	public static final String TABLE_TEMP_LISTS = "temp_lists";
		
	public static final String TABLE_SKITTLES_COLLECTION = "skittles_collection";
	public static final String COLUMN_SKITTLES_COLLECTION_ID = "_id";
	
	public static final String TABLE_SKITTLES_WANTLIST = "skittles_wantlist";
	public static final String COLUMN_SKITTLES_WANTLIST_ID = "_id";

	// Database creation statements
	private static final String DATABASE_IDENTITY_CREATE = "create table IF NOT EXISTS " + TABLE_IDENTITY + "(" + COLUMN_IDENTITY_ID
			+ " integer primary key autoincrement, " + COLUMN_IDENTITY_ITEMS + " text not null unique);";

	/**
	 * Like every items table here, the result has items text not null unique, so inserting an
	 * items value already present fails on the unique constraint, and a null one fails on not
	 * null.
	 */
	protected static final String DATABASE_IDENTITY_TEMP_CREATE = "create table IF NOT EXISTS " + TABLE_TEMP_IDENTITY + "(" + COLUMN_IDENTITY_ID
			+ " integer primary key autoincrement, " + COLUMN_IDENTITY_ITEMS + " text not null unique);";

	private static final String DATABASE_PROFILE_CREATE = "create table IF NOT EXISTS " + TABLE_PROFILE + "(" + COLUMN_PROFILE_ID
			+ " integer primary key autoincrement, " + COLUMN_PROFILE_ITEMS + " text not null unique);";

	protected static final String DATABASE_PROFILE_TEMP_CREATE = "create table IF NOT EXISTS " + TABLE_TEMP_PROFILE + "(" + COLUMN_PROFILE_ID
			+ " integer primary key autoincrement, " + COLUMN_PROFILE_ITEMS + " text not null unique);";

	private static final String DATABASE_FOLDERS_CREATE = "create table IF NOT EXISTS " + TABLE_FOLDERS + "(" + COLUMN_FOLDERS_ID
			+ " integer primary key autoincrement, " + COLUMN_FOLDERS_ITEMS + " text not null unique);";

	protected static final String DATABASE_FOLDERS_TEMP_CREATE = "create table IF NOT EXISTS " + TABLE_TEMP_FOLDERS + "(" + COLUMN_FOLDERS_ID
			+ " integer primary key autoincrement, " + COLUMN_FOLDERS_ITEMS + " text not null unique);";

	private static final String DATABASE_FIELDS_CREATE = "create table IF NOT EXISTS " + TABLE_FIELDS + "(" + COLUMN_FIELDS_ID
			+ " integer primary key autoincrement, " + COLUMN_FIELDS_ITEMS + " text not null unique);";

	protected static final String DATABASE_FIELDS_TEMP_CREATE = "create table IF NOT EXISTS " + TABLE_TEMP_FIELDS + "(" + COLUMN_FIELDS_ID
			+ " integer primary key autoincrement, " + COLUMN_FIELDS_ITEMS + " text not null unique);";

	private static final String DATABASE_COLLECTION_CREATE = "create table IF NOT EXISTS " + TABLE_COLLECTION + "(" + COLUMN_COLLECTION_ID
			+ " integer primary key autoincrement, " + COLUMN_COLLECTION_RELEASES + " text not null unique);";

	protected static final String DATABASE_COLLECTION_TEMP_CREATE = "create table IF NOT EXISTS " + TABLE_TEMP_COLLECTION + "(" + COLUMN_COLLECTION_ID
			+ " integer primary key autoincrement, " + COLUMN_COLLECTION_RELEASES + " text not null unique);";

	private static final String DATABASE_WANTLIST_CREATE = "create table IF NOT EXISTS " + TABLE_WANTLIST + "(" + COLUMN_WANTLIST_ID
			+ " integer primary key autoincrement, " + COLUMN_WANTLIST_WANTS + " text not null unique);";

	protected static final String DATABASE_WANTLIST_TEMP_CREATE = "create table IF NOT EXISTS " + TABLE_TEMP_WANTLIST + "(" + COLUMN_WANTLIST_ID
			+ " integer primary key autoincrement, " + COLUMN_WANTLIST_WANTS + " text not null unique);";
	
	private static final String DATABASE_LISTS_CREATE = "create table IF NOT EXISTS " + TABLE_LISTS + "(" + COLUMN_LISTS_ID
			+ " integer primary key autoincrement, " + COLUMN_LISTS_ITEMS + " text not null unique);";
	
	protected static final String DATABASE_LISTS_TEMP_CREATE = "create table IF NOT EXISTS " + TABLE_TEMP_LISTS + "(" + COLUMN_LISTS_ID
			+ " integer primary key autoincrement, " + COLUMN_LISTS_ITEMS + " text not null unique);";
	
	private static final String DATABASE_STORES_CREATE = "create table IF NOT EXISTS " + TABLE_STORES + "(" + COLUMN_STORES_ID
			+ " integer primary key autoincrement, " + COLUMN_STORES_ITEMS + " text not null unique);";

	protected static final String DATABASE_STORES_TEMP_CREATE = "create table IF NOT EXISTS " + TABLE_TEMP_STORES + "(" + COLUMN_STORES_ID
			+ " integer primary key autoincrement, " + COLUMN_STORES_ITEMS + " text not null unique);";
	
	/**
	 * Public, unlike the other create strings, and run by onCreate, createSkittlesTables and the
	 * version 4 upgrade step; IF NOT EXISTS makes the repeats harmless.
	 */
	public static final String DATABASE_SKITTLES_COLLECTION_CREATE = "create table IF NOT EXISTS " + TABLE_SKITTLES_COLLECTION + "("
			+ COLUMN_SKITTLES_COLLECTION_ID + " integer primary key autoincrement);";
	
	public static final String DATABASE_SKITTLES_WANTLIST_CREATE = "create table IF NOT EXISTS " + TABLE_SKITTLES_WANTLIST + "("
			+ COLUMN_SKITTLES_WANTLIST_ID + " integer primary key autoincrement);";

	/**
	 * SQLiteOpenHelper compares this version with the one stored in the file to choose between
	 * onCreate, onUpgrade or neither; the null argument selects the default cursor factory.
	 */
	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// All ten creates share one transaction and are committed together because
		// setTransactionSuccessful is called before endTransaction.
		database.beginTransaction();

		database.execSQL(DATABASE_IDENTITY_CREATE);
		database.execSQL(DATABASE_PROFILE_CREATE);
		database.execSQL(DATABASE_FOLDERS_CREATE);
		database.execSQL(DATABASE_FIELDS_CREATE);
		database.execSQL(DATABASE_COLLECTION_CREATE);
		database.execSQL(DATABASE_WANTLIST_CREATE);
		database.execSQL(DATABASE_LISTS_CREATE);
		database.execSQL(DATABASE_STORES_CREATE);

		database.execSQL(DATABASE_SKITTLES_COLLECTION_CREATE);
		database.execSQL(DATABASE_SKITTLES_WANTLIST_CREATE);

		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * Creates only the two skittles tables in their own transaction; onUpgrade calls it for
	 * databases older than version 3, and a second call changes nothing because both statements
	 * use IF NOT EXISTS.
	 */
	public void createSkittlesTables(SQLiteDatabase database) {
		database.beginTransaction();
		
		database.execSQL(DATABASE_SKITTLES_COLLECTION_CREATE);
		database.execSQL(DATABASE_SKITTLES_WANTLIST_CREATE);

		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * The if blocks are independent and run top to bottom, so one upgrade can run several. From 1
	 * to 4: the first block drops the orders and purchases tables and creates the skittles tables,
	 * the second drops and recreates lists, the third calls createSkittlesTables, which finds both
	 * tables present, and the last is skipped because 4 lies within 2 to 4.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Each step runs when oldVersion is below the version that introduced it.
		Log.i(MySQLiteHelper.class.getName(), "Upgrading database from version " + oldVersion + " to "
				+ newVersion);
		
		// Chosen by the target version alone, so it runs on any upgrade to 4 whether oldVersion is
		// 1, 2 or 3; the IF EXISTS drops pass when those tables were never made.
		if(newVersion == 4){
			Log.i(MySQLiteHelper.class.getName(), "Removing orders and purchases tables");
			db.beginTransaction();

			db.execSQL("DROP TABLE IF EXISTS orders");
			db.execSQL("DROP TABLE IF EXISTS temp_orders");
			db.execSQL("DROP TABLE IF EXISTS purchases");
			db.execSQL("DROP TABLE IF EXISTS temp_purchases");
			db.execSQL(DATABASE_SKITTLES_COLLECTION_CREATE);
			db.execSQL(DATABASE_SKITTLES_WANTLIST_CREATE);
			
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		// Dropping and recreating lists empties it of rows; the new table has the same shape as
		// DATABASE_LISTS_CREATE.
		if(oldVersion < 2 && newVersion >= 2){
			Log.i(MySQLiteHelper.class.getName(), "Clearing lists table");
			db.beginTransaction();

			db.execSQL("DROP TABLE IF EXISTS lists");
			db.execSQL("create table IF NOT EXISTS " + TABLE_LISTS + "(" + COLUMN_LISTS_ID
					+ " integer primary key autoincrement, " + COLUMN_LISTS_ITEMS + " text not null unique);");
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		// Databases at versions 1 and 2 get the skittles tables here; when the target is 4 the
		// first block has already created them, so this adds nothing.
		if(oldVersion < 3 && newVersion >= 3){
			createSkittlesTables(db);
		}
		// Only a target outside 2 to 4 reaches this wipe, and while DATABASE_VERSION stays 4 the
		// constructor passes 4, so it is skipped. It drops the listed tables and calls onCreate to
		// rebuild them empty; stores is not among the drops, so onCreate's IF NOT EXISTS leaves
		// that table and its rows in place.
		if(newVersion < 2 || newVersion > 4){
			Log.w(MySQLiteHelper.class.getName(), "Destroy all old data");

			db.execSQL("DROP TABLE IF EXISTS " + TABLE_IDENTITY);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_FOLDERS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_FIELDS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_COLLECTION);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_WANTLIST);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LISTS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SKITTLES_COLLECTION);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SKITTLES_WANTLIST);
			onCreate(db);
		}

	}

}
