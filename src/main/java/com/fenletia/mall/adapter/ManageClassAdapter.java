/*
 * Lists goods classes by name with a check icon, and keeps each row's checked state in its
 * GoodsHomeClassBean rather than in the views. A single click listener serves every row. It finds
 * the row's bean through the position that setData stores as the item view's tag, flips the bean's
 * flag and rebinds that row. getCheckedList then collects the checked beans in list order.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.transfer.adapter.RefreshAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods classes a shop deals in; each row toggles its check on a tap.
 */
public class ManageClassAdapter extends RefreshAdapter<GoodsHomeClassBean> {

    /**
     * Shared by every row; a view without a tag is ignored.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // The tag holds the position from the last bind, and onBindViewHolder refreshes it
            // whenever the row is rebound.
            int position = (int) tag;
            GoodsHomeClassBean bean = mList.get(position);
            bean.setChecked(!bean.isChecked());
            // Rebinding only this row redraws its icon from the flipped flag.
            notifyItemChanged(position);
        }
    };

    public ManageClassAdapter(Context context, List<GoodsHomeClassBean> list) {
        super(context, list);
    }

    /**
     * Builds a new list on each call, and returns an empty one if nothing is checked.
     */
    public ArrayList<GoodsHomeClassBean> getCheckedList() {
        ArrayList<GoodsHomeClassBean> list = new ArrayList<>();
        for (GoodsHomeClassBean bean : mList) {
            if (bean.isChecked()) {
                list.add(bean);
            }
        }
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_manage_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView mName;
        ImageView mCheck;

        Vh(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mCheck = itemView.findViewById(R.id.img_check);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(GoodsHomeClassBean bean, int position) {
            // Stored so that the shared listener can tell which row was tapped.
            itemView.setTag(position);
            mName.setText(bean.getTypeName());
            mCheck.setImageResource(bean.isChecked() ? R.mipmap.ic_check_1 : R.mipmap.ic_check_0);
        }
    }
}
