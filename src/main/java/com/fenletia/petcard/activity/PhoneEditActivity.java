/*
 * Screen for the owner's phone number: it sets the activity_phone_edit layout and a fixed title,
 * with no other behavior.
 */
package com.fenletia.petcard.activity;

import android.os.Bundle;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.petcard.R;

public class PhoneEditActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_phone_edit;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("\u4e3b\u4eba\u7535\u8bdd");
    }
}
