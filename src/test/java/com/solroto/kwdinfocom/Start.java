/*
 * Reuses MainActivityTest.shownValues and MyServiceTest.firstNotification to wait for the
 * background work, then prints the screen text, the notification and the Privacy statement, in
 * that order. It calls no Router method, so the page it shows comes from wherever the JVM's own
 * network settings send the app's request.
 */
package com.solroto.kwdinfocom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as its Android host: the normal test run leaves it out, and the
 * README runs it. It plays the host's part only: it launches MainActivity, runs the service that it
 * asked for, presses the Privacy button and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== Main screen ==\n" + MainActivityTest.shownValues(main)
                + "\n[" + ((Button) main.findViewById(R.id.privacy)).getText() + "]");

        // The service is built from the very Intent that MainActivity passed to startService, as
        // the host would do.
        Intent service = shadowOf(main).getNextStartedService();
        Notification notification = MyServiceTest.firstNotification(Robolectric.buildService(MyService.class, service));
        System.out.println("== Notification ==\n" + shadowOf(notification).getContentTitle()
                + "\n" + shadowOf(notification).getContentText());

        main.findViewById(R.id.privacy).performClick();
        // The Privacy activity is built from the Intent that the click started.
        Privacy privacy = Robolectric.buildActivity(Privacy.class, shadowOf(main).getNextStartedActivity()).setup().get();
        System.out.println("== Privacy ==\n"
                + ((TextView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0)).getText());
    }
}
