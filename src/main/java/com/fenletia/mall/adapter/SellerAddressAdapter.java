/*
 * Shows seller addresses as rows with receiver name and phone, the full address and a default
 * radio button. Taps on the edit, delete and default buttons go to the adapter's child-click
 * listener.
 */
package com.fenletia.mall.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.SellerAddressBean;

public class SellerAddressAdapter extends BaseQuickAdapter<SellerAddressBean, BaseViewHolder> {
    public SellerAddressAdapter() {
        super(R.layout.item_seller_address);
        addChildClickViewIds(R.id.btn_edit, R.id.btn_delete, R.id.btn_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerAddressBean item) {
        // Province, city, area and detail address are joined with no separator between them.
        helper.setText(R.id.tv_name_phone, item.getReceiver() + "  " + item.getReceiverPhone())
                .setText(R.id.tv_address, item.getReceiverProvince() + item.getReceiverCity() + item.getReceiverArea()+item.getReceiverAddress());
        RadioButton btnDefault = helper.getView(R.id.btn_default);
        // The checked state is set on every bind, true only for isDefault 1, so a recycled row
        // never keeps another item's state.
        btnDefault.setChecked(item.getIsDefault()==1);
    }
}
