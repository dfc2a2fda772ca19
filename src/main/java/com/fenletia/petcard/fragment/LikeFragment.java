/*
 * Plugs into RecycleViewPagerFragment by giving R.layout.fragment_like as its content layout. It
 * returns 0 for the recycler, refresh, empty view and loading resource ids. Every lifecycle and
 * data hook it overrides has an empty body, so it adds no views, subscriptions or loading of its
 * own.
 */
package com.fenletia.petcard.fragment;

import com.fenletia.common.fragment.RecycleViewPagerFragment;
import com.fenletia.petcard.R;

public class LikeFragment extends RecycleViewPagerFragment {


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_like;
    }

    @Override
    protected int getRecycleId() {
        return 0;
    }

    @Override
    protected int getRefreshId() {
        return 0;
    }

    @Override
    protected int getEmptyViewLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onSubscribe() {

    }

    @Override
    protected void loadMoreConfig() {

    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void onViewModel() {

    }
}
