/*
 * Checks DatabaseHelper's two search queries on rows added as date, level and status, and that
 * onUpgrade empties the table; levelAndDate turns a result into "level date" or "none". Each
 * Robolectric test gets a fresh application, so every test starts from an empty table.
 */
package com.solroto.kwdinfocom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Reads only the first row, and the finally block closes the cursor on every path, including
     * when a column lookup throws.
     */
    private static String levelAndDate(Cursor cursor) {
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_3))
                    + " " + cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_2)) : "none";
        } finally {
            cursor.close();
        }
    }

    @Test
    public void getDataChargingFindsTheFirstChargingRowBelowTheLevelAfterTheLastDischargingRow() {
        assertTrue(db.addData("d1", "30", "Charging"));
        // With no Discharging row yet, max() is NULL and nothing is found.
        assertEquals("none", levelAndDate(db.getDataCharging(45)));
        assertTrue(db.addData("d2", "60", "Discharging"));
        // A full battery is above 45, though the text "100%" sorts before "45".
        assertTrue(db.addData("full", "100%", "Charging"));
        assertTrue(db.addData("d3", "50", "Charging"));
        assertTrue(db.addData("d4", "40", "Charging"));
        assertTrue(db.addData("d5", "35", "Charging"));

        // After the last Discharging row (60), the Charging rows read 100%, 50, 40 and 35. The
        // first one below 45 is 40, so d4 is found even though 35 comes later.
        assertEquals("40 d4", levelAndDate(db.getDataCharging(45)));
        // No Charging row is below 35, since the comparison is strict and d5 is exactly 35.
        assertEquals("none", levelAndDate(db.getDataCharging(35)));
    }

    @Test
    public void getDataDischargingFindsTheFirstDischargingRowAboveTheLevelAfterTheLastChargingRow() {
        db.addData("d1", "90", "Discharging");
        assertEquals("none", levelAndDate(db.getDataDischarging(50)));
        db.addData("d2", "20", "Charging");
        // The text "9%" sorts after "50" but is below 50 as a level, so this row must not be found
        // ahead of d4.
        db.addData("low", "9%", "Discharging");
        db.addData("d3", "40", "Discharging");
        db.addData("d4", "60", "Discharging");
        db.addData("d5", "70", "Discharging");

        assertEquals("60 d4", levelAndDate(db.getDataDischarging(50)));
        // d5's 70 is not above 70, so nothing is found.
        assertEquals("none", levelAndDate(db.getDataDischarging(70)));
    }

    @Test
    public void onUpgradeEmptiesTheTable() {
        db.addData("d1", "50", "Charging");

        // Any version pair will do here; the test only needs the upgrade to leave zero rows
        // behind.
        db.onUpgrade(db.getWritableDatabase(), 4, 5);

        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DatabaseHelper.TABLE_NAME));
    }
}
