/*
 * Shows the exchange-rule text passed to setExchangeRule in the tv_rule view of this fragment's
 * layout. The text is read only once, in initAllMembersView, so a later setExchangeRule call does
 * not update a view that is already built.
 */
package com.fenletia.scoremall.fragments;

import android.os.Bundle;
import android.widget.TextView;

import com.fenletia.common.fragment.BaseFragment;
import com.fenletia.common.support.MessageEvent;
import com.fenletia.scoremall.R;

public class ExchangeRuleFragment extends BaseFragment {

    private String mExchangeRule;

    public void setExchangeRule(String exchangeRule) {
        mExchangeRule = exchangeRule;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exchange_des;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        TextView tvRule = mRootView.findViewById(R.id.tv_rule);
        // A null rule, left when setExchangeRule was never called, shows an empty TextView.
        tvRule.setText(mExchangeRule);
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
