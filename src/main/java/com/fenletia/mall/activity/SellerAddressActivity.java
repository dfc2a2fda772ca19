/*
 * Lists the seller's return addresses and lets the seller add, edit, delete or toggle the default
 * one. getData loads the whole list on each resume and again after a successful edit result or
 * default toggle, while a deletion removes the row locally instead of reloading. Editing sends the
 * address fields as extras to SellerAddressEditActivity through a result launcher; adding opens
 * the same screen with a plain startActivity and relies on the onResume reload.
 */
package com.fenletia.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.SellerAddressAdapter;
import com.fenletia.mall.entity.req.UpdateSellerAddress2Entity;
import com.fenletia.mall.entity.resp.SellerAddressBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.entity.req.GoodsDetailEntity;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 卖家中心-退货地址库
 */
public class SellerAddressActivity extends BaseActivity implements View.OnClickListener {

    public static void forward(Context context) {
        Intent intent = new Intent(context, SellerAddressActivity.class);
        context.startActivity(intent);
    }

    private SellerAddressAdapter mAdapter;

    // Registered before the activity starts, as the result API requires
    private final ActivityResultLauncher<Intent> mEditLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    // Reloads only for an OK result that carries an intent; since onResume also
                    // calls getData when this screen returns, a successful edit causes two list
                    // requests.
                    if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                        getData();
                    }
                }
            });

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_address;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_148));
        findViewById(R.id.btn_submit).setOnClickListener(this);
        RecyclerView mRecyclerView = findViewById(R.id.rv_address);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SellerAddressAdapter();
        View emptyView = View.inflate(this, R.layout.layout_no_address, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // The row is read from the adapter's current data by position, so its values are
                // whatever was last loaded.
                SellerAddressBean bean=  mAdapter.getData().get(position);
                if (i == R.id.btn_edit) {
                    Intent intent = new Intent(SellerAddressActivity.this, SellerAddressEditActivity.class);
                    intent.putExtra("mallRefundName", bean.getReceiver());
                    intent.putExtra("mallRefundPhone", bean.getReceiverPhone());
                    intent.putExtra("mallRefundProvince", bean.getReceiverProvince());
                    intent.putExtra("mallRefundCity", bean.getReceiverCity());
                    intent.putExtra("mallRefundZone", bean.getReceiverArea());
                    intent.putExtra("mallRefundAddress", bean.getReceiverAddress());
                    intent.putExtra("isDefault", bean.getIsDefault());
                    intent.putExtra("id",bean.getId());
                    mEditLauncher.launch(intent);
                } else if (i == R.id.btn_delete) {
                    // The id goes as a string because deleteAddress both builds the request from
                    // it and later matches rows by the string form of their ids.
                    deleteAddress(String.valueOf(bean.getId()), position);
                } else if (i == R.id.btn_default) {
                    modifyAddress(bean);
                }
            }
        });
    }

    private void deleteAddress(String id, int pos) {
        // Nothing is sent until the seller confirms in the dialog; the dialog is dismissed only on
        // a 200 response, a non-200 reply leaves it open with no message, and a thrown error shows
        // a toast.
        DialogUtil.showCommonTipDialog(this,"提示", "您是否删除该地址?", "确定", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                GoodsDetailEntity entity = new GoodsDetailEntity(id);
                RequestRetrofit2.getInstance(ApiService.class)
                        .deleteRefundAddress(entity)
                        .compose(RetrofitUtils.bindLifeCircleActivity(SellerAddressActivity.this))
                        .subscribe(new Consumer<FFResponse<String>>() {
                            @Override
                            public void accept(FFResponse<String> response) throws Exception {
                                if (response != null && response.getCode() == 200) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    if (mAdapter != null) {
                                        List<SellerAddressBean> list = mAdapter.getData();
                                        // The row is found by id rather than by the tapped
                                        // position, so the right row is removed even if the list
                                        // was reloaded while the request ran.
                                        for (int k = 0; k < list.size(); k++) {
                                            if (id.equals(String.valueOf(list.get(k).getId()))) {
                                                mAdapter.removeAt(k);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(SellerAddressActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * Toggles the default flag: an address with isDefault 1 is sent with 0, any other value is
     * sent as 1, and every other field is sent unchanged. Without stored user info it returns
     * quietly without a request.
     */
    private void modifyAddress(SellerAddressBean bean) {
        User user = TokenUtil.getUserInfo(this);
        if (user == null) {
            return;
        }
        UpdateSellerAddress2Entity entity = new UpdateSellerAddress2Entity(bean.getId(),
                bean.getIsDefault() == 1 ? 0 : 1,
                bean.getReceiver(),
                bean.getReceiverAddress(),
                bean.getReceiverArea(),
                bean.getReceiverCity(),
                bean.getReceiverPhone(),
                bean.getReceiverProvince(),
                (int) user.getId()
        );
        RequestRetrofit2.getInstance(ApiService.class)
                .updateRefundAddress(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(SellerAddressActivity.this))
                .subscribe(new Consumer<FFResponse<SellerAddressBean>>() {
                    @Override
                    public void accept(FFResponse<SellerAddressBean> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            // Reloads the whole list instead of patching one row, so every row
                            // shows the server's state after the change.
                            getData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(SellerAddressActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reload is also what refreshes the list after returning from the add screen, which
        // is started without a result callback.
        getData();
    }

    private void getData() {
        RequestRetrofit2.getInstance(ApiService.class)
                .refundAddressList()
                .compose(RetrofitUtils.bindLifeCircleActivity(SellerAddressActivity.this))
                .subscribe(new Consumer<FFResponse<List<SellerAddressBean>>>() {
                    @Override
                    public void accept(FFResponse<List<SellerAddressBean>> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            // A 200 response with null data leaves the list as it was; the empty
                            // error consumer below means failed loads change nothing on screen.
                            if (response.getData() != null && mAdapter != null) {
                                mAdapter.setNewInstance(response.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Adding opens the edit screen without extras or a result callback.
        if (v.getId() == R.id.btn_submit) {
            startActivity(new Intent(this, SellerAddressEditActivity.class));
        }
    }
}
