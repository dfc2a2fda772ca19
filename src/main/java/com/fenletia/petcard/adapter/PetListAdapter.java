/*
 * Binds each PetListBean into an item_pet_identify row. Each row gets labelled name, birthday,
 * breed, sterilization and ID-number texts, a sex icon, and an avatar loaded through GlideUtil.
 * The share button is registered for child clicks, and LoadMoreModule adds paging support.
 */
package com.fenletia.petcard.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.petcard.R;
import com.fenletia.petcard.entity.resp.PetListBean;

public class PetListAdapter extends BaseQuickAdapter<PetListBean, BaseViewHolder> implements LoadMoreModule {

    public PetListAdapter() {
        super(R.layout.item_pet_identify);
        // Registering btn_share routes taps on that button to the adapter's child-click listener
        // instead of the row click.
        addChildClickViewIds(R.id.btn_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, PetListBean item) {
        helper.setText(R.id.tv_pet_name, "姓名  " + item.getPetName())
                .setText(R.id.tv_pet_age, "生日  " + item.getPetAge())
                .setText(R.id.tv_pet_type, "品种  " + item.getPetBreed())
                .setText(R.id.tv_sterilization, item.isSteriliza() ? "绝育  已绝育" : "绝育  未绝育")
                .setText(R.id.tv_pet_identify, "宠物身份证号     " + item.getPetCord())
                .setImageResource(R.id.img_sex, "哥哥".equals(item.getPetGender()) ?
                        R.mipmap.icon_pet_male : R.mipmap.icon_pet_female);

        GlideUtil.display(getContext(), item.getPetThumbUrl(), (ImageView) helper.getView(R.id.avatar));
    }
}
