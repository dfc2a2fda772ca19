/*
 * Renders the sign-in day strip from SignDayBean items. convert chooses per row between a signed
 * marker and a round score badge by comparing the day text with the signed label. updateItem lets
 * a caller rewrite one day's text after signing in and redraw only that row.
 */
package com.fenletia.petscore.adapter;

import android.graphics.Color;
import android.view.View;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.fenletia.petscore.R;
import com.fenletia.petscore.bean.resp.SignDayBean;

public class SignDayAdapter extends BaseQuickAdapter<SignDayBean, BaseViewHolder> {

    public SignDayAdapter() {
        super(R.layout.item_sign_day);

    }

    @Override
    protected void convert(BaseViewHolder helper, SignDayBean item) {
        helper.setText(R.id.tv_score, "+" + item.getIntegral())
                .setText(R.id.tv_day, item.getDay());
        // Row 0 differs from later rows only in its unsigned badge: an orange background with
        // white text instead of gray with #666666 text.
        if (helper.getAdapterPosition() == 0) {
            // getDay() must not be null here because equals is called on it. The signed label
            // hides the score badge and shows the fl_score_selected marker.
            if (item.getDay().equals("已签")) {
                helper.getView(R.id.fl_score_selected).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_score).setVisibility(View.GONE);
            } else {
                // Both views are set on every bind because holders are recycled. A row reused from
                // a signed day would otherwise keep the marker visible.
                helper.getView(R.id.tv_score).setVisibility(View.VISIBLE);
                helper.getView(R.id.fl_score_selected).setVisibility(View.GONE);
                helper.setBackgroundRes(R.id.tv_score, R.drawable.bg_sign_round_orange);
                helper.setTextColor(R.id.tv_score, Color.parseColor("#ffffff"));

            }
        } else {
            if (item.getDay().equals("已签")) {
                helper.getView(R.id.fl_score_selected).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_score).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_score).setVisibility(View.VISIBLE);
                helper.getView(R.id.fl_score_selected).setVisibility(View.GONE);
                helper.setBackgroundRes(R.id.tv_score, R.drawable.bg_sign_round_gray);
                helper.setTextColor(R.id.tv_score, Color.parseColor("#666666"));
            }
        }
    }

    /**
     * position indexes getData() directly, so it must be within range. For example, updateItem(2,
     * "已签") marks the third day signed, then asks the adapter to refresh that position, and
     * convert shows the marker.
     */
    public void updateItem(int position, String day) {
        getData().get(position).setDay(day);
        refreshNotifyItemChanged(position);
    }

}
