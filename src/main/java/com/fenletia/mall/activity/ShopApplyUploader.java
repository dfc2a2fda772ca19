package com.fenletia.mall.activity;

import com.fenletia.common.upload.UploadAliImpl;
import com.fenletia.common.upload.UploadBean;
import com.fenletia.mall.entity.req.ShopApplyEntity;
import com.fenletia.transfer.entity.resp.AliConfigBean;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Takes the OSS keys for a shop application, uploads its picked photos and hands the upload result
 * with the thirteen form values (ShopApplyUploadCallback) back to onUploaded, which sends the
 * application.
 */
public final class ShopApplyUploader implements Consumer<AliConfigBean> {

    private final ShopApplyActivity mActivity;
    private final List<UploadBean> mUploadList;
    private final String[] mValues;
    private UploadAliImpl mUploadImpl;

    /**
     * values: userId, cardNumber, name, shopName, shopDesc, phone, province, city, area, address,
     * shopClassId, the shop photo url and the licence url already on the server (or null).
     */
    ShopApplyUploader(ShopApplyActivity activity, List<UploadBean> uploadList, String... values) {
        mActivity = activity;
        mUploadList = uploadList;
        mValues = values;
    }

    @Override
    public void accept(AliConfigBean aliConfigBean) throws Exception {
        if (!"200".equals(aliConfigBean.getStatusCode())) {
            mActivity.hideLoading();
            return;
        }
        mUploadImpl = new UploadAliImpl(mActivity, aliConfigBean.getAccessKeyId(), aliConfigBean.getAccessKeySecret(),
                aliConfigBean.getSecurityToken(), aliConfigBean.getEndpoint(), aliConfigBean.getBucket());
        mUploadImpl.upload(mUploadList, false, new ShopApplyUploadCallback(this, mValues[0], mValues[1], mValues[2],
                mValues[3], mValues[4], mValues[5], mValues[6], mValues[7], mValues[8], mValues[9], mValues[10],
                mValues[11], mValues[12]));
    }

    public void onUploaded(String userId, String cardNumber, String name, String shopName,
                           String shopDesc, String phone, String province, String city,
                           String area, String address, String shopClassId,
                           String shopPhoto, String license, List list, boolean success) {
        if (!success) {
            mActivity.hideLoading();
            return;
        }
        for (Object o : list) {
            UploadBean bean = (UploadBean) o;
            if ("shopPhoto".equals(bean.getTag())) {
                shopPhoto = bean.getRemoteAccessUrl();
            } else if ("license".equals(bean.getTag())) {
                license = bean.getRemoteAccessUrl();
            }
        }
        mActivity.applyShop(new ShopApplyEntity(userId, cardNumber, name, shopName, shopDesc, phone, province, city,
                area, address, shopClassId, shopPhoto, license));
    }
}
