/*
 * Binds score-log entries to item_score_detail rows in a paged list, showing the content text, the
 * time and a signed point amount.
 */
package com.fenletia.petscore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.petscore.R;
import com.fenletia.petscore.bean.resp.ScoreDetailListBean;

public class ScoreDetailAdapter extends BaseQuickAdapter<ScoreDetailListBean, BaseViewHolder> implements LoadMoreModule {

    public ScoreDetailAdapter() {
        super(R.layout.item_score_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreDetailListBean item) {
        // The sign depends only on type: type 6 shows "-" and any other type shows "+". So
        // integral 10 reads "-10" with type 6 and "+10" with type 3.
        helper.setText(R.id.tv_title, item.getIntegralContent())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_score, (item.getType() == 6 ? "-":"+") + item.getIntegral());
    }
}
