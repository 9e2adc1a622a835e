/*
 * Builds MainActivity under Robolectric, with Router either serving a page or unreachable. It then
 * checks the text the background read shows, the service intent the activity sends and the Privacy
 * screen its button opens; shownValues is shared with Start.
 */
package com.solroto.kwdinfocom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Waits until the screen shows what its background read found. */
    static String shownValues(MainActivity activity) throws InterruptedException {
        TextView info = activity.findViewById(R.id.info);
        String loading = activity.getString(R.string.loading);
        // Tries up to 200 times 50 ms, about 10 seconds, while the text still equals the loading
        // string. Idling the main looper runs the Runnable that MainActivity posted with
        // runOnUiThread, and that Runnable is what changes the text.
        for (int i = 0; i < 200 && loading.contentEquals(info.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After a timeout this returns the loading text, so the caller's assertion fails instead
        // of hanging.
        return info.getText().toString();
    }

    @Test
    public void showsTheValuesOfTheServedPageAndAsksForTheService() throws Exception {
        Router.serve("45%", "Discharging");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The empty value after "Signal Strength: " comes from the served page having no
        // signalstrength element.
        assertEquals("Battery Level: 45%\nCharging Status: Discharging\nConnection Time: 01:02:03"
                + "\nDownload Rate: 2 Mbps\nUpload Rate: 1 Mbps\nNumber of Clients: 4\nSignal Strength: ",
                shownValues(activity));
        assertEquals(MyService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void itsButtonOpensThePrivacyStatement() throws Exception {
        // An unreachable router lets the background read end quickly; this test never looks at the
        // read's result.
        Router.unreachable();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.privacy).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        Privacy privacy = Robolectric.buildActivity(Privacy.class, opened).setup().get();

        assertEquals(Privacy.class.getName(), opened.getComponent().getClassName());
        // The statement is expected as the first child of the content view.
        TextView statement = (TextView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_statement), statement.getText().toString());
    }
}
