/*
 * Inflates a subclass-chosen layout and runs three setup hooks on it. onCreateView inflates
 * without attaching to the container, keeps the host activity as context along with its
 * application, then calls initAllMembersView, initListener and initViewModel in that order, so
 * view-model setup runs after views and listeners are in place; the getters return what was
 * stored.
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

public abstract class BSFragment extends Fragment {

    protected Application application;
    protected Context context;
    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentViewId(), container, false);
        context = getActivity();
        // Requires the fragment to be attached: a null activity here throws before any hook runs.
        application = getActivity().getApplication();
        initAllMembersView(savedInstanceState);
        initListener();
        initViewModel();
        return mRootView;
    }

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(@Nullable Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initViewModel();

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
