package com.fenletia.common.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Turns pager visibility hints into onFragmentVisibleChange callbacks, which are delivered only
 * once the root view exists. The same as RxViewPagerFragment, on a plain Fragment.
 */
public abstract class ViewPagerFragment extends Fragment {

    private static final String TAG = "ViewPagerFragment";

    private boolean isFragmentVisible;
    private boolean hasCreateView;
    protected View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint() -> isVisibleToUser: " + isVisibleToUser);
        // A hint arriving before the view exists is ignored here; onViewCreated reports the
        // visible state instead.
        if (rootView == null) {
            return;
        }
        // Records that a hint has been delivered, so onViewCreated does not report visibility
        // again.
        hasCreateView = true;
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // Hidden is reported only for a page previously reported visible.
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a page that is already visible when its view is created.
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }

    private void initVariable() {
        isFragmentVisible = false;
        hasCreateView = false;
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
        Log.w(TAG, "onFragmentVisibleChange -> isVisible: " + isVisible);
    }

    /**
     * Generic so that subclasses can assign the result to a field of any view type without a cast.
     */
    protected <T extends View> T findId(int resid) {
        return rootView.findViewById(resid);
    }
}
