/*
 * Keeps the detail photos of a goods listing as a list of beans, each holding a picked local file,
 * a server image url, or neither, which marks the add slot. A tap on any cell hands that bean and
 * its position to the item click listener, and the caller answers with setImageFile once a photo
 * is chosen; that call replaces the cell's content and may grow the list. getList returns the live
 * list, so the photos the user ended up with are read straight from it.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.AddGoodsImageBean;
import com.fenletia.transfer.adapter.RefreshAdapter;

import java.io.File;
import java.util.List;

/**
 * The detail-photo grid of the add-goods screen: photos and one empty slot to add another, twenty
 * photos at most.
 */
public class AddGoodsDetailAdapter extends RefreshAdapter<AddGoodsImageBean> {

    private static final int MAX_COUNT = 20;

    /**
     * One listener is shared by every cell; it reads the position that setData stored as the view
     * tag, so a cell whose tag is still null is ignored.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null && mOnItemClickListener != null) {
                int position = (int) tag;
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };

    public AddGoodsDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Filling the last (empty) slot adds another empty one while there is room.
     */
    public void setImageFile(int position, File file) {
        if (position < 0 || position >= mList.size()) {
            return;
        }
        AddGoodsImageBean bean = mList.get(position);
        // A cell counts as the add slot only when it has neither a file nor a url, so replacing an
        // existing photo never adds another slot.
        boolean wasEmpty = bean.getFile() == null && TextUtils.isEmpty(bean.getImgUrl());
        // The url is cleared so the bean no longer points at the server photo that the new file
        // replaces.
        bean.setImgUrl(null);
        bean.setFile(file);
        // Example: with 19 cells and the empty one last, filling it adds a 20th empty cell; with
        // 20 cells, filling the last adds none, so there are at most 20 cells and up to 20 photos.
        if (wasEmpty && position == mList.size() - 1 && mList.size() < MAX_COUNT) {
            mList.add(new AddGoodsImageBean());
        }
        notifyDataSetChanged();
    }

    public List<AddGoodsImageBean> getList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_add_goods_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mImg;

        Vh(@NonNull View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            itemView.findViewById(R.id.img_video).setVisibility(View.GONE);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(AddGoodsImageBean bean, int position) {
            itemView.setTag(position);
            if (bean.getFile() != null) {
                GlideUtil.display(mContext, bean.getFile(), mImg);
            } else if (!TextUtils.isEmpty(bean.getImgUrl())) {
                GlideUtil.display(mContext, bean.getImgUrl(), mImg);
            } else {
                // With neither a file nor a url, the add icon marks this cell as the slot for a
                // new photo.
                mImg.setImageResource(R.mipmap.icon_add_image);
            }
        }
    }
}
