package com.fenletia.mall.activity;

import com.fenletia.common.upload.UploadCallback;

import java.util.List;

// Forwards the upload result, together with the form values, to ShopApplyUploader.onUploaded.
public final class ShopApplyUploadCallback implements UploadCallback {
	/**
	 * uploader receives the call, and the thirteen values are passed to it in field order.
	 */
	public final ShopApplyUploader uploader;
	public final String userId;
	public final String cardNumber;
	public final String name;
	public final String shopName;
	public final String shopDesc;
	public final String phone;
	public final String province;
	public final String city;
	public final String area;
	public final String address;
	public final String shopClassId;
	public final String shopPhoto;
	public final String license;

	/**
	 * Argument order must match the parameter order of onUploaded,
	 * because each value is forwarded in the same position.
	 */
	public ShopApplyUploadCallback(ShopApplyUploader uploader, String userId, String cardNumber, String name, String shopName, String shopDesc, String phone, String province, String city, String area, String address, String shopClassId, String shopPhoto, String license) {
		this.uploader = uploader;
		this.userId = userId;
		this.cardNumber = cardNumber;
		this.name = name;
		this.shopName = shopName;
		this.shopDesc = shopDesc;
		this.phone = phone;
		this.province = province;
		this.city = city;
		this.area = area;
		this.address = address;
		this.shopClassId = shopClassId;
		this.shopPhoto = shopPhoto;
		this.license = license;
	}

	@Override
	public final void onFinish(List list, boolean success) {
		// The upload list and the success flag come after the thirteen stored values.
		this.uploader.onUploaded(this.userId, this.cardNumber, this.name, this.shopName, this.shopDesc, this.phone, this.province, this.city, this.area, this.address, this.shopClassId, this.shopPhoto, this.license, list, success);
	}
}
