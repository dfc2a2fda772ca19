/*
 * Routed screen that only inflates activity_u, with no behavior beyond standard activity creation.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.personal.R;

@Route(path = "/u", group = "u", name = "通用的Activity")
public class UActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u);
    }
}
