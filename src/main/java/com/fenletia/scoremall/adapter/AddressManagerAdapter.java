/*
 * Binds each saved address to a row showing name and phone, then the joined location text. The
 * row's radio button is checked from the default flag. The edit, delete and default buttons are
 * registered so their taps reach the adapter's child-click listener.
 */
package com.fenletia.scoremall.adapter;

import android.util.Log;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.AddressBean;

public class AddressManagerAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AddressManagerAdapter() {
        super(R.layout.item_address_manager);
        addChildClickViewIds(R.id.btn_edit, R.id.btn_delete, R.id.btn_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        Log.w("AddressManagerAdapter", "convert: "+item.isDefaultX());
        helper.setText(R.id.tv_name_phone, item.getUserName() + "  " + item.getTelephone())
                .setText(R.id.tv_address, item.getLocation() + item.getLocationDetail());
        // The checked state is set on every bind, so a recycled row never keeps the previous
        // address's default mark.
        RadioButton btn_default = helper.getView(R.id.btn_default);
        btn_default.setChecked(item.isDefaultX());
    }
}
