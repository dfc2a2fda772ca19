/*
 * Shows the buyer's addresses in a refreshable RecyclerView wired through the base class's layout,
 * refresh, recycler and loading ids. The list is fetched from ApiService on load, on refresh and
 * on every onResume. Row buttons open the edit screen with the address, delete it after a confirm
 * dialog, or flip its default flag and then refetch. When the launching intent sets "addressFrom"
 * to true, tapping a row returns that address as the result and closes the screen. Each request is
 * bound to this activity's lifecycle through RetrofitUtils.bindLifeCircleActivity.
 */
package com.fenletia.scoremall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.AddressManagerAdapter;
import com.fenletia.scoremall.entity.req.EditAddressEntity;
import com.fenletia.scoremall.entity.req.GoodsDetailEntity;
import com.fenletia.scoremall.entity.resp.AddressBean;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;

/**
 * 地址管理
 */
public class AddressManagerActivity extends BaseRecycleViewActivity implements View.OnClickListener {

    /**
     * Created in initViews; the network callbacks still null-check it before use.
     */
    private AddressManagerAdapter mAdapter;

    /**
     * Read from the "addressFrom" extra, false when missing; only true lets a row tap pick and
     * return an address.
     */
    private boolean canClickItem;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.rv_address;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("地址管理");
        canClickItem = getIntent().getBooleanExtra("addressFrom", false);

        mAdapter = new AddressManagerAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        View noAddressView = View.inflate(this, R.layout.layout_no_address, null);
        // Shown by the adapter itself whenever its data list is empty, including after the last
        // row is deleted.
        mAdapter.setEmptyView(noAddressView);
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.btn_add_address).setOnClickListener(this);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.btn_edit) {
                    //修改地址
                    Intent intent = new Intent(AddressManagerActivity.this, BuyerAddressEditActivity.class);
                    // The edit screen gets the row's AddressBean as a Serializable extra under
                    // "addressBean"; the add button opens the same screen without it.
                    intent.putExtra("addressBean",  (Serializable)mAdapter.getData().get(position));
                    startActivity(intent);
                } else if (id == R.id.btn_delete) {
                    //删除地址
                    deleteAddress(String.valueOf(mAdapter.getData().get(position).getId()), position);
                } else if (id == R.id.btn_default) {
                    //设置默认地址
                    modifyAddress(mAdapter.getData().get(position));
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // When the screen was not opened for picking, row taps do nothing.
                if (canClickItem){
                    Intent intent = new Intent();
                    intent.putExtra("addressBean", (Serializable)mAdapter.getData().get(position));
                    // The caller gets the chosen address under "addressBean" with RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void modifyAddress(AddressBean addressBean) {
        // The first argument negates the row's current default flag, so pressing it on the default
        // address unsets it. All other fields are copied unchanged.
        EditAddressEntity editAddressEntity = new EditAddressEntity(!addressBean.isDefaultX(), addressBean.getId(),
                addressBean.getLocation(), addressBean.getLocationDetail(),
                addressBean.getTelephone(), addressBean.getUserName());
        RequestRetrofit2.getInstance(ApiService.class).editAddress(editAddressEntity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<AddressBean>>() {
                    @Override
                    public void accept(FFResponse<AddressBean> addressBeanFFResponse) throws Exception {
                        if (addressBeanFFResponse != null && addressBeanFFResponse.getCode() == 200) {
                            // The whole list is fetched again instead of patching one row, so
                            // every row's default state comes from the server. Non-200 codes and
                            // errors leave the list as it was, with no message.
                            onRefreshData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {

    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    protected void onLoadData() {
        // Loading and refreshing run the same fetch; any page-based paging is unused because the
        // load-more hooks are empty.
        startLoading();
        getAddressList();
    }

    @Override
    protected void onRefreshData() {
        startLoading();
        getAddressList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here also shows changes made on the edit screen once the user comes back.
        onRefreshData();
    }

    private void getAddressList() {
        RequestRetrofit2.getInstance(ApiService.class).getAddressList()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<AddressBean>>>() {
                    @Override
                    public void accept(FFResponse<List<AddressBean>> responseFFResponse) throws Exception {
                        // The loading view is hidden and the refresh stopped for any response.
                        hideLoading();
                        refreshFinish();
                        if (responseFFResponse != null && responseFFResponse.getCode() == 200) {
                            if (mAdapter != null) {
                                // setNewInstance replaces the whole list; a non-200 response keeps
                                // the old rows shown.
                                mAdapter.setNewInstance(responseFFResponse.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the loading and refresh states are cleared the same way as on
                        // success, so the spinner never sticks.
                        hideLoading();
                        refreshFinish();
                        Toast.makeText(AddressManagerActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_address) {
            Intent intent = new Intent(this, BuyerAddressEditActivity.class);
            startActivity(intent);
        }
    }

    private void deleteAddress(String id, int position) {
        DialogUtil.showCommonTipDialog(this, "提示", "您是否删除该地址?", "确定", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // The delete request only runs after the user confirms in the tip dialog.
                GoodsDetailEntity deleteEntity = new GoodsDetailEntity(id);
                RequestRetrofit2.getInstance(ApiService.class).deleteAddress(deleteEntity)
                        .compose(RetrofitUtils.bindLifeCircleActivity(AddressManagerActivity.this))
                        .subscribe(new Consumer<FFResponse<String>>() {
                            @Override
                            public void accept(FFResponse<String> responseFFResponse) throws Exception {
                                if (responseFFResponse != null && responseFFResponse.getCode() == 200) {
                                    // The dialog is dismissed only on a 200 response; on an error
                                    // it stays open and the toast shows.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    if (mAdapter != null) {
                                        // Removes the row by the position captured at click time,
                                        // without fetching the list again.
                                        mAdapter.removeAt(position);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(AddressManagerActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }
}
