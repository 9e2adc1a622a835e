/*
 * A screen that only shows the activity_privacy layout and has no logic of its own.
 */
package com.solroto.kwdinfocom;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Privacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
