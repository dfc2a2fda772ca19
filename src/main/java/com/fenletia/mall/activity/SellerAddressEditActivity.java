/*
 * Form for one return address. An "id" extra of 0, or none, means a new address saved with
 * saveRefundAddress; any other id updates that address with updateRefundAddress. Either way the
 * fields are prefilled from the Intent's mallRefund extras. Submit needs a name, phone and street
 * address, sends them with the logged-in user's id, and on a 200 reply closes with RESULT_OK.
 */
package com.fenletia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.req.SellerAddressEntity;
import com.fenletia.mall.entity.req.UpdateSellerAddress2Entity;
import com.fenletia.mall.entity.resp.SellerAddressBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Adds a return address, or edits the one whose fields and "id" came in the Intent; ends with
 * RESULT_OK once the server stored it.
 */
public class SellerAddressEditActivity extends BaseActivity implements View.OnClickListener {

    private int mId;
    private EditText mName;
    private EditText mPhone;
    private EditText mProvince;
    private EditText mCity;
    private EditText mZone;
    private EditText mAddress;
    private CheckBox mDefault;

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_address_edit;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // 0 is both the default and the marker for a new address, so a caller must pass a non-zero
        // id to edit.
        mId = intent.getIntExtra("id", 0);
        setTitle(mId == 0 ? "新增退货地址" : "编辑退货地址");
        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mProvince = findViewById(R.id.province);
        mCity = findViewById(R.id.city);
        mZone = findViewById(R.id.area);
        mAddress = findViewById(R.id.address);
        mDefault = findViewById(R.id.checkbox);
        // A missing extra gives null, which leaves the field empty.
        mName.setText(intent.getStringExtra("mallRefundName"));
        mPhone.setText(intent.getStringExtra("mallRefundPhone"));
        mProvince.setText(intent.getStringExtra("mallRefundProvince"));
        mCity.setText(intent.getStringExtra("mallRefundCity"));
        mZone.setText(intent.getStringExtra("mallRefundZone"));
        mAddress.setText(intent.getStringExtra("mallRefundAddress"));
        // Checked only when the extra is exactly 1; a missing extra gives 0 and leaves it
        // unchecked.
        mDefault.setChecked(intent.getIntExtra("isDefault", 0) == 1);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * Trimmed, so a field of only spaces counts as empty.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_submit) {
            return;
        }
        String name = text(mName);
        String phone = text(mPhone);
        String address = text(mAddress);
        // Province, city and zone are not checked and may be sent empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtils.show(this, "请填写完整信息");
            return;
        }
        User user = TokenUtil.getUserInfo(this);
        // Without a stored user there is no id to send, so the tap does nothing.
        if (user == null) {
            return;
        }
        int isDefault = mDefault.isChecked() ? 1 : 0;
        Observable<FFResponse<SellerAddressBean>> request;
        // Both entities take the same fields in the same order; the update adds mId in front.
        if (mId == 0) {
            request = RequestRetrofit2.getInstance(ApiService.class).saveRefundAddress(new SellerAddressEntity(isDefault,
                    name, address, text(mZone), text(mCity), phone, text(mProvince), (int) user.getId()));
        } else {
            request = RequestRetrofit2.getInstance(ApiService.class).updateRefundAddress(new UpdateSellerAddress2Entity(mId,
                    isDefault, name, address, text(mZone), text(mCity), phone, text(mProvince), (int) user.getId()));
        }
        request.compose(RetrofitUtils.<FFResponse<SellerAddressBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<SellerAddressBean>>() {
                    @Override
                    public void accept(FFResponse<SellerAddressBean> response) throws Exception {
                        // A non-200 reply leaves the form open with no message; only a thrown
                        // error shows the retry toast.
                        if (response != null && response.getCode() == 200) {
                            // The result code carries the outcome; the Intent holds no data.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(SellerAddressEditActivity.this, "保存失败，请重试");
                    }
                });
    }
}
