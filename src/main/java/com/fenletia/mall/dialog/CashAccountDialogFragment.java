/*
 * Collects an account and a holder name in a bottom sheet, maps the checked radio button to an
 * account type and sends all three through the saveAccount call. onActivityCreated finds the views
 * and wires the confirm button, and onClick reads those fields, so it depends on that method
 * having run. The request is composed with RetrofitUtils.bindLifeCircleActivity. A response with
 * code 200 notifies the listener set through setOnAddSuccessListener and closes the dialog. Any
 * other response leaves the dialog open with no message, and a failed request shows a toast.
 */
package com.fenletia.mall.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.req.SaveAccountEntity;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.Constants;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

/**
 * Adds a withdrawal account (WeChat 1, Alipay 2, bank card 3) through saveAccount and tells the
 * listener when the server took it.
 */
public class CashAccountDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Optional; when it is null, a successful save just closes the dialog.
     */
    private IOnAddSuccessListener mListener;
    private RadioGroup mTypeGroup;
    private EditText mAccount;
    private EditText mName;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cash_account;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.inputDialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * Full width and content height, pinned to the bottom of the screen.
     */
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
        mTypeGroup = (RadioGroup) findViewById(R.id.type_group);
        mAccount = (EditText) findViewById(R.id.account);
        mName = (EditText) findViewById(R.id.name);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_confirm) {
            return;
        }
        String account = mAccount.getText().toString().trim();
        String name = mName.getText().toString().trim();
        // Both fields are required after trimming, so a value made only of spaces counts as empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            ToastUtils.show(mContext, "请填写账号和姓名");
            return;
        }
        int checked = mTypeGroup.getCheckedRadioButtonId();
        // Alipay and bank card are matched by view id. Anything else falls to WeChat, including
        // the case where no button is checked and the group returns -1.
        int type = checked == R.id.type_ali ? Constants.CASH_ACCOUNT_ALI : checked == R.id.type_bank ? Constants.CASH_ACCOUNT_BANK : Constants.CASH_ACCOUNT_WX;
        RequestRetrofit2.getInstance(ApiService.class)
                .saveAccount(new SaveAccountEntity(account, type, name))
                .compose(RetrofitUtils.<FFResponse<String>>bindLifeCircleActivity(mContext))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        // Only code 200 counts as success; a null response or any other code
                        // leaves the dialog open and shows nothing.
                        if (response != null && response.getCode() == 200) {
                            if (mListener != null) {
                                mListener.onAddSuccess();
                            }
                            // dismissAllowingStateLoss is used because the response can arrive
                            // after the host has saved its state, where a plain dismiss would
                            // throw.
                            dismissAllowingStateLoss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(mContext, "保存失败，请稍后重试");
                    }
                });
    }

    public void setOnAddSuccessListener(IOnAddSuccessListener listener) {
        mListener = listener;
    }

    /**
     * Called once per successful save, just before the dialog closes.
     */
    public interface IOnAddSuccessListener {
        void onAddSuccess();
    }
}
