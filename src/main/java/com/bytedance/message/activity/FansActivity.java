/*
 * Shows a paged list of fan notifications and lets the user follow or follow back each fan from
 * that fan's row. Page requests go out through NotifyViewModel. Two LiveData observers route the
 * list results into fillData and the follow results into attentionResult. The request methods and
 * the result methods share pageNum, isRequest and the current* fields: a follow tap records the
 * tapped item and its position, and the result handler reads them, restyles that row's button and
 * clears the item. The isRequest flag blocks a follow tap while a page load or an earlier follow
 * request is still waiting.
 */
package com.bytedance.message.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.R;
import com.bytedance.message.adapter.FansAdapter;
import com.bytedance.message.entity.req.REQAttentionEntity;
import com.bytedance.message.entity.req.REQNotifyEntity;
import com.bytedance.message.entity.resp.RESPAttentionResultEntity;
import com.bytedance.message.entity.resp.RESPFansNotifyEntity;
import com.bytedance.message.viewmodel.NotifyViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.List;

@Route(path = "/message/fans")
public class FansActivity extends BaseRecycleViewActivity {

    private NavWhiteBackView mNaviBackView;//标题栏

    private final String title = "粉丝";

    private FansAdapter mAdapter;
    private NotifyViewModel viewModel;

    /**
     * Last page requested. requestData increments it before sending, so the first request after
     * start or refresh asks for page 1, and fillData treats page 1 as a full replacement of the
     * list.
     */
    private int pageNum = 0;
    private int pageSize = 10;

