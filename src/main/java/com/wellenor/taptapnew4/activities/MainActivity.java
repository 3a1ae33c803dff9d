package com.wellenor.taptapnew4.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wellenor.taptapnew4.R;

/**
 * Hosts the send screen; the tests find SendFragement in R.id.container of activity_main.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any fragment lookup by container id can succeed.
        setContentView(R.layout.activity_main);
    }
}
