/*
 * Lists the user's withdrawal accounts and returns the one tapped to the caller. The screen reads
 * the currently selected account id from the "cashAccountID" extra, hands it to the adapter and
 * loads the list. New accounts are added through CashAccountDialogFragment, whose success callback
 * reloads the list. A deletion is confirmed in a dialog, and the item is removed locally once the
 * server reports success. mNoAccount is shown whenever the list turns out empty and hidden once
 * items exist. Tapping an item sets RESULT_OK with the account's id, number, type and name, then
 * finishes.
 */
package com.fenletia.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.CashAccountAdapter;
import com.fenletia.mall.dialog.CashAccountDialogFragment;
import com.fenletia.mall.entity.req.CashAccountEntity;
import com.fenletia.mall.entity.req.DelHistoryEntity;
import com.fenletia.mall.entity.resp.CashAccountBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CashActivity extends BaseActivity implements View.OnClickListener, CashAccountAdapter.ActionListener {

    private CashAccountDialogFragment mCashAccountDialog;
    private RecyclerView mRecyclerView;
    private CashAccountAdapter mAdapter;
    /**
     * Id of the account the caller has selected. A missing extra becomes "", so the adapter is
     * never given null.
     */
    private String mCashAccountId;
    /**
     * Empty-state view; it is toggled against the list contents after loads, inserts and deletes.
     */
    private View mNoAccount;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("提现账户");
        mCashAccountId = getIntent().getStringExtra("cashAccountID");
        if (mCashAccountId == null) {
            mCashAccountId = "";
        }
        findViewById(R.id.btn_add).setOnClickListener(this);
        mNoAccount = findViewById(R.id.no_account);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CashAccountAdapter(this, mCashAccountId);
        mAdapter.setActionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    public void loadData() {
        CashAccountEntity cashAccount = new CashAccountEntity(1, 100);
        // Both the list and the empty-state view change only on a 200 response with data. A
        // different code leaves the screen as it is.
        RequestRetrofit2.getInstance(ApiService.class)
                .accountList(cashAccount).compose(RetrofitUtils.<FFResponse<List<CashAccountBean>>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<CashAccountBean>>>() {
                    @Override
                    public void accept(FFResponse<List<CashAccountBean>> listFFResponse) throws Exception {
                        if (listFFResponse != null && listFFResponse.getCode() == 200) {
                            List<CashAccountBean> data = listFFResponse.getData();
                            // Null or empty data shows the empty view and leaves the adapter
                            // untouched.
                            if (data != null && data.size() > 0) {
                                if (mNoAccount.getVisibility() == View.VISIBLE) {
                                    mNoAccount.setVisibility(View.INVISIBLE);
                                }
                                mAdapter.setList(data);
                            } else {
                                if (mNoAccount.getVisibility() != View.VISIBLE) {
                                    mNoAccount.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures only show a retry toast.
                        ToastUtils.show(CashActivity.this, "加载失败，请重试");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_add) {
            addAccount();
        }
    }

    /**
     * The dialog instance is created once and reused on later clicks. Its success listener is set
     * again on every show and reloads the list from the server.
     */
    private void addAccount() {
        if (mCashAccountDialog == null) {
            mCashAccountDialog = new CashAccountDialogFragment();
        }
        mCashAccountDialog.setOnAddSuccessListener(new CashAccountDialogFragment.IOnAddSuccessListener() {
            @Override
            public void onAddSuccess() {
                loadData();
            }
        });
        mCashAccountDialog.show(getSupportFragmentManager(), "CashAccountDialogFragment");
    }

    @Override
    public void onBackPressed() {
        // only intercept back while the add-account dialog is attached
        if (mCashAccountDialog != null && mCashAccountDialog.isAdded()) {
            mCashAccountDialog.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Inserts one account without reloading and hides the empty view first. It does nothing if the
     * adapter has not been created yet.
     */
    public void insertAccount(CashAccountBean bean) {
        if (mAdapter != null) {
            if (mNoAccount.getVisibility() == View.VISIBLE) {
                mNoAccount.setVisibility(View.INVISIBLE);
            }
            mAdapter.insertItem(bean);
        }
    }

    /**
     * The payment type is sent as a String even though getCashOutType is converted here, so
     * readers of "cashAccountType" must read a string extra.
     */
    @Override
    public void onItemClick(CashAccountBean bean, int position) {
        Intent intent = new Intent();
        intent.putExtra("cashAccountID", bean.getId());
        intent.putExtra("cashAccount", bean.getAccount());
        intent.putExtra("cashAccountType", String.valueOf(bean.getCashOutType()));
        intent.putExtra("cashAccountName", bean.getName());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemDelete(final CashAccountBean bean, final int position) {
        DialogUtil.showCommonTipDialog(this, "提示", WordUtil.getString(this, R.string.cash_delete), "确定", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(final Dialog dialog, String content) {
                DelHistoryEntity entity = new DelHistoryEntity(bean.getId());
                RequestRetrofit2.getInstance(ApiService.class)
                        .delAccount(entity)
                        .compose(RetrofitUtils.<FFResponse<String>>bindLifeCircleActivity(CashActivity.this))
                        .subscribe(new Consumer<FFResponse<String>>() {
                            @Override
                            public void accept(FFResponse<String> stringFFResponse) throws Exception {
                                if (stringFFResponse != null && stringFFResponse.getCode() == 200) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    if (mAdapter != null) {
                                        // Removes by the position captured when the delete was
                                        // requested. Once the last item is gone the empty view
                                        // appears.
                                        mAdapter.removeItem(position);
                                        if (mAdapter.getItemCount() == 0) {
                                            if (mNoAccount.getVisibility() != View.VISIBLE) {
                                                mNoAccount.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }

        });
    }
}
