/*
 * Profile screen fragment that only tells its base class to use the fragment_user_profile layout;
 * its view-model, listener, view setup and main-thread event hooks are all empty, so it adds no
 * behavior or event handling of its own.
 */
package com.fenletia.apsara.svideo.fragment.user;

import android.os.Bundle;

import com.fenletia.apsara.svideo.R;
import com.fenletia.common.fragment.BaseFragment;
import com.fenletia.common.support.MessageEvent;

public class UserProfileFragment extends BaseFragment {

    private static final String TAG = "UserProfileFragment";

    @Override
    protected void initViewModel() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onEventMainThread(MessageEvent messageEvent) {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }
}
