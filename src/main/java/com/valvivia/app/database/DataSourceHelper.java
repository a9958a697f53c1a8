/*
 * Stores account data objects as JSON text in SQLite tables and reads them back, with a matching
 * set of temp_ tables used as a staging area. Each add method turns one object into JSON with the
 * shared Gson instance and writes it to the items column of a new row. Each get method reads every
 * row and either keeps the last object or merges the rows' lists into the first one. All methods
 * share the single database field, so open or openReadable must succeed before any of them except
 * beginTransaction, which opens on demand. The copy methods clear a live table, move the staged
 * data across and then empty the staging table, while the two skittles tables hold only ids and
 * answer whether an id is in the collection or the wantlist.
 */
package com.valvivia.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.valvivia.app.objects.account.Identity;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Fields;
import com.valvivia.app.objects.account.collection.Folders;
import com.valvivia.app.objects.account.lists.DiscogsLists;
import com.valvivia.app.objects.account.orders.Orders;
import com.valvivia.app.objects.account.orders.Purchases;
import com.valvivia.app.objects.account.wantlist.Wantlist;
import com.valvivia.app.objects.maps.Stores;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.Instant;

public class DataSourceHelper {
	// Database fields
    private Gson gson;
	/**
	 * Set by open or openReadable and used by every method; it stays null until one of them
	 * succeeds, and close does not reset it.
	 */
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
    /**
     * Each column array lists _id first and items second, which is why the cursorTo methods read
     * index 1 for the JSON text.
     */
    private String[] allIdentityColumns = { "_id", "items" };
    private String[] allProfileColumns = { "_id", "items" };
    private String[] allFoldersColumns = { "_id", "items" };
    private String[] allFieldsColumns = { "_id", "items" };
    private String[] allCollectionColumns = { "_id", "items" };
    private String[] allWantlistColumns = { "_id", "items" };
    private String[] allListsColumns = { "_id", "items" };
    private String[] allStoresColumns = { "_id", "items" };

