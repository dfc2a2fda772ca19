/*
 * Lazily loaded page that inflates fragment_location and only logs when its data is set. Its
 * view-model, listener and event hooks do nothing.
 */
package com.fenletia.apsara.svideo.fragment.home;

import android.util.Log;

import com.fenletia.apsara.svideo.R;
import com.fenletia.common.fragment.LazyBaseFragment;
import com.fenletia.common.support.MessageEvent;

public class LocationFragment extends LazyBaseFragment {
    private static final String TAG = LocationFragment.class.getSimpleName();

    @Override
    protected void setData() {
        Log.e(TAG, "setData: ");
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_location;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onEventMainThread(MessageEvent event) {

    }
}
