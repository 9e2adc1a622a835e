/*
 * Asks for MyService, then reads the router's values once through GetInfo on a worker thread and
 * hands the built text to the info view through runOnUiThread, since only the UI thread may touch
 * views. A failed read only prints its stack trace, so the view keeps the text it started with,
 * which MainActivityTest expects to be the loading string.
 */
package com.solroto.kwdinfocom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.solroto.kwdinfocom.model.Info;

/**
 * Starts the polling service, shows the router's values once and opens Privacy from its button.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs on every onCreate, so a recreated activity starts the service again;
        // MyServiceTest shows the service answers a start id above 1 with START_NOT_STICKY.
        startService(new Intent(this, MyService.class));

        final TextView infoView = findViewById(R.id.info);
        // getbatterylevel blocks on the network, so it runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Info info = new GetInfo(getApplicationContext()).getbatterylevel();
                    // When the router can't be reached, every getter gives "Not Connected". A page
                    // without a signalstrength element leaves the last line as "Signal Strength: "
                    // with nothing after it.
                    final String text = "Battery Level: " + info.getBatteryLevel()
                            + "\nCharging Status: " + info.getChargingStatus()
                            + "\nConnection Time: " + info.getConnectionTime()
                            + "\nDownload Rate: " + info.getDlCurrentDataRate()
                            + "\nUpload Rate: " + info.getUlCurrentDataRate()
                            + "\nNumber of Clients: " + info.getNoOfClient()
                            + "\nSignal Strength: " + info.getSignalstrength();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            infoView.setText(text);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity.this is needed because a bare this here is the click listener.
                startActivity(new Intent(MainActivity.this, Privacy.class));
            }
        });
    }
}
