/*
 * Drives GetInfo.getbatterylevel against Router, which points the JVM's http proxy at a loopback
 * page or at a closed port. It checks the parsed Info, the row the read stores through
 * DatabaseHelper, and the static setDefaults/getDefaults pair. The proxy properties are shared by
 * the whole JVM, so each test sets its own Router state before reading.
 */
package com.solroto.kwdinfocom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.solroto.kwdinfocom.model.Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsEachValueOfThePageAndGivesEmptyForAMissingElement() throws Exception {
        Router.serve("45%", "Discharging");

        Info info = new GetInfo(context).getbatterylevel();

        assertEquals("45%", info.getBatteryLevel());
        assertEquals("Discharging", info.getChargingStatus());
        assertEquals("01:02:03", info.getConnectionTime());
        assertEquals("2 Mbps", info.getDlCurrentDataRate());
        assertEquals("4", info.getNoOfClient());
        assertEquals("1 Mbps", info.getUlCurrentDataRate());
        // The served page has no signalstrength element.
        assertEquals("", info.getSignalstrength());
    }

    @Test
    public void eachReadIsRecordedWithItsDateLevelAndChargingStatus() throws Exception {
        Router.serve("50%", "Discharging");
        new GetInfo(context).getbatterylevel();
        Router.serve("30%", "Charging");
        new GetInfo(context).getbatterylevel();

        // The 50% Discharging read marks where getDataCharging starts looking; the 30% Charging
        // read after it is below 40, so it is the row found.
        try (Cursor charging = new DatabaseHelper(context).getDataCharging(40)) {
            assertTrue(charging.moveToFirst());
            // The level is stored as the page gives it, with the percent sign included.
            assertEquals("30%", charging.getString(charging.getColumnIndex(DatabaseHelper.COL_3)));
            assertEquals("Charging", charging.getString(charging.getColumnIndex(DatabaseHelper.COL_4)));
            // COL_2 holds the date of the read, which must not be empty.
            assertFalse(charging.getString(charging.getColumnIndex(DatabaseHelper.COL_2)).isEmpty());
        }
    }

    @Test
    public void anUnreachableRouterGivesNotConnectedInEveryFieldAndIsNotRecorded() throws Exception {
        // Proxying to a closed port makes the connection fail, which is the case under test.
        Router.unreachable();

        Info info = new GetInfo(context).getbatterylevel();

        for (String value : new String[] {info.getBatteryLevel(), info.getChargingStatus(),
                info.getConnectionTime(), info.getDlCurrentDataRate(), info.getUlCurrentDataRate(),
                info.getNoOfClient(), info.getSignalstrength()}) {
            assertEquals("Not Connected", value);
        }
        // A failed read adds no row, so the count stays 0.
        assertEquals(0, DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getReadableDatabase(),
                DatabaseHelper.TABLE_NAME));
    }

    @Test
    public void defaultsGiveBackAStoredValueAndNullForAKeyNeverStored() {
        GetInfo.setDefaults("router", "home", context);

        assertEquals("home", GetInfo.getDefaults("router", context));
        // A key that was never set gives null, not an empty string.
        assertNull(GetInfo.getDefaults("never", context));
    }
}
