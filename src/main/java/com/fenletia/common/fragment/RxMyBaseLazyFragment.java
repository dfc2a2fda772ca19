package com.fenletia.common.fragment;

import android.os.Bundle;
import android.util.Log;

/**
 * Loads data once per created view, as soon as the view exists.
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
        // Loads as soon as the view exists, visible or not: subclasses refresh hidden tabs on
        // resume and on events through the adapter set up here. isLoadOver is set first, so a
        // later visibility hint does not load again.
        isLoadOver = true;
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
