package com.fenletia.common.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Like LazyBaseFragment: setData runs once per created view, after it is created and the fragment has been
 * marked visible.
 */
public abstract class MyBaseLazyFragment extends MyBaseFragment {

    public boolean isVisible = false;
    public boolean isInit = false;
    public boolean isLoadOver = false;

    @Override
    public int getContentViewId() {
        return getLayoutViewId();
    }

    @Override
    protected void initAllMembersView(@Nullable Bundle savedInstanceState) {
        isInit = true;
        setParam();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("可见性", "setUserVisibleHint: " + isVisibleToUser);
        isVisible = isVisibleToUser;
        setParam();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoadOver = false;
    }

    // Loads data once, the first time the view exists and is visible.
    private void setParam() {
        if (isInit & !isLoadOver & isVisible) {
            // Set before setData, so a visibility change during loading cannot start it again.
            isLoadOver = true;
            setData();
            // MyBaseFragment.onCreateView also calls initListener, so it can run twice.
            initListener();
        }
    }

    protected abstract void setData();

    public abstract int getLayoutViewId();

}