    /**
     * Button of the follow tap in progress, set from the clicked view and looked up again by
     * position when the result arrives.
     */
    private Button currentAttentionButton;
    /**
     * Non-null only between a follow tap and its result; fillData reads it to keep isRequest on
     * while a follow request is pending.
     */
    private RESPFansNotifyEntity currentAdapterItem;
    private int currentAdapterPosition;
    /**
     * Starts true, so follow taps are refused until the first page has arrived.
     */
    private boolean isRequest =true;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_fans;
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
        return R.layout.empty_follow;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return R.layout.empty_at_comment;
    }

    /**
     * 初始化界面
     *
     * @param savedInstanceState
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle(title);

        mAdapter = new FansAdapter(R.layout.adapter_fans_item,this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);


        viewModel = new ViewModelProvider(this).get(NotifyViewModel.class);
        // Both observers are bound to this activity's lifecycle, so results reach fillData and
        // attentionResult only while it is active.
        viewModel.getFansNotifyList().observe(this, new Observer<FFResponse<List<RESPFansNotifyEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPFansNotifyEntity>> response) {
                fillData(response);
            }
        });
        viewModel.getAttentionResult().observe(this, new Observer<FFResponse<RESPAttentionResultEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPAttentionResultEntity> response) {
                //attention 返回结果
                attentionResult(response);
            }
        });

    }



    /**
     * 用户交互&回应
     */
    @Override
    protected void initListener() {
        // Only these row parts raise child clicks: the user root and cover open the fan's home
        // page, and the follow button sends a follow request.
        mAdapter.addChildClickViewIds(R.id.userRootView, R.id.btnFollow, R.id.iv_cover);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RESPFansNotifyEntity entity = mAdapter.getData().get(position);
                // position indexes the adapter's current data list, which gives the fan id used
                // for navigation and for the follow request.
                if (view.getId()==R.id.userRootView || view.getId() ==R.id.iv_cover) {
                    //跳转朋友主页
                    ARouter.getInstance().build("/friend/home/page").withLong("uid", entity.getFansId()).navigation();
                }else if(view.getId()==R.id.btnFollow){
                    //请求进行 关注&回关
                    attentionUser(view, position, entity);
                }
            }
        });
    }


    /**
     * 加载更多配置信息
     */
    @Override
    protected void loadMoreConfig() {
        // Returns early while the adapter does not exist yet, because the load-more module belongs
        // to it.
        if (mAdapter == null) {
            return;
        }
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more also fires when the first page does not fill the screen, which triggers
        // requestData for the next page.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "加载更多开始: ");
                onLoadMoreData();
            }
        });
    }


    /**
     * 关注消息列表
     */
    @Override
    protected void onLoadData() {
        startLoading();
        requestData();
    }

    /**
     * 刷新 初始化
     */
    @Override
    protected void onRefreshData() {
        // Reset to 0 so that requestData's increment makes this refresh fetch page 1 and replace
        // the list.
        pageNum = 0;
        requestData();
    }

    /**
     * 刷新 分页
     */
    @Override
    protected void onLoadMoreData() {
        // No reset here, so this continues with pageNum + 1. For example, after pages 1 and 2 have
        // loaded, the next load-more sends page 3.
        requestData();
    }

    /**
     * 私有方法 加载粉丝消息
     */
    private void requestData() {
        if (viewModel != null) {
            pageNum++;
            isRequest = true;
            viewModel.loadFansNotifyList(new REQNotifyEntity(pageNum, pageSize));
        }
    }

    /**
     * 私有方法：
     * 粉丝消息加载结果
     */
    private void fillData(FFResponse<List<RESPFansNotifyEntity>> response) {
        // Lifts the page-load lock unless a follow request is still waiting for its result; in
        // that case the lock stays on until attentionResult clears it.
        isRequest = currentAdapterItem != null;
        hideLoading();
        if (response.getCode() == 200) {
            // A non-empty page 1 replaces the adapter data and later pages are appended. An empty
            // page 1 clears whatever the adapter holds and shows the empty view.
            if (response.getData().size() > 0) {
                // pageNum is read when the response arrives, so it names the page that was just
                // requested.
                if (pageNum == 1) {
                    mAdapter.setList(response.getData());
                } else {
                    mAdapter.addData(response.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else if(pageNum == 1 && mAdapter.getData().size()>0) {
                //清空
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.setEmptyView(getEmptyDataView());
            }else{
                // An empty later page, or an empty page 1 while the list is already empty, only
                // sets the empty view.
                mAdapter.setEmptyView(getEmptyDataView());
            }
        } else {
            // A code other than 200 shows the server message and leaves the list unchanged.
            ToastUtils.show(this, response.getMsg(), 1, 1500);
        }
        // The refresh and load-more indicators are both ended on every response, whatever its
        // code.
        mRefreshLayout.refreshComplete();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // When the server reports no more pages, load-more is marked finished; the argument passed
        // is always false at this point.
        if (!response.isHasMore()) {
            mAdapter.getLoadMoreModule().loadMoreEnd(response.isHasMore());
        }
    }


    /**
     * 关注 用户
     * 关注时/回关
     * @param view 关注/回关 buttonView
     * @param item
     */
    private void attentionUser(View view, int position, RESPFansNotifyEntity item) {
        //检查关注 频繁
        if(isRequest){
            // Refused while isRequest is true: before the first page arrives, during any page
            // load, and while an earlier follow request is pending.
            ToastUtils.show(getBaseContext(),"操作太快",1,2000);
            return;
        }
        // view is the tapped follow button.
        if(view!=null){
            currentAttentionButton = (Button) view;
        }
        this.currentAdapterItem = item;
        this.currentAdapterPosition = position;

        if (viewModel != null) {
           isRequest = true;
           startLoading();
          // Types above 3 send 0 and types 1 to 3 send 1, together with the fan id.
          // attentionResult draws types 4 and 5 as followed states. startLoading shows the loading
          // view until attentionResult hides it.
          viewModel.attention(new REQAttentionEntity(item.getType()>3?0:1, item.getFansId()));
        }
    }


    /**
     * 私有： 用户点击关注、回关 结果
     * @param response
     */
    private void attentionResult(FFResponse<RESPAttentionResultEntity> response) {
        // Follow taps are allowed again whatever the outcome.
        isRequest = false;
        hideLoading();
        if(response.getCode() == 200){
            // Relies on currentAdapterItem having been set by attentionUser. Storing the new type
            // on the item makes the next tap on this row compute its request value from it.
            currentAdapterItem.setType(response.getData().getType());
            mAdapter.getData().set(currentAdapterPosition,currentAdapterItem);
            // The button is looked up again by position because the row's view may have changed
            // since the tap; when no view is found, only the data is updated.
            currentAttentionButton = (Button) mAdapter.getViewByPosition(currentAdapterPosition, R.id.btnFollow);

            // Types 1 and 3 get white text on the attention background, types 4 and 5 get the
            // followed colour and background, type 2 hides the button, and any other value leaves
            // it unchanged.
            if (currentAttentionButton != null) switch(response.getData().getType()){
                case 1:{
                    //关注
                    currentAttentionButton.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                    currentAttentionButton.setText("关注");
                    currentAttentionButton.setBackground(getBaseContext().getResources().getDrawable(R.drawable.notify_button_attention));
                    currentAttentionButton.setVisibility(View.VISIBLE);
                }break;
                case 2:{
                    //已关注者
                    currentAttentionButton.setVisibility(View.GONE);
                }break;
                case 3:{
                    //回关
                    currentAttentionButton.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                    currentAttentionButton.setText("回关");
                    currentAttentionButton.setBackground(getBaseContext().getResources().getDrawable(R.drawable.notify_button_attention));
                    currentAttentionButton.setVisibility(View.VISIBLE);
                }break;
                case 4:{
                    //已关注
                    currentAttentionButton.setTextColor(getBaseContext().getResources().getColor(R.color.color_btn_followed_text));
                    currentAttentionButton.setText("已关注");
                    currentAttentionButton.setBackground(getBaseContext().getResources().getDrawable(R.drawable.notify_button_attentioned));
                    currentAttentionButton.setVisibility(View.VISIBLE);
                }break;
                case 5:{
                    //互相关注
                    currentAttentionButton.setTextColor(getBaseContext().getResources().getColor(R.color.color_btn_followed_text));
                    currentAttentionButton.setText("互相关注");
                    currentAttentionButton.setBackground(getBaseContext().getResources().getDrawable(R.drawable.notify_button_attentioned));
                    currentAttentionButton.setVisibility(View.VISIBLE);
                }break;
                default:{

                }break;
            }
        }else{
            // A failure only shows a toast; the item and its button keep their previous state.
            ToastUtils.show(getBaseContext(),response.getMsg(),2000);
        }
        // Cleared so that a later fillData no longer sees a pending follow request.
        currentAdapterItem = null;
    }
}
