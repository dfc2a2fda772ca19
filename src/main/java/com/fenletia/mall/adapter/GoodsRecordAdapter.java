/*
 * Shows browsing-history goods and switches between two modes. In browse mode, tapping a row opens
 * a goods detail screen; in edit mode, tapping toggles a selection check. toggleEdit, updateItem
 * and toggleCheckedAll change the beans' edit and checked flags and refresh the rows. They then
 * tell the optional ActionListener whether anything is checked, which select-all icon to show and,
 * on a mode change, the new mode. getCheckedId turns the selection into an id string for the
 * caller.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.BrowseHistoryBean;
import com.fenletia.scoremall.activity.GoodsDetailActivity;
import com.fenletia.scoremall.activity.ScoreGoodsDetailActivity;
import com.fenletia.transfer.utils.WordUtil;

import java.util.List;

public class GoodsRecordAdapter extends BaseQuickAdapter<BrowseHistoryBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * The two check icons are loaded once and reused both for row checkboxes and for the
     * select-all icon handed to the listener.
     */
    private final Drawable mCheckedDrawable;
    private final Drawable mUnCheckedDrawable;
    private boolean mEdit;
    private ActionListener mActionListener;

    public GoodsRecordAdapter(Context context) {
        super(R.layout.item_goods_record_item);
        mCheckedDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_check_1);
        mUnCheckedDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_check_0);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrowseHistoryBean item) {
        ImageView check = holder.getView(R.id.img_check);
        // Rows read the edit flag that toggleEdit copies into each bean rather than mEdit, and
        // visibility is only written when it differs.
        if (item.isEdit()) {
            if (check.getVisibility() != View.VISIBLE) {
                check.setVisibility(View.VISIBLE);
            }
            check.setImageDrawable(item.isChecked() ? mCheckedDrawable : mUnCheckedDrawable);
        } else {
            if (check.getVisibility() != View.GONE) {
                check.setVisibility(View.GONE);
            }
        }

        TextView name = holder.getView(R.id.name);
        TextView price = holder.getView(R.id.price);
        TextView originPrice = holder.getView(R.id.origin_price);
        GlideUtil.display(getContext(), item.getGoodThumb(), (ImageView) holder.getView(R.id.thumb));
        name.setText(item.getGoodName());
        price.setText(WordUtil.getString(getContext(), R.string.money_symbol) + item.getGoodsPrice());
        originPrice.setText(WordUtil.getString(getContext(), R.string.money_symbol) + item.getOriginalPrice());
    }

    public void updateItem(final BrowseHistoryBean bean, int position) {
        if (!mEdit) {
            Intent intent;
            // A getUseIntegral value of zero opens the regular detail screen, and any other value
            // opens the score goods detail screen; both receive the id under goodsId.
            if (bean.getUseIntegral() == 0) {
                intent = new Intent(getContext(), GoodsDetailActivity.class);
            } else {
                intent = new Intent(getContext(), ScoreGoodsDetailActivity.class);
            }
            intent.putExtra("goodsId", bean.getGoodId());
            getContext().startActivity(intent);
            return;
        }
        bean.toggle();
        notifyItemChanged(position);
        // Select-all shows checked only when every entry is checked. With 3 entries all checked,
        // the listener gets the checked icon; with 2 of 3 checked, it gets the unchecked one.
        if (mActionListener != null) {
            int checkedCount = getCheckedCount();
            mActionListener.onCheckedItem(checkedCount > 0);
            mActionListener.onCheckedAll(checkedCount == getData().size() ? mCheckedDrawable : mUnCheckedDrawable);
        }
    }

    /**
     * Returns checked ids joined by commas, so ids 5 and 9 give "5,9", or null when nothing is
     * checked. The builder is created lazily so that null marks an empty selection, and the final
     * trailing comma is cut off.
     */
    public String getCheckedId() {
        StringBuilder sb = null;
        List<BrowseHistoryBean> data = getData();
        for (BrowseHistoryBean bean : data) {
            if (bean.isChecked()) {
                String id = bean.getGoodId();
                if (sb == null) {
                    sb = new StringBuilder();
                }
                sb.append(id);
                sb.append(",");
            }
        }
        if (sb != null) {
            String ids = sb.toString();
            int len = ids.length();
            if (len > 0) {
                return ids.substring(0, len - 1);
            }
        }
        return null;
    }

    private int getCheckedCount() {
        int num = 0;
        List<BrowseHistoryBean> data = getData();
        for (BrowseHistoryBean bean : data) {
            if (bean.isChecked()) {
                num++;
            }
        }
        return num;
    }

    public boolean isEdit() {
        return mEdit;
    }

    /**
     * Entering or leaving edit mode clears every check. The listener is therefore reset to the
     * unchecked select-all icon and to no checked items before it learns the new mode.
     */
    public void toggleEdit() {
        mEdit = !mEdit;
        List<BrowseHistoryBean> data = getData();
        for (BrowseHistoryBean bean : data) {
            bean.setEdit(mEdit);
            bean.setChecked(false);
        }
        notifyDataSetChanged();
        if (mActionListener != null) {
            mActionListener.onCheckedAll(mUnCheckedDrawable);
            mActionListener.onCheckedItem(false);
            mActionListener.onEditChanged(mEdit);
        }
    }

    public void toggleCheckedAll() {
        // Checks all entries unless all are already checked, in which case it unchecks them all.
        // On an empty list the count 0 equals the size 0, so it unchecks and reports nothing
        // checked.
        boolean checked = getCheckedCount() != getData().size();
        List<BrowseHistoryBean> data = getData();
        for (BrowseHistoryBean bean : data) {
            bean.setChecked(checked);
        }
        notifyDataSetChanged();
        if (mActionListener != null) {
            mActionListener.onCheckedItem(checked);
            mActionListener.onCheckedAll(checked ? mCheckedDrawable : mUnCheckedDrawable);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onCheckedAll(Drawable drawable);

        void onCheckedItem(boolean checked);

        void onEditChanged(boolean edit);
    }
}
