/*
 * Minimal BaseFragment that reuses the goods description layout and leaves every hook empty except
 * view setup.
 */
package com.fenletia.scoremall.fragments;

import android.os.Bundle;
import android.util.Log;

import com.fenletia.common.fragment.BaseFragment;
import com.fenletia.common.support.MessageEvent;
import com.fenletia.scoremall.R;

import java.util.Date;

public class TestFragment extends BaseFragment {
    @Override
    public int getContentViewId() {
        return R.layout.fragment_goods_des;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Logs at warning level under the tag TestFragment with the current date and time, one
        // line for each view setup.
        Log.w("TestFragment", "initAllMembersView: " + new Date());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onEventMainThread(MessageEvent event) {

    }
}
