/*
 * Lets the user pick a pet breed from a paginated list filtered by keyword, and returns the chosen
 * breed name. Typing in the search box stores the keyword and restarts from page 1, the same path
 * as the first load and pull-to-refresh. Load-more raises pageNum and requests the next 20 entries
 * for the petType extra. Tapping a row sets RESULT_OK with the breed name under petVarieties and
 * finishes.
 */
package com.fenletia.petcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.petcard.R;
import com.fenletia.petcard.adapter.SelectTypeAdapter;
import com.fenletia.petcard.entity.req.VarietiesListEntity;
import com.fenletia.petcard.entity.resp.VarietiesListBean;
import com.fenletia.petcard.https.ApiService;
import com.fenletia.petcard.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SelectTypeActivity extends BaseRecycleViewActivity {

    /**
     * Last page requested. onRefreshData resets it to 1, and onListFailed steps it back when a
     * load-more fails.
     */
    private int pageNum = 1;
    private SelectTypeAdapter mAdapter;
    private EditText mEtKeyword;
    /**
     * Read from the petType extra, defaulting to 1, and sent unchanged with every page request.
     */
    private int mPetType;
    /**
     * Starts empty, so the first load asks for the list with no keyword filter.
     */
    private String mKeyword = "";
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_select_type;
    }
    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }
    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }
    @Override
    public int getRecycleId() {
        return R.id.rv_select_type;
    }
    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择品种");
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        mPetType = getIntent().getIntExtra("petType", 1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectTypeAdapter();
        View inflate = View.inflate(this, R.layout.item_select_type_head, null);
        mAdapter.addHeaderView(inflate);
        mRecyclerView.setAdapter(mAdapter);
        mEtKeyword = findViewById(R.id.et_keyword);
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change, including clearing the box, stores the new text and reloads from
                // page 1, so each keystroke sends a request.
                mKeyword = charSequence.toString();
                onRefreshData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's data list, and the breed name at that index
                // goes back to the caller as the result.
                setResult(RESULT_OK, new Intent().putExtra("petVarieties", mAdapter.getData().get(position).getBreedName()));
                finish();
            }
        });
    }

    @Override
    protected void loadMoreConfig() {
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onLoadData() {
        // The first load uses the same path as refresh, with the current keyword.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        startLoading();
        pageNum = 1;
        getVariesList(mKeyword, 1, mPetType, true);
    }

    @Override
    protected void onLoadMoreData() {
        // The field is raised before the request so it names the page in flight; onListFailed
        // lowers it again on failure.
        getVariesList(mKeyword, ++pageNum, mPetType, false);
    }

    /**
     * Requests 20 entries per page. A refresh replaces the list, while a load-more appends a
     * non-empty page and marks loading complete.
     */
    private void getVariesList(String keyword, int pageNum, int petType, boolean refresh){
        VarietiesListEntity entity = new VarietiesListEntity(keyword, pageNum, 20, petType);
        RequestRetrofit2.getInstance(ApiService.class)
                .petVarietiesList(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<VarietiesListBean>>>() {
                    @Override
                    public void accept(FFResponse<List<VarietiesListBean>> listFFResponse) throws Exception {
                        // A code other than 200, like an error, leaves the list unchanged, stops
                        // the loading and refresh state and steps a failed page back.
                        if (listFFResponse != null && listFFResponse.getCode() == 200){
                            hideLoading();
                            if (refresh){
                                refreshFinish();
                                mAdapter.setNewInstance(listFFResponse.getData());
                            } else {
                                if (listFFResponse.getData().size() > 0){
                                    mAdapter.addData(listFFResponse.getData());
                                }
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // loadMoreEnd follows whenever hasMore is false, for a refresh as well
                            // as a load-more, so automatic loading stops at the last page.
                            if (!listFFResponse.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            onListFailed(refresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onListFailed(refresh);
                    }
                });
    }

    /**
     * A failed page, by error or by a code other than 200: stops loading and refresh, steps a
     * failed load-more page back and marks it failed.
     */
    private void onListFailed(boolean refresh) {
        hideLoading();
        if (refresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }
    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }
}
