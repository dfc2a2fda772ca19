/*
 * Base fragment that inflates a subclass layout without attaching it, stores the host activity as
 * context along with its application, then runs initViewModel, initAllMembersView and initListener
 * in that order, so view-model setup comes before views are bound. Subclasses must also supply
 * onEventMainThread for MessageEvent delivery, and getActivity() must be non-null when the view is
 * created.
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

import com.fenletia.common.support.MessageEvent;

public abstract class BaseFragment extends Fragment {

    protected Application application;
    protected Context context;
    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentViewId(), container, false);
        context = getActivity();
        application = getActivity().getApplication();
        // LazyBaseFragment relies on initAllMembersView being called here to mark its view as
        // ready.
        initViewModel();
        initAllMembersView(savedInstanceState);
        initListener();
        return mRootView;
    }

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(@Nullable Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initViewModel();

    public abstract void onEventMainThread(MessageEvent evn);

    public View getRootView() {
        return mRootView;
    }

    public Context getRootContent() {
        return context;
    }

    public FragmentActivity getRootFragmentActivity() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
