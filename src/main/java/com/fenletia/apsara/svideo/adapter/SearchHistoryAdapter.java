/*
 * Shows search history entries as a list, one string per row, each written into the tv_text view
 * of the layout id given to the constructor.
 */
package com.fenletia.apsara.svideo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.apsara.svideo.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, SearchHistoryAdapter.ViewHolder> {

    /**
     * The list is passed on to BaseQuickAdapter; the one-argument constructor passes no list.
     */
    public SearchHistoryAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {

        helper.tv_text.setText(item);

    }


    public class ViewHolder extends BaseViewHolder {

        TextView tv_text;

        public ViewHolder(View view) {
            super(view);
            tv_text = view.findViewById(R.id.tv_text);
        }
    }

}
