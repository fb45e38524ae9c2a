/*
 * Shows the static About layout and only wires its back area, so the screen keeps no state and
 * needs nothing passed in.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tellatia.tlbhajans.ayyappabhajans.R;

/**
 * The About screen: app name, version and a line about the app.
 */
public class AboutTellatia extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Tapping the back area closes the screen with finish(), just as the system back button
        // does.
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
