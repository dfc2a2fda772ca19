/*
 * Shows the user's browse-history records in a paged list and lets them select records and delete
 * them on the server. A refresh resets pageNum to 1 and replaces the adapter's data. A load-more
 * advances pageNum and appends the returned page, and a failed load-more steps pageNum back so the
 * same page is asked for again. The manage, check-all and delete buttons call into the adapter.
 * The adapter reports back through the ActionListener callbacks, which switch the manage text, the
 * bottom bar, the check-all image and whether delete is enabled. A successful delete reloads from
 * page 1 and toggles edit mode through the same path as the manage button.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.GoodsRecordAdapter;
import com.fenletia.mall.entity.req.BrowseHistoryEntity;
import com.fenletia.mall.entity.req.DelHistory2Entity;
import com.fenletia.mall.entity.resp.BrowseHistoryBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 观看记录
 */

public class GoodsRecordActivity extends BaseRecycleViewActivity implements View.OnClickListener, GoodsRecordAdapter.ActionListener {

    /**
     * Manage button, made INVISIBLE (keeping its space) when a refresh returns no records; its
     * text swaps between cancel and manage in onEditChanged.
     */
    private TextView mBtnManage;
    /**
     * Bottom bar holding the check-all and delete controls; made VISIBLE when edit mode turns on,
     * and GONE when it turns off or a refresh returns no records.
     */
    private View mBottom;
    /**
     * Its enabled state is driven only by onCheckedItem.
     */
    private View mBtnDelete;
    private ImageView mImgCheck;
    private GoodsRecordAdapter mAdapter;
    /**
     * Page last requested; getData's success path and onLoadFailed both rely on it matching the
     * page in flight.
     */
    private int pageNum = 1;

