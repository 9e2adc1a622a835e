/*
 * Stores timestamped battery readings in one SQLite table and answers two transition queries over
 * them. Rows are appended by addData, and their autoincrement ID gives the insertion order.
 * getDataCharging and getDataDischarging use that ID, not the date text, to find the first
 * qualifying row after the most recent row of the opposite status. onCreate and onUpgrade build
 * the same table, and an upgrade drops and rebuilds it, losing every row.
 */
package com.solroto.kwdinfocom;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TAG = "DatabaseHelper";

    public static final String TABLE_NAME = "solroto";
    public static final String COL_1 = "id";
    public static final String COL_2 = "date";
    public static final String COL_3 = "battery_level";
    public static final String COL_4 = "charging_status";

    public DatabaseHelper(Context context) {

        // The database file is named after the table. Its version is 4, so an existing file at a
        // lower version goes through onUpgrade on first open.
        super(context, TABLE_NAME, null, 4);
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base implementation throws, so opening a file whose version is above 4 fails instead
        // of touching its data.
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key column is declared as ID while COL_1 is id; SQLite matches identifiers
        // case-insensitively, so queries on id reach this column. Every value, including the
        // level, is stored as TEXT.
        String createTable = "CREATE TABLE `solroto` ( `ID` INTEGER PRIMARY KEY AUTOINCREMENT, `battery_level` TEXT, `date` TEXT, `charging_status` TEXT )";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is rebuilt empty with the same schema as onCreate, so no stored reading
        // survives a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        String createTable = "CREATE TABLE `solroto` ( `ID` INTEGER PRIMARY KEY AUTOINCREMENT, `battery_level` TEXT, `date` TEXT, `charging_status` TEXT )";
        db.execSQL(createTable);
    }

    /**
     * Inserts one reading and lets AUTOINCREMENT assign ID. It returns true when the insert
     * succeeds and false when insertOrThrow throws, for example when the database cannot be
     * written.
     */
    public boolean addData(String date, String battery_level, String charging_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, date);
        contentValues.put(COL_3, battery_level);
        contentValues.put(COL_4, charging_status);



        try{
            db.insertOrThrow(TABLE_NAME, null, contentValues);

            return true;
        }catch(Exception e){
            e.getStackTrace();
            return false;
        }





    }



    /**
     * Returns at most one row: the earliest 'Charging' row after the latest 'Discharging' row
     * whose level, read as the number it starts with, is below data. If there is no 'Discharging'
     * row, max() is NULL and the cursor is empty. The caller must close the cursor.
     */
    public Cursor getDataCharging( Integer data) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+ TABLE_NAME +" as t where t.charging_status= 'Charging' and t.id > (select max(t2.id) from "+TABLE_NAME+" as t2 where t2.charging_status = 'Discharging') and cast(t.battery_level as integer)" +
                " < "+data+" order by id ASC  limit 1";
        return db.rawQuery(query, null);
    }

    /**
     * Mirrors getDataCharging: it returns the earliest 'Discharging' row after the latest
     * 'Charging' row whose level, read as its leading number, is above data. Example: rows 1
     * Charging 80%, 2 Discharging 90% and 3 Discharging 85% with data 88 give a max charging id of
     * 1, and row 2 is returned because 90 > 88. The cursor is empty when no 'Charging' row exists,
     * and the caller closes it.
     */
    public Cursor getDataDischarging( Integer data) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+ TABLE_NAME +" as t where t.charging_status= 'Discharging' and t.id > (select max(t2.id) from "+TABLE_NAME+" as t2 where t2.charging_status = 'Charging') and cast(t.battery_level as integer)" +
                " > "+data+" order by id ASC  limit 1";
        return db.rawQuery(query, null);
    }
}