	public DataSourceHelper(Context context) {
        dbHelper = new MySQLiteHelper(context);
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Tries five parsers in turn and keeps the first result that does not throw; only when all
		// fail does it return null, so an unparsable date leaves that field null instead of
		// failing the whole object.
		gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
			// The three formats are created once per adapter and reused on every call; they use
			// the default locale, so MMM month names must match it.
			DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            DateFormat df2 = new SimpleDateFormat("MMM dd, HH:mm:ss");
            DateFormat df3 = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
			public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                Date date = null;
                try
                {
                    // The old Date(String) constructor accepts forms such as "Sat, 12 Aug 1995
                    // 13:30:00 GMT" and throws IllegalArgumentException on anything else, which
                    // moves on to the next parser.
                    date = new Date(json.getAsString());
                } catch (java.lang.Exception e) {
                    try
                    {
                        // ISO-style date and time with a numeric zone offset, for example
                        // "2015-03-04T10:20:30+0100".
                        date = df1.parse(json.getAsString());
                    } catch (java.lang.Exception f) {
                        try
                        {
                            // The pattern has no year, so SimpleDateFormat leaves it at 1970: "Mar
                            // 04, 10:20:30" becomes 4 March 1970, 10:20:30 local time.
                            date = df2.parse(json.getAsString());
                        } catch (java.lang.Exception g) {
                            try
                            {
                                date = df3.parse(json.getAsString());
                            } catch (java.lang.Exception retry) {
                                try {
                                    // Last resort is the Joda-Time ISO-8601 parser, which also
                                    // accepts offsets written with a colon, such as +01:00, and
                                    // fractional seconds.
                                    date = Instant.parse(json.getAsString()).toDate();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                }
	            return date;
	        } 
		});
		gson = gsonBuilder.create();
	}

	/**
	 * Errors are printed and swallowed despite the throws clause, so on failure the field keeps
	 * its previous value, which is null if nothing was opened before.
	 */
	public void open() throws Exception {
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Same swallow-on-failure rule as open, but the handle comes from getReadableDatabase.
     */
    public void openReadable() throws Exception {
        try {
            database = dbHelper.getReadableDatabase();
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Closes through the helper; the database field still points at the closed handle, so open
	 * must be called again before the object is used.
	 */
	public void close() {
		dbHelper.close();
	}
	
	/**
	 * insert returns -1 instead of throwing when the write fails. The follow-up query for "_id =
	 * -1" then matches nothing and moveToFirst just returns false. The cursor is closed either
	 * way, and nothing is returned to the caller.
	 */
	public void addIdentity(Identity item) {
		ContentValues values = new ContentValues();
	    values.put("items", gson.toJson(item));
	    long insertId = database.insert("indentities", null, values);
	    Cursor cursor = database.query("indentities", allIdentityColumns, "_id = " + insertId, null, null, null, null);
	    cursor.moveToFirst();
	    cursor.close();
	}

    /**
     * Makes sure the staging table exists and ignores any error from that step. Temp tables
     * declare items unique, so staging the same JSON twice keeps one row, and insert reports -1
     * for the second.
     */
    public void addIdentityTemp(Identity item) {
        try {
            createTempTable("temp_indentities");
        } catch (Exception e) {
        }
        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("temp_indentities", null, values);
        Cursor cursor = database.query("temp_indentities", allIdentityColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Same insert-and-read-back pattern as addIdentity, on the profiles table.
     */
    public void addProfile(Profile item) {
        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("profiles", null, values);
        Cursor cursor = database.query("profiles", allProfileColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Same as addIdentityTemp, on temp_profiles.
     */
    public void addProfileTemp(Profile item) {
        try {
            createTempTable("temp_profiles");
        } catch (Exception e) {
        }
        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("temp_profiles", null, values);
        Cursor cursor = database.query("temp_profiles", allProfileColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

	/**
	 * Same insert pattern as addIdentity, on folders.
	 */
	public void addFolders(Folders item) {
		ContentValues values = new ContentValues();
	    values.put("items", gson.toJson(item));
	    long insertId = database.insert("folders", null, values);
	    Cursor cursor = database.query("folders", allFoldersColumns, "_id = " + insertId, null, null, null, null);
	    cursor.moveToFirst();
	    cursor.close();
	}

    /**
     * Same as addIdentityTemp, on temp_folders.
     */
    public void addFoldersTemp(Folders item) {
        try {
            createTempTable("temp_folders");
        } catch (Exception e) {
        }
        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("temp_folders", null, values);
        Cursor cursor = database.query("temp_folders", allFoldersColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }


    /**
     * Same insert pattern as addIdentity, on fields.
     */
    public void addFields(Fields item) {
        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("fields", null, values);
        Cursor cursor = database.query("fields", allFieldsColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Same as addIdentityTemp, on temp_fields.
     */
    public void addFieldsTemp(Fields item) {
        try {
            createTempTable("temp_fields");
        } catch (Exception e) {
        }
        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("temp_fields", null, values);
        Cursor cursor = database.query("temp_fields", allFieldsColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    public void addCollection(Collection item) {
        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("collection", null, values);
        Cursor cursor = database.query("collection", allCollectionColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Unlike most temp variants, errors from creating the table, Errors included, are printed
     * before the insert goes ahead.
     */
    public void addCollectionTemp(Collection item) {

        try {
            createTempTable("temp_collection");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("temp_collection", null, values);
        Cursor cursor = database.query("temp_collection", allCollectionColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }
    
    /**
     * Same insert pattern as addIdentity, on wantlist.
     */
    public void addWantlist(Wantlist item) {
		ContentValues values = new ContentValues();
	    values.put("items", gson.toJson(item));
	    long insertId = database.insert("wantlist", null, values);
	    Cursor cursor = database.query("wantlist", allWantlistColumns, "_id = " + insertId, null, null, null, null);
	    cursor.moveToFirst();
	    cursor.close();
	}

    /**
     * Same as addCollectionTemp, on temp_wantlist; table creation errors are printed, not hidden.
     */
    public void addWantlistTemp(Wantlist item) {

        try {
            createTempTable("temp_wantlist");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("temp_wantlist", null, values);
        Cursor cursor = database.query("temp_wantlist", allWantlistColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Same insert pattern as addIdentity, on lists.
     */
    public void addLists(DiscogsLists item) {
        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("lists", null, values);
        Cursor cursor = database.query("lists", allListsColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Same as addIdentityTemp, on temp_lists.
     */
    public void addListsTemp(DiscogsLists item) {
        try {
            createTempTable("temp_lists");
        } catch (Exception e) {
        }
        ContentValues values = new ContentValues();
        values.put("items", gson.toJson(item));
        long insertId = database.insert("temp_lists", null, values);
        Cursor cursor = database.query("temp_lists", allListsColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Every Exception and Error from serialising or writing is swallowed, so a store that cannot
     * be written is skipped without notice.
     */
    public void addStores(Stores item) {
        try {
            ContentValues values = new ContentValues();
            values.put("items", gson.toJson(item));
            long insertId = database.insert("stores", null, values);
            Cursor cursor = database.query("stores", allStoresColumns, "_id = " + insertId, null, null, null, null);
            cursor.moveToFirst();
            cursor.close();
        } catch (SQLiteConstraintException e) {
            // already there
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Combines the quiet table creation of the temp variants with the full error swallowing of
     * addStores.
     */
    public void addStoresTemp(Stores item) {
        try {
            createTempTable("temp_stores");
        } catch (Exception e) {
        }
        try {
            ContentValues values = new ContentValues();
            values.put("items", gson.toJson(item));
            long insertId = database.insert("temp_stores", null, values);
            Cursor cursor = database.query("temp_stores", allStoresColumns, "_id = " + insertId, null, null, null, null);
            cursor.moveToFirst();
            cursor.close();
        } catch (SQLiteConstraintException e) {
            // already there
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

	/**
	 * Deletes every row but keeps the table. An SQLiteException, such as for a table that does not
	 * exist, is ignored without output, while other exceptions are printed. tableName goes into
	 * the SQL text as given.
	 */
	public void clearTable(String tableName) {
		try {
			database.execSQL("delete from " + tableName);
        } catch (SQLiteException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All ten deletes share one try, so the first one that throws, for example on a skittles table
     * not yet created, skips every delete after it. Staging tables are not touched.
     */
    public void clearTables() {
        try {
            database.execSQL("delete from indentities");
            database.execSQL("delete from profiles");
            database.execSQL("delete from fields");
            database.execSQL("delete from folders");
            database.execSQL("delete from collection");
            database.execSQL("delete from wantlist");
            database.execSQL("delete from lists");
            database.execSQL("delete from stores");
            database.execSQL("delete from skittles_collection");
            database.execSQL("delete from skittles_wantlist");
        } catch (SQLiteException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates all eight staging tables in one transaction. IF NOT EXISTS makes repeated calls
     * harmless and keeps rows already staged.
     */
    public void createTempTables() {
        database.beginTransaction();
        database.execSQL("create table IF NOT EXISTS temp_indentities(_id integer primary key autoincrement, items text not null unique);");
        database.execSQL("create table IF NOT EXISTS temp_profiles(_id integer primary key autoincrement, items text not null unique);");
        database.execSQL("create table IF NOT EXISTS temp_folders(_id integer primary key autoincrement, items text not null unique);");
        database.execSQL("create table IF NOT EXISTS temp_fields(_id integer primary key autoincrement, items text not null unique);");
        database.execSQL("create table IF NOT EXISTS temp_collection(_id integer primary key autoincrement, items text not null unique);");
        database.execSQL("create table IF NOT EXISTS temp_wantlist(_id integer primary key autoincrement, items text not null unique);");
        database.execSQL("create table IF NOT EXISTS temp_lists(_id integer primary key autoincrement, items text not null unique);");
        database.execSQL("create table IF NOT EXISTS temp_stores(_id integer primary key autoincrement, items text not null unique);");
        database.setTransactionSuccessful();
        database.endTransaction();
    }

	/**
	 * Creates only the staging table whose name matches exactly; any other name runs no statement
	 * and commits an empty transaction. An exception from execSQL goes to the caller, and the add
	 * methods catch it.
	 */
	public void createTempTable(String tableName) {
        database.beginTransaction();
        if (tableName.equals("temp_indentities")) database.execSQL("create table IF NOT EXISTS temp_indentities(_id integer primary key autoincrement, items text not null unique);");
        else if (tableName.equals("temp_profiles")) database.execSQL("create table IF NOT EXISTS temp_profiles(_id integer primary key autoincrement, items text not null unique);");
        else if (tableName.equals("temp_folders")) database.execSQL("create table IF NOT EXISTS temp_folders(_id integer primary key autoincrement, items text not null unique);");
        else if (tableName.equals("temp_fields")) database.execSQL("create table IF NOT EXISTS temp_fields(_id integer primary key autoincrement, items text not null unique);");
        else if (tableName.equals("temp_collection")) database.execSQL("create table IF NOT EXISTS temp_collection(_id integer primary key autoincrement, items text not null unique);");
        else if (tableName.equals("temp_wantlist")) database.execSQL("create table IF NOT EXISTS temp_wantlist(_id integer primary key autoincrement, items text not null unique);");
        else if (tableName.equals("temp_lists")) database.execSQL("create table IF NOT EXISTS temp_lists(_id integer primary key autoincrement, items text not null unique);");
        else if (tableName.equals("temp_stores")) database.execSQL("create table IF NOT EXISTS temp_stores(_id integer primary key autoincrement, items text not null unique);");
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Drops all eight staging tables in one transaction, losing any staged data not yet copied;
     * the add*Temp methods recreate them when next called.
     */
    public void removeTempTables() {
        database.beginTransaction();
        database.execSQL("DROP TABLE IF EXISTS temp_indentities");
        database.execSQL("DROP TABLE IF EXISTS temp_profiles");
        database.execSQL("DROP TABLE IF EXISTS temp_folders");
        database.execSQL("DROP TABLE IF EXISTS temp_fields");
        database.execSQL("DROP TABLE IF EXISTS temp_collection");
        database.execSQL("DROP TABLE IF EXISTS temp_wantlist");
        database.execSQL("DROP TABLE IF EXISTS temp_lists");
        database.execSQL("DROP TABLE IF EXISTS temp_stores");
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Drops whatever table is named, live tables included, with no check on the name.
     */
    public void deleteTable(String tableName) {
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * Only these two names are accepted, and each table has just an _id column, so presence of a
     * row is the only thing stored. Other names are logged, and any exception is swallowed.
     */
    public void createSkittlesTable(String tableName) {
        try {
            if (tableName.equals("skittles_collection"))
                database.execSQL("create table IF NOT EXISTS skittles_collection(_id integer primary key autoincrement);");
            else if (tableName.equals("skittles_wantlist"))
                database.execSQL("create table IF NOT EXISTS skittles_wantlist(_id integer primary key autoincrement);");
            else {
                Log.i("Cannot create table", ": " + tableName);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens on demand when no handle exists. Errors from open are ignored, so a failed first open
     * ends in a NullPointerException on the next line.
     */
    public void beginTransaction() {
        try {
            if (database == null) open();
        } catch (Exception e) {

        }
        database.beginTransaction();
    }

    /**
     * Must be called between beginTransaction and endTransaction for the work to be committed;
     * without it, endTransaction rolls the transaction back.
     */
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Skips the call when no handle exists and prints any exception instead of throwing, so it can
     * sit in a finally block even after a failed open.
     */
    public void endTransaction() {
        if (database != null) {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Reads every row but keeps only the last one decoded, so with several rows the last row the
	 * cursor returns wins. An empty table gives null.
	 */
	public Identity getIdentity() {
	    Identity items = null;
	    Cursor cursor = database.query("indentities", allIdentityColumns, null, null, null, null, null);
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
            items = cursorToIdentityItem(cursor);
	    	cursor.moveToNext();
	    }

	    cursor.close();
	    return items;
	}

    /**
     * Same as getIdentity on the staging table; the query is not guarded, so it throws if
     * temp_indentities was never created.
     */
    public Identity getIdentityTemp() {
        Identity items = null;
        Cursor cursor = database.query("temp_indentities", allIdentityColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            items = cursorToIdentityItem(cursor);
            cursor.moveToNext();
        }

        cursor.close();
        return items;
    }

    /**
     * Same last-row-wins read as getIdentity, on profiles.
     */
    public Profile getProfile() {
        Profile items = null;
        Cursor cursor = database.query("profiles", allProfileColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            items = cursorToProfileItem(cursor);
            cursor.moveToNext();
        }

        cursor.close();
        return items;
    }

    public Profile getProfileTemp() {
        Profile items = null;
        Cursor cursor = database.query("temp_profiles", allProfileColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            items = cursorToProfileItem(cursor);
            cursor.moveToNext();
        }

        cursor.close();
        return items;
    }

	/**
	 * Merges all rows into the first decoded Folders by appending each later row's folder list.
	 * For example, rows holding 2 and 3 folders give one object with 5. An empty table gives null.
	 */
	public Folders getFolders() {
		Folders items = null;
		Cursor cursor = database.query("folders", allFoldersColumns, null, null, null, null, null);
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	        Folders n = cursorToFolderItem(cursor);
	        if (items == null) items = n;
	        else items.getFolders().addAll(n.getFolders());
	    	cursor.moveToNext();
	    }

        // A row whose JSON lacked the list leaves it null; an empty list in its place lets callers
        // iterate without a null check.
        if (items != null && items.getFolders() == null) items.setFolders(new ArrayList<>());

	    cursor.close();
	    return items;
	}

    /**
     * Same merge as getFolders, on temp_folders.
     */
    public Folders getFoldersTemp() {
        Folders items = null;
        Cursor cursor = database.query("temp_folders", allFoldersColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Folders n = cursorToFolderItem(cursor);
            if (items == null) items = n;
            else items.getFolders().addAll(n.getFolders());
            cursor.moveToNext();
        }

        if (items != null && items.getFolders() == null) items.setFolders(new ArrayList<>());

        cursor.close();
        return items;
    }

    /**
     * Same merge as getFolders, over the fields lists.
     */
    public Fields getFields() {
        Fields items = null;
        Cursor cursor = database.query("fields", allFieldsColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Fields n = cursorToFieldItem(cursor);
            if (items == null) items = n;
            else items.getFields().addAll(n.getFields());
            cursor.moveToNext();
        }

        if (items != null && items.getFields() == null) items.setFields(new ArrayList<>());

        cursor.close();
        return items;
    }

    public Fields getFieldsTemp() {
        Fields items = null;
        Cursor cursor = database.query("temp_fields", allFieldsColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Fields n = cursorToFieldItem(cursor);
            if (items == null) items = n;
            else items.getFields().addAll(n.getFields());
            cursor.moveToNext();
        }

        if (items != null && items.getFields() == null) items.setFields(new ArrayList<>());

        cursor.close();
        return items;
    }

	/**
	 * Rows hold successive pages. Releases are joined in cursor order, and each later row
	 * overwrites pagination. With three pages, the result carries the last row's pagination and
	 * the releases of all three.
	 */
	public Collection getCollection() {
		Collection items = null;
		Cursor cursor = database.query("collection", allCollectionColumns, null, null, null, null, null);
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	        Collection n = cursorToCollectionItem(cursor);
	        if (items == null) items = n;
	        else {
                items.setPagination(n.getPagination());
                items.getReleases().addAll(n.getReleases());
            }
	    	cursor.moveToNext();
	    }

        if (items != null && items.getReleases() == null) items.setReleases(new ArrayList<>());

	    cursor.close();
	    return items;
	}

	/**
	 * Same page merge as getCollection, over wants; here a null wants list is returned as it is,
	 * with no empty list put in its place.
	 */
	public Wantlist getWantlist() {
		Wantlist items = null;
		Cursor cursor = database.query("wantlist", allWantlistColumns, null, null, null, null, null);
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	        Wantlist n = cursorToWantlistItem(cursor);
	        if (items == null) items = n;
	        else {
                items.setPagination(n.getPagination());
                items.getWants().addAll(n.getWants());
            }
	    	cursor.moveToNext();
	    }

	    cursor.close();
	    return items;
	}

	/**
	 * Appends each later row's lists to the first row's object; every other field comes from the
	 * first row alone.
	 */
	public DiscogsLists getLists() {
	    DiscogsLists items = null;
	    Cursor cursor = database.query("lists", allListsColumns, null, null, null, null, null);
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	        DiscogsLists n = cursorToListItem(cursor);
	        if (items == null) items = n;
	        else {
                items.getLists().addAll(n.getLists());
            }
	    	cursor.moveToNext();
	    }

	    cursor.close();
	    return items;
	}

    /**
     * Same merge as getLists, on temp_lists; it throws if the staging table does not exist.
     */
    public DiscogsLists getListsTemp() {
        DiscogsLists items = null;
        Cursor cursor = database.query("temp_lists", allListsColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DiscogsLists n = cursorToListItem(cursor);
            if (items == null) items = n;
            else {
                items.getLists().addAll(n.getLists());
            }
            cursor.moveToNext();
        }

        cursor.close();
        return items;
    }

    /**
     * Any failure while querying or decoding, such as a missing stores table, returns null instead
     * of throwing.
     */
    public Stores getStores() {
        Stores items = null;
        try {
            Cursor cursor = database.query("stores", allStoresColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Stores n = cursorToStoreItem(cursor);
                if (items == null) items = n;
                else {
                    items.getStores().addAll(n.getStores());
                }
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception e) {
            // table does not exist
            items = null;
        }
        return items;
    }

    /**
     * Same guarded merge as getStores, on temp_stores.
     */
    public Stores getStoresTemp() {
        Stores items = null;
        try {
            Cursor cursor = database.query("temp_stores", allStoresColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Stores n = cursorToStoreItem(cursor);
                if (items == null) items = n;
                else {
                    items.getStores().addAll(n.getStores());
                }
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception e) {
            // table does not exist
            items = null;
        }
        return items;
    }
	
	// Skittles
    public void addSkittle(int id, String table, String column) {
        try {
            ContentValues values = new ContentValues();
            values.put(column, id);
            database.insertOrThrow(table, null, values);
        } catch (Exception e) {
        }
    }

	/**
	 * The id is passed as a bound argument, while table and column go into the SQL text as given.
	 * Deleting an id that is absent removes nothing.
	 */
	public void deleteSkittle(int id, String table, String column) {
        database.delete(table, column + "=?", new String[]{Integer.toString(id)});
    }

	/**
	 * The two lookups are independent: a failure in one, for example a missing table, is printed
	 * and leaves that flag as the new Skittles object holds it, while the other is still set. A
	 * row count above zero means the id is present.
	 */
	public Skittles getSkittles(int id) {
		Skittles skittle = new Skittles();
		try {
			String query;
            Cursor cursor;
			
			query = "SELECT * FROM skittles_collection WHERE _id = " + id;
			cursor = database.rawQuery(query, null);
			if (cursor != null) {
				skittle.setInCollection(cursor.getCount() > 0);
				cursor.close();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			String query = "SELECT * FROM skittles_wantlist WHERE _id = " + id;
			Cursor cursor = database.rawQuery(query, null);
			if (cursor != null) {
				skittle.setInWantlist(cursor.getCount() > 0);
				cursor.close();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return skittle;
	}

	/**
	 * Column 1 is items, given the column order; the JSON text null decodes back to null.
	 */
	private Identity cursorToIdentityItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), Identity.class);
	}

    private Profile cursorToProfileItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), Profile.class);
    }

    private Folders cursorToFolderItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), Folders.class);
    }

    private Fields cursorToFieldItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), Fields.class);
    }

	private Collection cursorToCollectionItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), Collection.class);
	}

    /**
     * Returns the stored JSON text without decoding it.
     */
    private String cursorToCollectionString(Cursor cursor) {
        return cursor.getString(1);
    }
	
	private Wantlist cursorToWantlistItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), Wantlist.class);
	}
	
	/**
	 * Decodes the items column as Orders, in the same way as the other cursorTo methods.
	 */
	private Orders cursorToOrderItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), Orders.class);
	}
	
	private Purchases cursorToPurchaseItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), Purchases.class);
	}
	
	private DiscogsLists cursorToListItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), DiscogsLists.class);
	}

    private Stores cursorToStoreItem(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), Stores.class);
    }

    /**
     * Clearing the live table before the insert keeps old and new identities from sitting side by
     * side, and staging is emptied last. If nothing was staged, getIdentityTemp returns null, Gson
     * writes the text null, and getIdentity later decodes that row back to null.
     */
    public void copyIndentiyTable(){
        clearTable("indentities");
        addIdentity(getIdentityTemp());
        clearTable("temp_indentities");
    }

    /**
     * Same clear, copy, clear order as copyIndentiyTable, on profiles.
     */
    public void copyProfileTable(){
            clearTable("profiles");
            addProfile(getProfileTemp());
            clearTable("temp_profiles");
    }

    /**
     * The staged rows are first merged into one Folders by getFoldersTemp and then written back as
     * a single live row.
     */
    public void copyFolderTable(){
        clearTable("folders");
        addFolders(getFoldersTemp());
        clearTable("temp_folders");
    }

    public void copyFieldsTable(){
        clearTable("fields");
        addFields(getFieldsTemp());
        clearTable("temp_fields");
    }

    /**
     * Copies staged rows one by one so each page stays its own row, which getCollection later
     * merges. A null or false clear keeps the live rows and appends after them, while true
     * replaces them.
     */
    public void copyCollectionTable(Boolean clear) {
        if (clear != null && clear) clearTable("collection");

        Cursor cursor = database.query("temp_collection", allCollectionColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            addCollection(cursorToCollectionItem(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        clearTable("temp_collection");
    }

    public void copyWantlistTable(Boolean clear) {
        if (clear != null && clear) clearTable("wantlist");

        // allCollectionColumns names the same two columns as allWantlistColumns, so index 1 still
        // holds the JSON.
        Cursor cursor = database.query("temp_wantlist", allCollectionColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            addWantlist(cursorToWantlistItem(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        clearTable("temp_wantlist");
    }

    /**
     * Unlike the collection copy, the staged rows are merged into one object and written as a
     * single row.
     */
    public void copyDiscogsListsTable(){
        clearTable("lists");
        addLists(getListsTemp());
        clearTable("temp_lists");
    }

    /**
     * If temp_stores is missing or empty, getStoresTemp gives null, and a row with the text null
     * is written to stores before staging is cleared.
     */
    public void copyStoresTable(){
        clearTable("stores");
        addStores(getStoresTemp());
        clearTable("temp_stores");
    }
}
