/*
 * Shows one row per spec of a goods item, with the spec name as text and three EditTexts for
 * stock, current price and original price. Each row's holder keeps its bound NormListDTO in mBean.
 * Three watchers write every edit back into that DTO, so the items of the list returned by getList
 * carry the user's edits without a separate save step. setData clears mBean before it fills the
 * fields, which stops the watchers from copying a new row's values into the DTO the holder showed
 * before it was recycled.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.NormListDTO;
import com.fenletia.transfer.adapter.RefreshAdapter;

import java.util.List;

/**
 * The specs of a goods item on sale, with stock, price and original price edited in place.
 */
public class GoodsEditSpecAdapter extends RefreshAdapter<NormListDTO> {

    public GoodsEditSpecAdapter(Context context, List<NormListDTO> list) {
        super(context, list);
    }

    /**
     * Returns the adapter's own list, not a copy, so its items hold whatever the user has typed
     * into the rows.
     */
    public List<NormListDTO> getList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_goods_edit_spec, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position));
    }

    class Vh extends RecyclerView.ViewHolder {

        /**
         * The spec that the row's edits are written to; it is null while setData is filling the
         * fields.
         */
        NormListDTO mBean;
        TextView mName;
        EditText mNum;
        EditText mPrice;
        EditText mOriginPrice;

        Vh(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mNum = itemView.findViewById(R.id.num);
            mPrice = itemView.findViewById(R.id.price);
            mOriginPrice = itemView.findViewById(R.id.origin_price);
            // The watchers are added once per holder, not once per bind, and reach the current
            // spec through mBean, so a recycled holder never stacks listeners.
            mNum.addTextChangedListener(new Watcher() {
                @Override
                void onChanged(String text) {
                    mBean.setGoodNum(text);
                }
            });
            mPrice.addTextChangedListener(new Watcher() {
                @Override
                void onChanged(String text) {
                    mBean.setGoodPriceNow(text);
                }
            });
            mOriginPrice.addTextChangedListener(new Watcher() {
                @Override
                void onChanged(String text) {
                    mBean.setGoodPrice(text);
                }
            });
        }

        void setData(NormListDTO bean) {
            // Cleared first because setText fires afterTextChanged; with mBean still pointing at
            // the previous spec, those calls would overwrite it with the new row's values.
            mBean = null;
            mName.setText(bean.getGoodNorm());
            mNum.setText(bean.getGoodNum());
            mPrice.setText(bean.getGoodPriceNow());
            mOriginPrice.setText(bean.getGoodPrice());
            // Set only after all three fields are filled, so only later edits by the user reach
            // this spec.
            mBean = bean;
        }

        /**
         * Writes into the row's spec; skipped while the row is being bound.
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
                    // Text is trimmed before it is stored, so "  12 " is saved as "12".
                    onChanged(s.toString().trim());
                }
            }
        }
    }
}
