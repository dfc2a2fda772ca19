/*
 * Shows the activity_shop_home_test layout and, on init, looks up its fragment2 fragment, which
 * the cast requires to be a HomeMallFragment.
 */
package com.fenletia.mall.activity;

import android.os.Bundle;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.mall.R;
import com.fenletia.mall.fragment.HomeMallFragment;

public class ShopHomeTestActivity extends BaseActivity {



    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_home_test;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        HomeMallFragment fragment=(HomeMallFragment)getSupportFragmentManager().findFragmentById(R.id.fragment2);

    }
}