    /**
     * Launches the screen with a bare intent, so it needs no extras.
     */
    public static void forward(Context mContext) {
        mContext.startActivity(new Intent(mContext, GoodsRecordActivity.class));
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_goods_record;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.rv_goods;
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
    public int getEmptyViewLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_169));
        mBtnManage = findViewById(R.id.btn_manage);
        mBottom = findViewById(R.id.bottom);
        mBtnDelete = findViewById(R.id.btn_delete);
        mImgCheck = findViewById(R.id.img_check);
        mBtnManage.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        findViewById(R.id.btn_check_all).setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new GoodsRecordAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_no_record);
        mAdapter.setActionListener(this);
        // A tap passes both the bean and its position to the adapter's updateItem; the activity
        // keeps no selection state of its own.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                BrowseHistoryBean bean = mAdapter.getData().get(position);
                mAdapter.updateItem(bean, position);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {
        // Configuration is skipped if the adapter has not been created yet, so this depends on
        // initViews having run first.
        if (null != mAdapter) {
            mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mAdapter.getLoadMoreModule().setAutoLoadMore(true);
            // Load-more may fire even when the first page does not fill the screen, so a short
            // first page can trigger a page-2 request right away.
            mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    onLoadMoreData();
                }
            });
        }
    }

    @Override
    protected void onLoadData() {
        startLoading();
        // Resetting here means any earlier load-more progress is dropped and the list restarts at
        // page 1.
        pageNum = 1;
        getData(pageNum, true);
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh behaves exactly like the initial load, including showing the loading
        // view.
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        // Incremented before the request; onLoadFailed undoes it if the request fails.
        ++pageNum;
        getData(pageNum, false);
    }

    /**
     * The pageNum parameter shadows the field. isRefresh picks between replacing the data (true)
     * and appending it (false), and both callbacks capture it.
     */
    private void getData(int pageNum, boolean isRefresh) {
        // Pages are always requested with a size of 20.
        BrowseHistoryEntity entity = new BrowseHistoryEntity(pageNum, 20);
        // The request is tied to this activity's lifecycle through RetrofitUtils.
        RequestRetrofit2.getInstance(ApiService.class).browseHistory(entity).compose(RetrofitUtils.bindLifeCircleActivity(GoodsRecordActivity.this))
                .subscribe(new Consumer<FFResponse<List<BrowseHistoryBean>>>() {
                    @Override
                    public void accept(final FFResponse<List<BrowseHistoryBean>> listFFResponse) throws Exception {
                        // A null response or any code other than 200 is handled the same way as a
                        // network error.
                        if (listFFResponse != null && listFFResponse.getCode() == 200) {
                            hideLoading();
                            if (isRefresh) {
                                refreshFinish();
                                if (null != mBtnManage) {
                                    // The manage button is shown only when the first page has
                                    // records. An empty result hides it and the bottom bar, so
                                    // edit mode cannot be left open over an empty list.
                                    if (null != listFFResponse.getData() && listFFResponse.getData().size() > 0) {
                                        if (mBtnManage.getVisibility() != View.VISIBLE) {
                                            mBtnManage.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mBtnManage.getVisibility() == View.VISIBLE) {
                                            mBtnManage.setVisibility(View.INVISIBLE);
                                        }
                                        if (mBottom.getVisibility() == View.VISIBLE) {
                                            mBottom.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Replaces the whole data set, which is why a refresh clears
                                // previously appended pages.
                                mAdapter.setNewInstance(listFFResponse.getData());
                            } else {
                                // An empty page still completes the load-more. The list is marked
                                // finished only by the isHasMore check below.
                                if (null != listFFResponse.getData() && listFFResponse.getData().size() > 0) {
                                    mAdapter.addData(listFFResponse.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // Applies to refreshes and load-mores alike. For example, a page-1
                            // response with hasMore false stops further paging immediately.
                            if (!listFFResponse.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            onLoadFailed(isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadFailed(isRefresh);
                    }
                });
    }

    /**
     * Shared failure path for both non-200 responses and thrown errors.
     */
    private void onLoadFailed(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            // Example: if loading page 3 fails, pageNum goes from 3 back to 2, so the next
            // load-more asks for page 3 again.
            --pageNum;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_manage) {
            edit();

        } else if (id == R.id.btn_check_all) {
            checkedAll();

        } else if (id == R.id.btn_delete) {
            delete();

        }
    }

    private void edit() {
        if (mAdapter != null) {
            mAdapter.toggleEdit();
        }
    }

    private void checkedAll() {
        if (mAdapter != null) {
            mAdapter.toggleCheckedAll();
        }
    }

    private void delete() {
        if (mAdapter == null) {
            return;
        }
        // The adapter supplies the selected ids already joined into one string. An empty string
        // means nothing is selected, so no request is sent.
        String ids = mAdapter.getCheckedId();
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        DelHistory2Entity entity = new DelHistory2Entity(ids);
        RequestRetrofit2.getInstance(ApiService.class).delHistory(entity).compose(RetrofitUtils.bindLifeCircleActivity(GoodsRecordActivity.this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(final FFResponse<String> listFFResponse) throws Exception {
                        if (listFFResponse != null && listFFResponse.getCode() == 200) {
                            // On success the list is reloaded from page 1. Edit mode is then
                            // toggled through the same path the manage button uses.
                            onRefreshData();
                            edit();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored here, so after a failed delete the list, the selection
                    // and edit mode are left unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onCheckedItem(boolean hasChecked) {
        if (mBtnDelete != null) {
            mBtnDelete.setEnabled(hasChecked);
        }
    }

    @Override
    public void onCheckedAll(Drawable drawable) {
        if (mImgCheck != null) {
            mImgCheck.setImageDrawable(drawable);
        }
    }

    @Override
    public void onEditChanged(boolean e) {
        if (e) {
            if (mBtnManage != null) {
                mBtnManage.setText(R.string.cancel);
            }
            if (mBottom != null) {
                if (mBottom.getVisibility() != View.VISIBLE) {
                    mBottom.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mBtnManage != null) {
                mBtnManage.setText(R.string.manage);
            }
            if (mBottom != null) {
                if (mBottom.getVisibility() != View.GONE) {
                    mBottom.setVisibility(View.GONE);
                }
            }
        }
    }


}
