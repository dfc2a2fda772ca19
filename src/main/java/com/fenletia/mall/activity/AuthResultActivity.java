/*
 * Loads the user's real-name verification record once while the views are set up and fills in
 * name, ID number and a status label. The request is composed with a binding to this activity's
 * lifecycle. When the state is 2, a button appears that opens an identity verification screen by
 * class name and closes this one.
 */
package com.fenletia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.AuthInfoBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

public class AuthResultActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getContentViewId() {
        return R.layout.activity_auth_result;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("实名认证");
        // The views are final so that the anonymous consumer below can write to them when the
        // response arrives.
        final TextView mTvName = findViewById(R.id.tv_name);
        final TextView mTvIdentify = findViewById(R.id.tv_identify);
        final TextView mTvStatus = findViewById(R.id.tv_status);
        final TextView mBtnAuth = findViewById(R.id.btn_auth);
        RequestRetrofit2.getInstance(ApiService.class)
                .authInfo()
                .compose(RetrofitUtils.bindLifeCircleActivity(AuthResultActivity.this))
                .subscribe(new Consumer<FFResponse<AuthInfoBean>>() {
                    @Override
                    public void accept(FFResponse<AuthInfoBean> mFFResponse) throws Exception {
                        // Views change only when the code is 200 and data is non-null. Any other
                        // code, null data, or an error leaves the layout's default text; an error
                        // also shows a short message.
                        if (mFFResponse != null && mFFResponse.getCode() == 200) {
                            AuthInfoBean mData = mFFResponse.getData();
                            if (mData != null) {
                                mTvName.setText(mData.getName());
                                mTvIdentify.setText(mData.getCardNumber());
                                // Only state 2, rejected, offers a retry; states 0 and 1 and any
                                // other value hide the button.
                                if (mData.getState() == 2) {
                                    mBtnAuth.setVisibility(View.VISIBLE);
                                    mBtnAuth.setOnClickListener(AuthResultActivity.this);
                                } else {
                                    mBtnAuth.setVisibility(View.GONE);
                                }
                                // For example, state 1 shows the approved label, while an unknown
                                // state such as 5 sets the status text to an empty string.
                                mTvStatus.setText(getStatusName(mData.getState()));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(AuthResultActivity.this, "认证信息加载失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the retry button, and only when the state was 2.
        if (v.getId() == R.id.btn_auth) {
            Intent mIntent = new Intent();
            mIntent.setClassName(this, "com.bytedance.personal.activity.IdentityAuthActivity");
            startActivity(mIntent);
            // Closing this screen means that pressing back on the started screen does not return
            // here.
            finish();
        }
    }

    /**
     * Maps the numeric state to a Chinese label: 0 means under review, 1 approved and 2 rejected;
     * any other value gives an empty string.
     */
    private String getStatusName(int state) {
        if (state == 0) {
            return "正在审核中";
        } else if (state == 1) {
            return "已通过认证";
        } else if (state == 2) {
            return "认证被拒绝";
        }
        return "";
    }
}
