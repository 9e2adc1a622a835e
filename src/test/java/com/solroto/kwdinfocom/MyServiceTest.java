/*
 * Starts MyService under Robolectric against a Router page and checks the foreground notification
 * its first poll posts: the title and text chosen by battery level, the intent behind the warning,
 * and a nonzero id. It also checks what onStartCommand returns for the first start and for a later
 * one; firstNotification is shared with Start.
 */
package com.solroto.kwdinfocom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    /** Starts the service and waits for the notification that its first poll runs it in the foreground with. */
    static Notification firstNotification(ServiceController<MyService> service) throws InterruptedException {
        // Start id 1 marks the first start, which is the one that schedules the polling.
        service.create().startCommand(0, 1);
        // The notification may come after startCommand returns, so this waits up to 200 times 50
        // ms and gives back null if none came.
        for (int i = 0; i < 200 && shadowOf(service.get()).getLastForegroundNotification() == null; i++) {
            Thread.sleep(50);
        }
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private static Notification assertFirstNotification(String title, String text) throws Exception {
        ServiceController<MyService> service = Robolectric.buildService(MyService.class);
        Notification notification = firstNotification(service);
        assertEquals(title, shadowOf(notification).getContentTitle());
        assertEquals(text, shadowOf(notification).getContentText());
        // Android keeps a service in the background when startForeground is given id 0.
        assertNotEquals(0, shadowOf(service.get()).getLastForegroundNotificationId());
        return notification;
    }

    @Test
    public void aLevelUnder20PostsTheWarningThatOpensMainActivity() throws Exception {
        Router.serve("19%", "Discharging");

        // 19 is below 20, so the warning title, with its trailing space, is expected.
        Notification warning = assertFirstNotification("SolroTo Battery Warning ",
                "Battery Level 19% Your Battery level is below 20%");

        assertEquals(MainActivity.class.getName(),
                shadowOf(warning.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aLevelOf20PostsThePlainLevel() throws Exception {
        Router.serve("20%", "Charging");
        // 20 is not below 20, so the plain title is expected.
        assertFirstNotification("SolroTo", "Battery Level 20%");
    }

    @Test
    public void anUnreachableRouterPostsNotConnected() throws Exception {
        Router.unreachable();
        assertFirstNotification("SolroTo Not Connected", "Battery Level : Not Connected");
    }

    @Test
    public void onlyTheFirstStartSchedulesThePolling() throws Exception {
        // An unreachable router keeps the scheduled poll from reading a served page.
        Router.unreachable();
        MyService service = Robolectric.buildService(MyService.class).create().get();

        // A null intent is passed here; start id 1 gives START_STICKY, while start id 2 gives
        // START_NOT_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2));
    }
}
