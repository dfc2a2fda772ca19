/*
 * Inflates getContentViewId in onCreateView and keeps the root view, container, activity context
 * and application for the accessors. It then calls initViewModel, initAllMembersView and
 * initListener in that order. The fields are set before the hooks run, so the hooks can already
 * use getRootView and getRootContent.
 */
package com.fenletia.common.fragment;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class RxMyBaseFragment extends RxFragment {

    protected ViewGroup container;

    protected Context context;
    protected Application application;

    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // framework adds the returned view.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        this.container = container;
        this.context = getActivity();
        // Calls getActivity without a null check, so it relies on onCreateView running while the
        // fragment is attached.
        this.application = getActivity().getApplication();
        //ViewModel
        initViewModel();
        initAllMembersView(savedInstanceState);
        //设置相关监听事件
        initListener();
        return mRootView;
    }

    public abstract int getContentViewId();

    public View getRootView() {
        return mRootView;
    }

    public Context getRootContent() {
        return context;
    }

    public FragmentActivity getRootFragmentActivity() {
        return getActivity();
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * 初始化ViewModel
     */
    protected abstract void initViewModel();

    /**
     * 初始化视图
     */
    protected abstract void initAllMembersView(Bundle savedInstanceState);

    /***
     * 初始化监听
     */
    protected abstract void initListener();

}
