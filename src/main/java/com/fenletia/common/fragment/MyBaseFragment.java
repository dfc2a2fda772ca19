/*
 * Base fragment like BaseFragment but without the event hook. It inflates a subclass layout
 * without attaching it, keeps the host activity as context along with its application, then calls
 * initViewModel, initAllMembersView and initListener in that order. It also keeps the container it
 * was inflated for, so subclasses can reach the parent view through getContainer.
 */
package com.fenletia.common.fragment;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class MyBaseFragment extends Fragment {

    protected Application application;
    protected Context context;
    protected View mRootView;
    protected ViewGroup container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentViewId(), container, false);
        // May be null, as the annotation allows, when the fragment has no parent view.
        this.container = container;
        context = getActivity();
        application = getActivity().getApplication();
        initViewModel();
        initAllMembersView(savedInstanceState);
        initListener();
        return mRootView;
    }

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(@Nullable Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initListener();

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
}
