/*
 * Shows the return-order screen by inflating its layout; it has no other logic.
 */
package com.fenletia.scoremall.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenletia.scoremall.R;

public class ReturnOrderActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_order);
    }
}
