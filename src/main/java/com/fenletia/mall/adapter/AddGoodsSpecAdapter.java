/*
 * Edits the spec rows of a goods listing in place: each row's four text fields write into its
 * AddGoodsSpecBean through text watchers, so the list from getList holds what was typed, trimmed
 * of surrounding spaces. A holder writes into the bean it was last bound to, and setData detaches
 * that bean while refilling the fields so the programmatic text changes are not copied into the
 * wrong row. Photos flow the other way: a tap on the thumbnail goes to the item click listener,
 * and the caller passes the picked file back through setImageFile, which rebinds only that row.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.AddGoodsSpecBean;
import com.fenletia.transfer.adapter.RefreshAdapter;

import java.io.File;
import java.util.List;

/**
 * The spec rows of the add-goods screen. Name, stock, price and original price are typed into the
 * row's bean as they change; a tap on the photo asks the listener to pick one.
 */
public class AddGoodsSpecAdapter extends RefreshAdapter<AddGoodsSpecBean> {

    public AddGoodsSpecAdapter(Context context) {
        super(context);
    }

    /**
     * Adds an empty spec row at the end.
     */
    public void insertItem() {
        mList.add(new AddGoodsSpecBean());
        // Only the new row is notified, so rows already on screen are not rebound.
        notifyItemInserted(mList.size() - 1);
    }

    public void setImageFile(int position, File file) {
        if (position < 0 || position >= mList.size()) {
            return;
        }
        // Only the file is set and the bean's thumb url stays, but setData checks the file first,
        // so the new photo is what appears.
        mList.get(position).setFile(file);
        notifyItemChanged(position);
    }

    public List<AddGoodsSpecBean> getList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_add_goods_spec, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position));
    }

    class Vh extends RecyclerView.ViewHolder {

        /**
         * The bean this holder writes into; it is null while setData refills the fields, which the
         * watchers read as do not write.
         */
        AddGoodsSpecBean mBean;
        EditText mName;
        EditText mNum;
        EditText mPrice;
        EditText mOriginPrice;
        ImageView mThumb;

        Vh(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mNum = itemView.findViewById(R.id.num);
            mPrice = itemView.findViewById(R.id.price);
            mOriginPrice = itemView.findViewById(R.id.origin_price);
            mThumb = itemView.findViewById(R.id.thumb);
            // The watchers are attached once per holder and reused whenever it is rebound; they
            // write to whatever mBean is at that moment rather than a captured bean, so a recycled
            // holder writes into the row it now shows.
            mName.addTextChangedListener(new Watcher() {
                @Override
                void onChanged(String text) {
                    mBean.setName(text);
                }
            });
            mNum.addTextChangedListener(new Watcher() {
                @Override
                void onChanged(String text) {
                    mBean.setNum(text);
                }
            });
            mPrice.addTextChangedListener(new Watcher() {
                @Override
                void onChanged(String text) {
                    mBean.setPrice(text);
                }
            });
            mOriginPrice.addTextChangedListener(new Watcher() {
                @Override
                void onChanged(String text) {
                    mBean.setOriginPrice(text);
                }
            });
            mThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than at bind time, because rows can
                    // be inserted after binding; NO_POSITION is skipped since it cannot index
                    // mList.
                    int position = getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }

        void setData(AddGoodsSpecBean bean) {
            // Detach first: each setText below fires afterTextChanged, which would otherwise copy
            // the new row's text into the previously bound bean.
            mBean = null;
            mName.setText(bean.getName());
            mNum.setText(bean.getNum());
            mPrice.setText(bean.getPrice());
            mOriginPrice.setText(bean.getOriginPrice());
            // The bean is attached only after all four fields hold its values, so the first text
            // written into it is the user's own edit.
            mBean = bean;
            // A picked file takes precedence over the thumb url from the server; with neither, the
            // add icon is shown.
            if (bean.getFile() != null) {
                GlideUtil.display(mContext, bean.getFile(), mThumb);
            } else if (!TextUtils.isEmpty(bean.getThumb())) {
                GlideUtil.display(mContext, bean.getThumb(), mThumb);
            } else {
                mThumb.setImageResource(R.mipmap.icon_add_image);
            }
        }

        /**
         * Writes into the row's bean; skipped while the row is being bound.
         */
        abstract class Watcher implements TextWatcher {

            abstract void onChanged(String text);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mBean != null) {
                    // Example: typing " 12 " into the price field stores "12" in the bean.
                    onChanged(s.toString().trim());
                }
            }
        }
    }
}
