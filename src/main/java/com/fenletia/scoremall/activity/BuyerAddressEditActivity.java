/*
 * Fills the form from the AddressBean extra when one is passed, and that bean's presence decides
 * between the add call and the edit call. save requires the four text fields to be non-blank after
 * trimming, then builds the request from them and the default checkbox; an edit also passes the
 * bean's id. Only a reply with code 200 closes the screen.
 */
package com.fenletia.scoremall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.req.AddAddressEntity;
import com.fenletia.scoremall.entity.req.EditAddressEntity;
import com.fenletia.scoremall.entity.resp.AddressBean;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.Observable;

/**
 * 新增或编辑收货地址。带 addressBean（AddressBean）时是编辑，否则是新增；保存成功后关闭，
 * 地址列表在 onResume 时刷新。
 */
public class BuyerAddressEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtLocation;
    private EditText mEtLocationDetail;
    private CheckBox mCbDefault;
    /**
     * Null in add mode. Its presence is the one switch between the two titles and the two
     * requests.
     */
    private AddressBean mAddressBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_buyer_address_edit;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The extra must be a serializable AddressBean under the key "addressBean". With no extra
        // the screen adds, and a different serializable type under that key fails the cast.
        mAddressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
        setTitle(mAddressBean == null ? "新增收货地址" : "编辑收货地址");
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtLocation = findViewById(R.id.et_location);
        mEtLocationDetail = findViewById(R.id.et_location_detail);
        mCbDefault = findViewById(R.id.cb_default);
        findViewById(R.id.btn_save).setOnClickListener(this);
        if (mAddressBean != null) {
            mEtName.setText(mAddressBean.getUserName());
            mEtPhone.setText(mAddressBean.getTelephone());
            mEtLocation.setText(mAddressBean.getLocation());
            mEtLocationDetail.setText(mAddressBean.getLocationDetail());
            // isDefaultX only sets the checkbox's starting state; save reads the flag back from
            // the checkbox, not from the bean.
            mCbDefault.setChecked(mAddressBean.isDefaultX());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    private void save() {
        // Trimming first means a field holding only spaces counts as empty.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String location = mEtLocation.getText().toString().trim();
        String detail = mEtLocationDetail.getText().toString().trim();
        // All four text fields must be filled; the default checkbox is not checked.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(location) || TextUtils.isEmpty(detail)) {
            ToastUtils.show(this, "请填写完整的收货信息");
            return;
        }
        Observable<FFResponse<AddressBean>> request;
        // The constructor takes the default flag first, then location, detail, phone and name. The
        // edit variant inserts the bean's id second.
        if (mAddressBean == null) {
            request = RequestRetrofit2.getInstance(ApiService.class)
                    .addAddress(new AddAddressEntity(mCbDefault.isChecked(), location, detail, phone, name));
        } else {
            request = RequestRetrofit2.getInstance(ApiService.class)
                    .editAddress(new EditAddressEntity(mCbDefault.isChecked(), mAddressBean.getId(), location, detail, phone, name));
        }
        request.compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(response -> {
                    // A reply without code 200 neither closes the screen nor shows a message; only
                    // a thrown error shows the failure toast.
                    if (response != null && response.getCode() == 200) {
                        // No result is set before finishing, so closing is the only sign of
                        // success.
                        finish();
                    }
                }, throwable -> {
                    ToastUtils.show(BuyerAddressEditActivity.this, "保存失败，请稍后重试");
                });
    }
}
