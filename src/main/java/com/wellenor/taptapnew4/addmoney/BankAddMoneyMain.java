package com.wellenor.taptapnew4.addmoney;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wellenor.taptapnew4.R;

public class BankAddMoneyMain extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same shared layout, and it also leaves amountText as the layout has it.
        setContentView(R.layout.activity_screen);
    }
}
