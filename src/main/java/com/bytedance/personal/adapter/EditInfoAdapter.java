/*
 * Builds the profile-edit list with two row kinds: an avatar row and key/value text rows. convert
 * picks the binder from the holder's view type and casts the item to EditInfoImageBean or
 * EditInfoBean.
 */
package com.bytedance.personal.adapter;

import android.util.Log;
import android.widget.TextView;

import com.bytedance.personal.R;
import com.bytedance.personal.entites.EditInfoBean;
import com.bytedance.personal.entites.EditInfoImageBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class EditInfoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = EditInfoAdapter.class.getSimpleName();
    public static final int IMAGE_TYPE = 0;
    public static final int NORMAL_TYPE = 1;

    public EditInfoAdapter() {
        super();
        Log.e(TAG, "EditInfoAdapter: init");
        // View type 0 is the avatar row and type 1 the text row; each must carry the matching bean
        // class.
        addItemType(IMAGE_TYPE, R.layout.adapter_edit_info_avatar);
        addItemType(NORMAL_TYPE, R.layout.adapter_edit_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case IMAGE_TYPE:
                this.convertImageCell(holder, (EditInfoImageBean) item);
                break;
            case NORMAL_TYPE:
                this.convertNormalCell(holder, (EditInfoBean) item);
                break;
            default:
                break;
        }

    }

    private void convertImageCell(BaseViewHolder holder, EditInfoImageBean item) {
        QMUIRadiusImageView imageView = (QMUIRadiusImageView) holder.findView(R.id.iv_head);
        // A null avatar URL leaves the image view as it was, so no placeholder is set here.
        if (item.getValue() != null) {
            ImageLoader.with(getContext()).loadBitmapAsync(item.getValue(), imageView);
        }

    }

    private void convertNormalCell(BaseViewHolder holder, EditInfoBean item) {
        TextView tvKey = (TextView) holder.findView(R.id.tv_key);
        TextView tvValue = (TextView) holder.findView(R.id.tv_value);
        // getKey() must not be null. A blank or whitespace-only key leaves the label's existing
        // text.
        if (!item.getKey().trim().equals("")) {
            tvKey.setText(item.getKey());
        }
        if (item.getValue() != null) {
            // The value is trimmed only for display; a null value leaves the view unchanged.
            tvValue.setText(item.getValue().trim());
        }
    }
}
