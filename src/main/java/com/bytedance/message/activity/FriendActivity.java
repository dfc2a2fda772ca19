/*
 * Shows the contact list by inflating activity_friend and letting its ContactLayout set itself up
 * through initDefault; the router reaches this screen at path /message/friend.
 */
package com.bytedance.message.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.message.R;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;

@Route(path = "/message/friend")
public class FriendActivity extends AppCompatActivity {

    private static final String TAG = "FriendActivity";

    private ContactLayout mContactLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);

        mContactLayout = findViewById(R.id.contact_layout);
        mContactLayout.initDefault();
    }
}
