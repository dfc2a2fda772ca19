/*
 * Shows the after-sale text passed to setAfterSale in the tv_sale view of this fragment's layout.
 * The text is read only once, in initAllMembersView, so a later setAfterSale call does not update
 * a view that is already built.
 */
package com.fenletia.scoremall.fragments;

import android.os.Bundle;
import android.widget.TextView;

import com.fenletia.common.fragment.BaseFragment;
import com.fenletia.common.support.MessageEvent;
import com.fenletia.scoremall.R;

public class AfterSaleDealFragment extends BaseFragment {

    private String mAfterSale;

    public void setAfterSale(String afterSale) {
        mAfterSale = afterSale;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_after_sale_deal;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        TextView tvSale = mRootView.findViewById(R.id.tv_sale);
        // A null text, left when setAfterSale was never called, shows an empty TextView.
        tvSale.setText(mAfterSale);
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
