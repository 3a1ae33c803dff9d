package com.wellenor.taptapnew4.addmoney;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellenor.taptapnew4.R;

public class BankTranfer extends AppCompatActivity {
    /**
     * The caller sets this before starting the screen. One static value serves every instance, so
     * the last write wins.
     */
    public static String amountString;
    TextView amountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        amountText = findViewById(R.id.amountText);
        // Read only here, so a change made after onCreate is not shown; null shows as empty text.
        amountText.setText(amountString);
    }
}
