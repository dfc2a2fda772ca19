/*
 * Shows a bottom dialog for picking a spec and a quantity before ordering, and subclasses override
 * the price text, quantity cap, target activity and extra intent data. setSpecList must be called
 * before the dialog is created, because onActivityCreated hands the list to the adapter and
 * preselects its first entry. select updates the thumbnail, price and stock and clamps the count,
 * and the minus and plus buttons keep the count between 1 and getMaxCount. mSelectSpec also drives
 * the row highlight. Confirm packs the spec, name, count and postage into an intent, opens the
 * order activity and dismisses.
 */
package com.fenletia.scoremall.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.activity.GoodsScoreMakeOrderActivity;
import com.fenletia.scoremall.entity.resp.NormListDTO;
import com.fenletia.transfer.utils.WordUtil;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * 积分商品选规格和数量，确定后去确认订单（GoodsScoreMakeOrderActivity）。
 * 参数 goodsName、goodsPostage；规格列表用 setSpecList 传入。
 */
public class GoodsSpecDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Held by reference from setSpecList; the adapter and the click handler both index into this
     * same list.
     */
    private List<NormListDTO> mSpecList;
    protected NormListDTO mSelectSpec;
    /**
     * Starts at 1 and carries over when another spec is picked, where select clamps it to the new
     * cap.
     */
    protected int mCount = 1;
    private ImageView mThumb;
    private TextView mPrice;
    private TextView mStock;
    private TextView mTvCount;
    private SpecAdapter mAdapter;

    public void setSpecList(List<NormListDTO> specList) {
        mSpecList = specList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_goods_spec;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.inputDialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mThumb = (ImageView) findViewById(R.id.thumb);
        mPrice = (TextView) findViewById(R.id.price);
        mStock = (TextView) findViewById(R.id.stock);
        mTvCount = (TextView) findViewById(R.id.count);
        findViewById(R.id.btn_reduce).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        RecyclerView rvSpec = (RecyclerView) findViewById(R.id.rv_spec);
        rvSpec.setLayoutManager(new FlexboxLayoutManager(mContext));
        mAdapter = new SpecAdapter();
        rvSpec.setAdapter(mAdapter);
        // The tapped position indexes mSpecList directly, so the list must not change after it is
        // given to the adapter.
        mAdapter.setOnItemClickListener((adapter, view, position) -> select(mSpecList.get(position)));
        mAdapter.setNewInstance(mSpecList);
        // With a null or empty list nothing is selected, and confirm returns without doing
        // anything.
        if (mSpecList != null && mSpecList.size() > 0) {
            select(mSpecList.get(0));
        }
    }

    private void select(NormListDTO spec) {
        mSelectSpec = spec;
        // Every row is redrawn because each row's highlight compares it with mSelectSpec.
        mAdapter.notifyDataSetChanged();
        // The thumbnail changes only when the spec has a photo; otherwise the previous image
        // stays.
        if (spec.getGoodNormPhoto() != null && spec.getGoodNormPhoto().size() > 0) {
            GlideUtil.display(mContext, spec.getGoodNormPhoto().get(0).getGoodNormPhoto(), mThumb);
        }
        mPrice.setText(getPriceText(spec));
        mStock.setText("库存" + spec.getGoodNum());
        // Clamps the count into 1..cap. A count of 8 with a new cap of 5 becomes 5, and a cap of 0
        // from stock "0" still gives 1.
        mCount = Math.max(1, Math.min(mCount, getMaxCount()));
        mTvCount.setText(String.valueOf(mCount));
    }

    /**
     * 积分商品显示"积分+金额"
     */
    protected String getPriceText(NormListDTO spec) {
        return spec.getGoodIntegral() + "积分+" + WordUtil.getString(mContext, R.string.money_symbol) + spec.getGoodPriceNow();
    }

    /**
     * 积分商品数量不设上限
     */
    protected int getMaxCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * The base returns the points-order screen; GoodsSpec2DialogFragment returns the cash-order
     * screen.
     */
    protected Class<?> getOrderActivity() {
        return GoodsScoreMakeOrderActivity.class;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reduce) {
            // The count never drops below 1.
            if (mCount > 1) {
                mCount--;
                mTvCount.setText(String.valueOf(mCount));
            }
        } else if (id == R.id.btn_add) {
            // The cap is re-read on each tap, so it follows the spec that is currently selected.
            if (mCount < getMaxCount()) {
                mCount++;
                mTvCount.setText(String.valueOf(mCount));
            }
        } else if (id == R.id.btn_confirm) {
            if (mSelectSpec == null) {
                return;
            }
            // Arguments may be absent; the name is then null and the postage falls back to "0".
            Bundle bundle = getArguments();
            Intent intent = new Intent(mContext, getOrderActivity());
            intent.putExtra("goodsId", mSelectSpec.getGoodId());
            // The whole spec object goes into the intent, which putExtra accepts only for
            // Serializable or Parcelable types.
            intent.putExtra("goodsBean", mSelectSpec);
            intent.putExtra("goodsName", bundle == null ? null : bundle.getString("goodsName"));
            intent.putExtra("goodsNum", mCount);
            String postage = bundle == null ? null : bundle.getString("goodsPostage");
            // A missing or empty postage is sent as "0".
            intent.putExtra("goodsPostage", TextUtils.isEmpty(postage) ? "0" : postage);
            // The hook runs after the base extras, so a subclass can add keys or overwrite them.
            putExtras(intent);
            startActivity(intent);
            dismiss();
        }
    }

    /**
     * The base adds no extra data.
     */
    protected void putExtras(Intent intent) {
    }

    private class SpecAdapter extends BaseQuickAdapter<NormListDTO, BaseViewHolder> {

        SpecAdapter() {
            super(R.layout.item_goods_spec);
        }

        @Override
        protected void convert(BaseViewHolder helper, NormListDTO item) {
            // Compares object identity, so only the exact instance stored by select is
            // highlighted.
            boolean checked = item == mSelectSpec;
            helper.setText(R.id.name, item.getGoodNorm())
                    .setTextColor(R.id.name, ContextCompat.getColor(getContext(), checked ? R.color.orange : R.color.common_text_main));
            // Sets the view's selected state so a selector background can follow the highlight.
            helper.getView(R.id.name).setSelected(checked);
        }
    }
}
