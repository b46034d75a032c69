/*
 * Activity that only shows the activity_wifi_main layout and adds no logic of its own.
 */
package com.lib.wifi.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.xlhd.lib.wifi.R;

public class WifiMainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_main);
    }
}
