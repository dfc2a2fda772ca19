/*
 * Shows a paged list of the accounts followed by the poster given in posterId, with a follow
 * button on each row. onLoadData, onRefreshData and onLoadMoreData all request a page through
 * FriendViewModel, and the single list observer registered in subscribe uses pageNum to choose
 * between replacing and appending rows. A follow tap stores the button, row position and item in
 * fields and sends an attention request; the result observer reads those fields back to update the
 * row, restyle the button and post the new state on the "attentionPoster" bus. The isRequest flag
 * allows one attention request at a time, and an "updateMineStaticsCount" event reloads from page
 * one.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.PosterAttentionListAdapter;
import com.bytedance.personal.entites.req.REQAttentionEntity;
import com.bytedance.personal.entites.req.REQAttentionListEntity;
import com.bytedance.personal.entites.resp.RESPAttentionListEntity;
import com.bytedance.personal.entites.resp.RESPAttentionResultEntity;
import com.bytedance.personal.view.CustomLoadMoreView;
import com.bytedance.personal.viewmodel.FriendViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.Date;
import java.util.List;

/*
 * 关注页
 *
 * */
@Route(path = "/poster/follow/list")
public class PosterFollowActivity extends BaseRecycleViewActivity {

    protected static final String TAG = PosterFollowActivity.class.getSimpleName();

    private NavWhiteBackView mNaviBackView;
    private PosterAttentionListAdapter mAdapter;
    /**
     * One-based page counter, read again by the list observer when the response arrives, so it
     * decides the handling of the page that was last requested.
     */
    private int pageNum = 1;
    private int pageSize = 120;
    private FriendViewModel viewModel;
    /**
     * Set only by pull-to-refresh so onLoadData skips the full-page loading view; the list
     * observer clears it after ending the refresh animation.
     */
    private boolean isRefreshing;
    /**
     * These three fields hold the row from the last accepted follow tap and are read by the
     * attention result observer.
     */
    private Button currentAttentionButton;
    private int currentAdapterPosition;
    private RESPAttentionListEntity currentAdapterItem;
    /**
     * True while an attention request is in flight; attentionUser rejects taps until the result
     * observer clears it.
     */
    private boolean isRequest;

    /**
     * Filled from the Intent extra "posterId" by the inject call in initViews and sent with every
     * list request.
     */
    @Autowired
    public long posterId;

