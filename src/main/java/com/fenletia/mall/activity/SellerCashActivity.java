/*
 * Lets a seller withdraw part of the balance. forward passes the balance and the total as strings.
 * The account comes back from CashActivity through mAccountLauncher into mAccountId, and submit
 * checks the amount against the parsed balance before posting applyTransfer. submit needs an
 * account first, so the launcher callback must have run at least once. A reply with code 200
 * toasts and closes the screen, and a failed request toasts a retry message.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.req.ApplyTransferEntity;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

/**
 * 提现: withdraws part of the seller's balance to an account picked on CashActivity.
 */
public class SellerCashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both extras are strings; the balance is shown on screen and is also parsed in submit as the
     * upper limit of a withdrawal.
     */
    public static void forward(Context context, String balance, String total) {
        Intent intent = new Intent(context, SellerCashActivity.class);
        intent.putExtra("mallCashBalance", balance);
        intent.putExtra("mallCashTotal", total);
        context.startActivity(intent);
    }

    private String mBalance;
    private String mAccountId;
    private TextView mAccount;
    private EditText mMoney;

    /**
     * Registered in a field initializer so that registration happens before the activity is
     * started, as the Activity Result API needs.
     */
    private final ActivityResultLauncher<Intent> mAccountLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    // A cancelled pick or missing data leaves the previous account and its label
                    // as they were.
                    if (result.getResultCode() == RESULT_OK && data != null) {
                        mAccountId = data.getStringExtra("cashAccountID");
                        mAccount.setText(data.getStringExtra("cashAccountName") + "  " + data.getStringExtra("cashAccount"));
                    }
                }
            });

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_cash;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("提现");
        // Kept in mBalance for the limit check in submit; a missing extra shows as 0 here.
        mBalance = getIntent().getStringExtra("mallCashBalance");
        String total = getIntent().getStringExtra("mallCashTotal");
        String symbol = getString(R.string.money_symbol);
        ((TextView) findViewById(R.id.balance)).setText(symbol + (mBalance == null ? "0" : mBalance));
        ((TextView) findViewById(R.id.total)).setText(symbol + (total == null ? "0" : total));
        mAccount = findViewById(R.id.account);
        mMoney = findViewById(R.id.money);
        findViewById(R.id.btn_account).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_account) {
            Intent intent = new Intent(this, CashActivity.class);
            // Hands over the current choice, which is null before the first pick.
            intent.putExtra("cashAccountID", mAccountId);
            mAccountLauncher.launch(intent);
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(mAccountId)) {
            ToastUtils.show(this, "请选择提现账户");
            return;
        }
        // The trimmed text, not the parsed double, is what applyTransfer sends, so "12.50" goes
        // out as typed.
        String money = mMoney.getText().toString().trim();
        double value;
        try {
            // Empty or non-numeric input falls to 0 and is refused by the range check below.
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            value = 0;
        }
        double balance = 0;
        try {
            // Catching Exception also covers a null mBalance, for which parseDouble throws
            // NullPointerException; a balance of 0 then refuses every amount.
            balance = Double.parseDouble(mBalance);
        } catch (Exception e) {
            balance = 0;
        }
        // With a balance of "100", 100 passes, while 100.01, 0 and any negative amount are
        // refused.
        if (value <= 0 || value > balance) {
            ToastUtils.show(this, "请输入不超过余额的提现金额");
            return;
        }
        RequestRetrofit2.getInstance(ApiService.class)
                .applyTransfer(new ApplyTransferEntity(mAccountId, money))
                .compose(RetrofitUtils.<FFResponse<String>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            ToastUtils.show(SellerCashActivity.this, "提现申请已提交");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(SellerCashActivity.this, "提现申请失败，请重试");
                    }
                });
    }
}
