package com.fenletia.mall.activity;

import com.fenletia.common.upload.UploadCallback;

import java.util.List;

// Forwards the upload result, together with the captured form values, to the enclosing lambda body.
public final class ShopApplyUploadCallback implements UploadCallback {
	/**
	 * f$0 receives the call, and f$1 to f$13 are passed to it in field order.
	 */
	public final ShopApplyActivity$11$1 f$0;
	public final String f$1;
	public final String f$2;
	public final String f$3;
	public final String f$4;
	public final String f$5;
	public final String f$6;
	public final String f$7;
	public final String f$8;
	public final String f$9;
	public final String f$10;
	public final String f$11;
	public final String f$12;
	public final String f$13;

	/**
	 * Argument order must match the parameter order of _lambda$accept$0$ShopApplyActivity$11$1,
	 * because each value is forwarded in the same position.
	 */
	public ShopApplyUploadCallback(ShopApplyActivity$11$1 enclosing, String capturedValue1, String capturedValue2, String capturedValue3, String capturedValue4, String capturedValue5, String capturedValue6, String capturedValue7, String capturedValue8, String capturedValue9, String capturedValue10, String capturedValue11, String capturedValue12, String capturedValue13) {
		this.f$0 = enclosing;
		this.f$1 = capturedValue1;
		this.f$2 = capturedValue2;
		this.f$3 = capturedValue3;
		this.f$4 = capturedValue4;
		this.f$5 = capturedValue5;
		this.f$6 = capturedValue6;
		this.f$7 = capturedValue7;
		this.f$8 = capturedValue8;
		this.f$9 = capturedValue9;
		this.f$10 = capturedValue10;
		this.f$11 = capturedValue11;
		this.f$12 = capturedValue12;
		this.f$13 = capturedValue13;
	}

	@Override
	public final void onFinish(List list, boolean success) {
		// The upload list and the success flag come after the thirteen stored values.
		this.f$0._lambda$accept$0$ShopApplyActivity$11$1(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, list, success);
	}
}
