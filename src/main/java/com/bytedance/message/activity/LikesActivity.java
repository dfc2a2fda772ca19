/*
 * Shows a paged list of thumbs-up notifications. The base class's load, refresh and load-more
 * hooks all call requestData, which asks the shared NotifyViewModel for the next page. The
 * observed LiveData result comes back through fillData, which replaces or appends adapter rows and
 * then closes the refresh and load-more indicators. The pageNum counter ties each request to its
 * response: it is raised before every request and read again when the answer arrives. Tapping a
 * row opens either the liker's home page or the liked material.
 */
package com.bytedance.message.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.R;
import com.bytedance.message.adapter.LikesAdapter;
import com.bytedance.message.entity.req.REQNotifyEntity;
import com.bytedance.message.entity.resp.RESPThumbUpNotifyEntity;
import com.bytedance.message.viewmodel.NotifyViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.Date;
import java.util.List;

/**
 * 点赞
 */
@Route(path = "/message/likes")
public class LikesActivity extends BaseRecycleViewActivity {

    private NavWhiteBackView mNaviBackView;

    private final String title = "点赞";

    //适配器
    private LikesAdapter mAdapter;

    //数据
    private NotifyViewModel viewModel;

    /**
     * Last page number requested. 0 means nothing has been requested yet, so the pre-increment in
     * requestData makes the first request ask for page 1.
     */
    private int pageNum = 0;
    private int pageSize = 10;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_at_comment;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.mRecyclerView;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.empty_thumbup;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return R.layout.empty_at_comment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle(title);

        mAdapter = new LikesAdapter(R.layout.adapter_likes_item, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        viewModel =  new ViewModelProvider(this).get(NotifyViewModel.class);
        // The observer is bound to this activity's lifecycle. Results reach fillData only while
        // the screen is active, and the registration ends when the activity is destroyed.
        viewModel.getThumbsUpNotifyList().observe(this, new Observer<FFResponse<List<RESPThumbUpNotifyEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPThumbUpNotifyEntity>> listFFResponse) {
                fillData(listFFResponse);
            }
        });
    }

    @Override
    protected void initListener() {
        // Child clicks are reported only for the views registered here. A tap on the avatar or the
        // user area opens that user's home page, and a tap on the video thumbnail opens the
        // material.
        mAdapter.addChildClickViewIds(R.id.iv_avatar, R.id.userRootView, R.id.iv_video);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                RESPThumbUpNotifyEntity entity = mAdapter.getData().get(position);
                if (v.getId() == R.id.userRootView || v.getId() == R.id.iv_avatar) {
                    ARouter.getInstance().build("/friend/home/page")
                            .withLong("uid", entity.getUserId()).navigation();
                }
                if (v.getId() == R.id.iv_video) {
                    navToMaterialDetail(entity.getMaterialId(), entity.getTypeId());
                }
            }
        });
    }

    @Override
    protected void loadMoreConfig() {
        if(mAdapter == null)
            return;
        Log.i(TAG, "loadMoreConfig: " + new Date());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more trigger even when the first page does not fill the screen, so a short
        // first page still leads to a request for page 2.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "加载更多开始: ");
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void onLoadData() {
        // Only the first load shows the loading view; fillData hides it on every response.
        startLoading();
        requestData();
    }

    @Override
    protected void onRefreshData() {
        // Resetting to 0 makes requestData ask for page 1, and fillData then replaces the list
        // instead of appending to it.
        pageNum = 0;
        requestData();
    }

    @Override
    protected void onLoadMoreData() {
        requestData();
    }

    private void requestData() {
        if (viewModel != null) {
            // The counter is raised before the call and read by fillData when the answer comes, so
            // it assumes one request at a time. For example, after pages 1 and 2 have loaded,
            // pageNum is 2 and the next load-more asks for page 3.
            viewModel.loadThumbsUpNotifyList(new REQNotifyEntity(++pageNum, pageSize));
        }
    }

    private void fillData(FFResponse<List<RESPThumbUpNotifyEntity>> entities) {
        hideLoading();
        if (entities.getCode() == 200) {
            if (entities.getData().size() > 0) {
                // Page 1 replaces all rows, so a pull-to-refresh drops the old list; later pages
                // are appended.
                if (pageNum == 1) {
                    mAdapter.setList(entities.getData());
                } else {
                    mAdapter.addData(entities.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                //第一页没有返回数据时清空已有列表并显示空视图
                if (pageNum == 1 && mAdapter.getData().size() > 0) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(getEmptyDataView());
                } else {
                    mAdapter.setEmptyView(getEmptyDataView());
                }
            }

        } else {
            ToastUtils.show(this, entities.getMsg(), 1, 1500);
            // Steps the counter back so the failed page is requested again. For example, if page 3
            // fails, pageNum returns to 2 and the next load-more asks for page 3 again.
            pageNum--;
        }
        // Both indicators are closed whatever the outcome, so a failed request does not leave a
        // spinner running.
        mRefreshLayout.refreshComplete();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // When the server reports no further pages, load-more is ended and the footer stops
        // requesting more.
        if (!entities.isHasMore()) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    /**
     * 跳转到素材详情（1 视频，2 图片）
     */
    private void navToMaterialDetail(long materialId, int typeId){
        // Type 1 opens the video list, passing its parameters as one JSON string, and needs the
        // signed-in user's id; if no user is stored, the tap does nothing. Type 2 opens the image
        // detail by id. Any other type is ignored.
        if (typeId == 1) {
            User user = TokenUtil.getUserInfo(getBaseContext());
            if (user == null)
                return;
            JSONObject params = new JSONObject();
            params.put("uid", user.getId());
            params.put("materialId", materialId);
            params.put("avatarOpenType", 3);
            params.put("tagType", 0);
            ARouter.getInstance().build("/video/list/work")
                    .withString("pageParameters", params.toJSONString()).navigation();
        }
        if (typeId == 2) {
            ARouter.getInstance().build("/images/detail").withLong("id", materialId).navigation();
        }


    }

}
