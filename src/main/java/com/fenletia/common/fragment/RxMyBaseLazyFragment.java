package com.fenletia.common.fragment;

import android.os.Bundle;
import android.util.Log;

/**
 * Loads data once, when the view has been created and the page is visible, whichever happens last.
 */
public abstract class RxMyBaseLazyFragment extends RxMyBaseFragment {

    /**
     * 是否显示
     */
    public boolean isVisible = false;
    /**
     * 是否初始化
     */
    public boolean isInit = false;
    /**
     * 是否加载完毕
     */
    public boolean isLoadOver = false;

    @Override
    public int getContentViewId() {
        return getLayoutViewId();
    }

    public abstract int getLayoutViewId();

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        //初始化完成
        isInit = true;
        // Covers a page that was already visible before its view existed.
        setParam();
        setData();
        initListener();
    }

    //设置界面加载数据
    protected abstract void setData();

    //用户可见和不可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("可见性", "setUserVisibleHint: " + isVisibleToUser);
        this.isVisible = isVisibleToUser;
        setParam();
    }

    private void setParam() {
        // isLoadOver is set before setData, so a visibility change during setData cannot trigger a
        // second load.
        if (isInit && !isLoadOver && isVisible) {
            isLoadOver = true;
            setData();
            initListener();
        }
    }

}