    /**
     * These getters give BaseRecycleViewActivity the layout and view resource ids for the screen,
     * refresh layout, list, loading view and empty view.
     */
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_poster_follow;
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
        return R.layout.view_empty_attention;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        // Every list request sends posterId, so the extra has to be injected before the first
        // load.
        ARouter.getInstance().inject(this);
        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle("关注");
        mAdapter = new PosterAttentionListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // The view model must exist before subscribe observes its LiveData.
        initViewModel();
        subscribe();
    }

    @Override
    protected void initListener() {
        // Only taps on these two child views reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.userInfoRoot, R.id.btnFollow);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes the adapter's data list directly.
                RESPAttentionListEntity item = mAdapter.getData().get(position);
                if (view.getId() == R.id.userInfoRoot) {
                    posterInfo(item);
                } else if (view.getId() == R.id.btnFollow) {
                    attentionUser(view, position, item);
                }
            }
        });
        // Any posted value, even null, reloads the list from page one.
        LiveEventBus.get("updateMineStaticsCount", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean flag) {
                onLoadData();
            }
        });
    }

    /**
     * 初始化Adapter的LoadMore
     */
    @Override
    protected void loadMoreConfig() {
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Auto load more fires onLoadMore near the end of the list, and the next line lets it fire
        // even when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
    }

    /**
     * 首次加载数据
     */
    @Override
    protected void onLoadData() {
        Log.i(TAG, "onLoadData: " + new Date());
        // A pull refresh already shows its own indicator, so the full-page loading view is only
        // started for other loads.
        if (!isRefreshing) {
            startLoading();
        }
        // Resetting to page one makes the observer replace the list instead of appending.
        pageNum = 1;
        viewModel.posterAttentionList(new REQAttentionListEntity(pageNum, pageSize, posterId));
    }

    /**
     * 滑动刷新时调用
     */
    @Override
    protected void onRefreshData() {
        isRefreshing = true;
        onLoadData();
    }

    /**
     * 加载更多调用
     */
    @Override
    protected void onLoadMoreData() {
        // The counter is advanced before the request so the observer appends; a failed response
        // decrements it again, so after page 2 fails the next load more asks for page 2 again.
        pageNum++;
        viewModel.posterAttentionList(new REQAttentionListEntity(pageNum, pageSize, posterId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + new Date());
    }

    /**
     * 初始化viewModel
     */
    protected void initViewModel() {
        viewModel = ViewModelUtil.get(this, FriendViewModel.class);
    }

    /**
     * 数据订阅
     */
    protected void subscribe() {

        viewModel.getPosterAttentionList().observe(this, new Observer<FFResponse<List<RESPAttentionListEntity>>>() {
            @Override
            public void onChanged(@Nullable FFResponse<List<RESPAttentionListEntity>> data) {
                //关闭刷新状态
                if (isRefreshing) {
                    // Ends the pull-to-refresh animation that onRefreshData started.
                    mRefreshLayout.refreshComplete();
                    isRefreshing = false;
                }
                // Only page one starts the full-page loading view, so only its response hides it.
                if (pageNum == 1) {
                    hideLoading();
                }
                if (data.getCode() == 200) {
                    // An empty result shows the empty layout, and an empty first page also clears
                    // the current list data.
                    if (data.getData().isEmpty()) {
                        if (pageNum == 1) mAdapter.setNewInstance(data.getData());
                        mAdapter.setEmptyView(getEmptyViewLayoutId());
                    } else if (pageNum == 1) {
                        // A non-empty first page replaces all rows; later pages are appended and
                        // the load-more footer is reset.
                        mAdapter.setNewInstance(data.getData());
                    } else {
                        mAdapter.addData(data.getData());
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                        mAdapter.notifyDataSetChanged();
                    }
                    // When the server reports no further pages, the footer is set to its end
                    // state, and this happens on page one as well.
                    if (!data.isHasMore()) mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    ToastUtils.show(getBaseContext(), data.getMsg(), 3000);
                    // For a failed later page, the increment from onLoadMoreData is undone and the
                    // footer shows its failure state.
                    if (pageNum > 1) {
                        pageNum--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        });

        viewModel.getAttentionResult().observe(this, new Observer<FFResponse<RESPAttentionResultEntity>>() {
            @Override
            public void onChanged(@Nullable FFResponse<RESPAttentionResultEntity> data) {
                // Clearing the flag here lets the next follow tap through, whether or not the
                // request succeeded.
                isRequest = false;
                hideLoading();
                if (data.getCode() == 200) {
                    //更新数据
                    currentAdapterItem.setType(data.getData().getType());
                    // Writes the updated item back at the position stored by attentionUser.
                    mAdapter.getData().set(currentAdapterPosition, currentAdapterItem);
                    //把关注结果广播出去
                    JSONObject object = new JSONObject();
                    object.put("friendId", (Object) currentAdapterItem.getFriendId());
                    object.put("friendType", (Object) data.getData().getType());
                    LiveEventBus.get("attentionPoster").post(object);
                    // Type 1 shows "关注" (follow), 3 "回关" (follow back), 4 "已关注" (followed) and 5
                    // "互相关注" (mutual follow); any other type leaves the button as it was.
                    switch (data.getData().getType()) {
                        case 1:
                            currentAttentionButton.setText("关注");
                            currentAttentionButton.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                            currentAttentionButton.setBackground(getBaseContext().getDrawable(R.drawable.button_attention));
                            break;
                        case 3:
                            currentAttentionButton.setText("回关");
                            currentAttentionButton.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                            currentAttentionButton.setBackground(getBaseContext().getDrawable(R.drawable.button_attention));
                            break;
                        case 4:
                            currentAttentionButton.setText("已关注");
                            currentAttentionButton.setTextColor(getBaseContext().getResources().getColor(R.color.color_follow_btn_color));
                            currentAttentionButton.setBackground(getBaseContext().getDrawable(R.drawable.button_attentioned));
                            break;
                        case 5:
                            currentAttentionButton.setText("互相关注");
                            currentAttentionButton.setTextColor(getBaseContext().getResources().getColor(R.color.color_follow_btn_color));
                            currentAttentionButton.setBackground(getBaseContext().getDrawable(R.drawable.button_attentioned));
                            break;
                    }
                } else {
                    // On failure the row data and button keep their previous state.
                    ToastUtils.show(getBaseContext(), data.getMsg(), 2000);
                }
            }
        });
    }

    /**
     * 跳转到用户主页
     */
    private void posterInfo(RESPAttentionListEntity item) {
        // A row with type 2 gets the toast "这是自己哦" (this is yourself) instead of opening a home
        // page.
        if (item.getType() == 2) {
            ToastUtils.show(getBaseContext(), "这是自己哦", 1, 2000);
        } else {
            // Opens the /friend/home/page route, passing the row's friend id as "uid".
            ARouter.getInstance().build("/friend/home/page").withLong("uid", item.getFriendId()).navigation();
        }
    }

    //关注，取消关注
    private void attentionUser(View view, int position, RESPAttentionListEntity item) {
        // Taps that arrive while a request is pending are turned away with a "操作太快" (too fast)
        // toast.
        if (isRequest) {
            ToastUtils.show(getBaseContext(), "操作太快", 1, 2000);
            return;
        }
        // The clicked view is kept as the follow button, so the result observer can restyle it.
        if (view != null) {
            currentAttentionButton = ((Button) view);
        }
        currentAdapterItem = item;
        currentAdapterPosition = position;
        if (viewModel != null) {
            isRequest = true;
            startLoading();
            // Rows with type above 3 send action 0 and all others send 1; for example, type 4
            // sends 0 and type 3 sends 1.
            viewModel.attention(new REQAttentionEntity(item.getType() > 3 ? 0 : 1, item.getFriendId()));
        }
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

}
