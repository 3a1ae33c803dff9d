/*
 * Inflates activity_rateus and wires its submit card so that a tap shows a short toast and then
 * opens MainActivity.
 */
package com.wellenor.taptapnew4.seclayout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.wellenor.taptapnew4.R;
import com.wellenor.taptapnew4.activities.MainActivity;

public class RateusActivity extends AppCompatActivity {

    CardView  submit ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rateus);

        // The layout must contain a view with id submit, or findViewById returns null and the
        // listener call below throws.
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(v -> {
            Toast.makeText(this, "আপনার মতামত এর জন্য ধন্যবাদ", Toast.LENGTH_SHORT).show();
            // This activity is not finished here, so it stays on the back stack beneath
            // MainActivity.
            startActivity(new Intent(this, MainActivity.class));
        });
    }
}
