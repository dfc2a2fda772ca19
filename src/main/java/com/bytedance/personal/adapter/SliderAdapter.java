/*
 * Binds SliderItemBean entries to rows that show an icon and a title, using a custom holder that
 * finds both views once when it is created. The layout resource comes from the caller, so it must
 * contain the tv_title and iv_icon views. Data can be passed to the constructor or supplied later.
 */
package com.bytedance.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.personal.R;
import com.bytedance.personal.entites.SliderItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SliderAdapter extends BaseQuickAdapter<SliderItemBean, SliderAdapter.ViewHolder> {

    public SliderAdapter(int layoutResId, List<SliderItemBean> data) {
        super(layoutResId, data);
    }

    public SliderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, SliderItemBean item) {
        // getResourcesId is used directly as a drawable resource id.
        helper.iv_icon.setImageResource(item.getResourcesId());
        helper.tv_title.setText(item.getTitle());
    }

    public class ViewHolder extends BaseViewHolder {
        private TextView tv_title;
        private ImageView iv_icon;

        /**
         * The views are found once per holder, so convert only assigns values to them.
         */
        public ViewHolder(View view) {
            super(view);

            tv_title = view.findViewById(R.id.tv_title);
            iv_icon = view.findViewById(R.id.iv_icon);
        }
    }
}
