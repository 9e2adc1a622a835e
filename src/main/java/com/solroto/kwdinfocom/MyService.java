/*
 * Runs a background poll that reads the device status through GetInfo every five minutes and keeps
 * one ongoing notification about the battery. onStartCommand schedules the repeating task only on
 * the first start, guarded by startservice. Each run picks a notification by level, posts it and
 * promotes the service to the foreground under the same id. The task runs on the Timer's own
 * thread, which keeps the blocking network and database work off the main thread, and onDestroy
 * cancels it.
 */
package com.solroto.kwdinfocom;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.solroto.kwdinfocom.model.Info;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {
    Info info;
    String information = new String();
    /**
     * Holds 0 until the first start command and 1 afterwards, so later start commands add no
     * second schedule.
     */
    Integer startservice = 0;
    /**
     * One Timer thread carries every tick; once onDestroy cancels it, it cannot be scheduled
     * again.
     */
    Timer timer = new Timer();

    public MyService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(startservice == 0){
            startservice = 1;

            Log.d("Start","onStart()");
            // A delay of 0 runs the first read at once, and the period 1000*60*5 is 300000 ms,
            // five minutes between ticks.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // A new GetInfo is made on each tick because each successful read closes
                        // its helper.
                        GetInfo getinfo = new GetInfo(getApplicationContext());
                        info =  getinfo.getbatterylevel();
                        information = info.getBatteryLevel();
                        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        Calendar.getInstance().getTime();
                        Log.d("Notification triggered","onStart()");
                        // '45%' splits to ['45'], so values[0] holds the number. An empty level
                        // from a missing page element splits to [''], and parseInt then throws, so
                        // the tick ends in the catch with no notification update.
                        String values[] = information.split("%");

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT
                        // refreshes an existing pending intent and FLAG_ONE_SHOT lets it fire
                        // once.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                        // The equals test runs first, so parseInt never sees 'Not Connected'.
                        // Example: '19%' gives 19 < 20 and the warning with sound, while '20%'
                        // falls through to the plain branch.
                        if(!information.equals("Not Connected") && Integer.parseInt(values[0]) < 20){

                            Notification notification = new NotificationCompat.Builder(MyService.this, "Solroto")
                                    .setContentTitle("SolroTo Battery Warning ")
                                    .setSound(defaultSoundUri)
                                    .setOngoing(true)
                                    .setContentIntent(pendingIntent)
                                    .setContentText("Battery Level "+ information + " Your Battery level is below 20%")
                                    .setSmallIcon(R.drawable.notification)
                                    .build();

                            // send notification with id 1
                            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
                            // All branches post under id 1, so each tick replaces the shown
                            // notification instead of adding one. startForeground needs an id
                            // other than 0.
                            startForeground(1, notification);
                        }else if(information.equals("Not Connected")){
                            // Disconnected status gets a notification under the same id, with no
                            // sound.
                            Notification notification = new NotificationCompat.Builder(MyService.this, "Solroto")
                                    .setContentTitle("SolroTo Not Connected")
                                    .setOngoing(true)
                                    .setContentIntent(pendingIntent)
                                    .setContentText("Battery Level : Not Connected")
                                    .setSmallIcon(R.drawable.notification)
                                    .build();

                            // send notification with id 1
                            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
                            startForeground(1, notification);
                        }else{
                            Notification notification = new NotificationCompat.Builder(MyService.this, "Solroto")
                                    .setContentTitle("SolroTo")
                                    .setOngoing(true)
                                    .setContentIntent(pendingIntent)
                                    .setContentText("Battery Level "+ information)
                                    .setSmallIcon(R.drawable.notification)
                                    .build();

                            // send notification with id 1
                            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
                            startForeground(1, notification);
                        }

                    } catch (Exception e) {
                        // Catching here keeps the Timer thread alive; an exception escaping a
                        // TimerTask would stop every later tick.
                        e.printStackTrace();
                    }
                }
            }, 0, 1000*60*5);

            // START_STICKY asks the system to recreate the service after it is killed. A recreated
            // instance starts with startservice at 0 and schedules again.
            return START_STICKY;
        }else{
            return START_NOT_STICKY;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks; a tick that is already running still finishes.
        timer.cancel();
    }

    public void notification(){

    }
}
