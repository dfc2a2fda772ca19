/*
 * Shows the paged list of fans for the user given by the posterId extra, and lets the viewer open
 * a fan's home page or follow and unfollow from each row. BaseRecycleViewActivity supplies the
 * refresh layout, recycler view and loading view through the id getters, and this class sends
 * FriendViewModel requests whose replies come back through two LiveData observers registered in
 * subscribe. The list observer reads the shared pageNum to decide whether a reply replaces or
 * extends the rows. For follow taps, attentionUser stores the tapped button, row and position in
 * fields that the attention-result observer later reads to update the row and its button and to
 * send a LiveEventBus broadcast.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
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

@Route(path = "/poster/fans/list")
public class PosterFansActivity extends BaseRecycleViewActivity {

    /**
     * Filled by ARouter.inject in initViews and sent with every list request.
     */
    @Autowired
    public long posterId;
    protected static final String TAG = PosterFansActivity.class.getSimpleName();

    private NavWhiteBackView mNaviBackView;
    private PosterAttentionListAdapter mAdapter;
    private FriendViewModel viewModel;
    private boolean isRefreshing;
    /**
     * The page being requested; a reply that arrives while it is 1 replaces the list, and higher
     * values append.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * This field and the next two are set by attentionUser just before a follow request and read
     * when its reply arrives; isRequest allows only one such request at a time.
     */
    private Button currentAttentionButton;
    private RESPAttentionListEntity currentAdapterItem;
    private int currentAdapterPosition;
    private boolean isRequest;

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
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.view_empty_attention;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        // Injection comes before any list request, so posterId is set when onLoadData builds its
        // request.
        ARouter.getInstance().inject(this);

        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle("粉丝");

        mAdapter = new PosterAttentionListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        //初始化viewModel
        initViewModel();
        // subscribe uses the viewModel set by initViewModel, so the two calls keep this order.
        subscribe();
    }

    @Override
    protected void initListener() {
        // Only these two child ids are registered for clicks; p is the row's position in the
        // adapter data.
        mAdapter.addChildClickViewIds(R.id.userInfoRoot, R.id.btnFollow);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int p) {
                RESPAttentionListEntity entity = mAdapter.getData().get(p);
                if (view.getId() == R.id.userInfoRoot) {
                    posterInfo(entity);
                } else if (view.getId() == R.id.btnFollow) {
                    attentionUser(view, p, entity);
                }
            }
        });

        //更新关注数量时重新加载
        LiveEventBus.get("updateMineStaticsCount", Boolean.class).observe(this, new Observer<Boolean>() {
            // An update to the count from another screen triggers a full reload from page 1.
            @Override
            public void onChanged(Boolean aBoolean) {
                onLoadData();
            }
        });
    }

    @Override
    protected void loadMoreConfig() {
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more run even when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void onLoadData() {
        Log.i(TAG, "onLoadData: " + new Date());
        // A pull-to-refresh already shows its own indicator, so the full loading view starts only
        // for other loads.
        if (!isRefreshing) {
            startLoading();
        }
        pageNum = 1;
        viewModel.posterAttentionedList(new REQAttentionListEntity(pageNum, pageSize, posterId));
    }

    @Override
    protected void onRefreshData() {
        isRefreshing = true;
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        // pageNum is raised before the request, and on a failed reply the list observer lowers it
        // again, so the next load-more asks for the same page; a failed page 3 leaves pageNum at
        // 2.
        pageNum++;
        viewModel.posterAttentionedList(new REQAttentionListEntity(pageNum, pageSize, posterId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + new Date());
    }

    protected void initViewModel() {
        viewModel = ViewModelUtil.get(this, FriendViewModel.class);
    }

    protected void subscribe() {
        //获取粉丝列表
        viewModel.getPosterAttentionList().observe(this, new Observer<FFResponse<List<RESPAttentionListEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPAttentionListEntity>> resp) {
                // These steps run for every reply, failed ones included: the refresh indicator
                // closes, the loading view hides on page 1, load-more is reset, and loadMoreEnd is
                // called whenever hasMore is false.
                if (isRefreshing) {
                    mRefreshLayout.refreshComplete();
                    isRefreshing = false;
                }
                if (pageNum == 1) {
                    hideLoading();
                }
                mAdapter.getLoadMoreModule().loadMoreComplete();
                if (!resp.isHasMore()) mAdapter.getLoadMoreModule().loadMoreEnd();
                if (resp.getCode() == 200) {
                    // An empty list shows the empty view, and an empty first page also clears the
                    // existing rows.
                    if (resp.getData().isEmpty()) {
                        if (pageNum == 1) mAdapter.setList(resp.getData());
                        mAdapter.setEmptyView(getEmptyViewLayoutId());
                    } else {
                        if (pageNum == 1) {
                            mAdapter.setList(resp.getData());
                        } else {
                            // Later pages are appended after the existing rows.
                            mAdapter.addData(resp.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Undoes the increment from onLoadMoreData; page 1 is never lowered, so
                    // pageNum stays at least 1.
                    if (pageNum > 1) pageNum--;
                    ToastUtils.show(getBaseContext(), resp.getMsg(), 3000);
                }
            }
        });

        //关注或者取消关注
        viewModel.getAttentionResult().observe(this, new Observer<FFResponse<RESPAttentionResultEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPAttentionResultEntity> resp) {
                // Relies on currentAdapterItem, currentAdapterPosition and currentAttentionButton
                // having been set by the attentionUser call that sent this request.
                isRequest = false;
                hideLoading();
                if (resp.getCode() == 200) {
                    int type = resp.getData().getType();
                    Log.i(TAG, "getAttentionResult: " + type);
                    currentAdapterItem.setType(type);
                    // The item is replaced in the adapter list without a notify call; instead, the
                    // visible button is restyled directly below.
                    mAdapter.getData().set(currentAdapterPosition, currentAdapterItem);
                    //发送关注状态改变通知
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("friendId", currentAdapterItem.getFriendId());
                    jsonObject.put("friendType", type);
                    // Other screens receive the friend id and its new type as a JSON object on the
                    // "attentionPoster" channel.
                    LiveEventBus.get("attentionPoster").post(jsonObject);
                    // Types 1 and 3 get white text with the attention background and the labels 关注
                    // and 回关, types 4 and 5 the followed style with 已关注 and 互相关注; any other type
                    // leaves the button as it was.
                    switch (type) {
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
                    ToastUtils.show(getBaseContext(), resp.getMsg(), 2000);
                }
            }
        });
    }

    //查看主页的详情
    private void posterInfo(RESPAttentionListEntity entity) {
        //自己
        if (entity.getType() == 2) {
            ToastUtils.show(getBaseContext(), "这是自己哦", 1, 2000);
            return;
        }
        // Opens the route handled by PosterActivity, passing the fan's friend id as uid.
        ARouter.getInstance().build("/friend/home/page").withLong("uid", entity.getFriendId()).navigation();
    }

    // 关注的操作
    private void attentionUser(View view, int p, RESPAttentionListEntity entity) {
        if (isRequest) {
            //操作太快
            ToastUtils.show(getBaseContext(), "操作太快", 1, 2000);
            return;
        }
        // A null view keeps the button stored by the previous request.
        if (view != null) {
            currentAttentionButton = (Button) view;
        }
        currentAdapterItem = entity;
        currentAdapterPosition = p;
        // Types above 3 send code 0 and the rest send 1; a row of type 4 (shown as 已关注) sends 0,
        // while type 3 (回关) sends 1.
        int codeType = (entity.getType() > 3) ? 0 : 1;

        // If viewModel is null, nothing is sent and isRequest stays false.
        if (viewModel != null) {
            isRequest = true;
            startLoading();
            viewModel.attention(new REQAttentionEntity(codeType, entity.getFriendId()));
        }
    }

}
