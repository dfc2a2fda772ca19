/*
 * Shows the reset-password layout and nothing more: onCreate only inflates it, with no route
 * annotation, fields or listeners.
 */
package com.bytedance.personal.activity.account;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.personal.R;

public class AccountResetPasswordActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_reset_password);
    }
}
