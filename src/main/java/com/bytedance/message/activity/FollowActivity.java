/*
 * Shows the comments-and-@ screen with a title bar, a list backed by FollowAdapter and a
 * pull-to-refresh layout. After setup, a loading view runs for two seconds; then the list gets an
 * empty view and the loading view is hidden. A pull to refresh ends half a second later without
 * changing the list. All delayed work goes through one Handler, and onDestroy removes its pending
 * messages before dropping the loading view.
 */
package com.bytedance.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.message.R;
import com.bytedance.message.adapter.FollowAdapter;
import com.bytedance.message.bean.FollowBean;
import com.fenletia.common.activity.MyBaseActivity;
import com.fenletia.common.views.CustomRefreshHeader;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NaviBackView;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 评论与@
 */
@Route(path = "/message/follow")
public class FollowActivity extends MyBaseActivity {
    private static final String TAG = "FollowActivity";
    /** 页面标题 */
    private final String title = "评论和@";
    /** 标题栏 */
    private NaviBackView mNaviBackView;
    /** 评论列表 */
    private RecyclerView mRecyclerView;
    /**
     * Built with the base context and the adapter_follow_item row layout; the delayed setup task
     * sets its empty view.
     */
    private FollowAdapter mAdapter;

    /** 刷新布局 */
    private SmoothRefreshLayout mRefreshLayout;
    //加载中视图
    private LoadingView mLoadingView;

    /**
     * Created with the no-argument constructor during field initialization, so it posts to the
     * looper of the thread that constructs the activity, which is the main thread.
     */
    private Handler mHandler = new Handler();

    private boolean mError = false;
    private boolean mNoData = false;


    @Override
    public int getContentViewId() {
        return R.layout.activity_follow;
    }


    /**
     * 初始化组件
     * @param savedInstanceState
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mLoadingView = findViewById(R.id.mLoadingView);
        mAdapter = new FollowAdapter(R.layout.adapter_follow_item,getBaseContext());
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecyclerView.setAdapter(mAdapter);

        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle(title);

        // The refresh header and listener are in place before the delayed setup task is posted.
        refreshLayoutConf();
        loadMoreConf();

        // Started here and hidden by the runnable posted below.
        if(mLoadingView!=null){
            mLoadingView.start();
        }

        // After 2000 ms the list receives an empty view; this path adds no data to the adapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<FollowBean> data = new ArrayList<>();
                // Each run inflates a new empty view whose click calls onRefresh.
                mAdapter.setEmptyView(getEmptyDataView());
                // Checked because onDestroy nulls mLoadingView; onDestroy also removes pending
                // runnables.
                if(mLoadingView!=null){
                    mLoadingView.setVisibility(View.GONE);
                }
            }
        },2000);
    }


    /**
     * 刷新布局配置
     */
    private void refreshLayoutConf() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);

        // CustomRefreshHeader replaces the layout's default header.
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        mRefreshLayout.setHeaderView(header);

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter(){
            @Override
            public void onRefreshing() {
                // Completion runs 500 ms later on mHandler; if the activity is destroyed first,
                // onDestroy removes it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.refreshComplete();
                    }
                },500);
            }
        });
    }

    /**
     * 加载更多配置信息
     */
    private void loadMoreConf() {

    }

    private void onRefresh(){

    }

    /**
     * 填充数据
     * @return
     */
    private List<FollowBean> fillData() {
        // Builds four FollowBean entries with fixed text, creation dates, cover and avatar image
        // addresses and sender names, in that order, and returns them.
        List<FollowBean> data = new ArrayList<>();
        FollowBean feed = new FollowBean();
        feed.setContent("这确实是概念设计了 数据库包括版权都是问题 肯定不是创业公司可以得到的资源 可能更适合一些大厂用本身就雄厚的资源来做的支线产品");
        feed.setCreateDate("2021-01-01");
        feed.setFeedCoverUrl("https://img.zcool.cn/community/015c866023665711013e3991e8a2b4.jpg@520w_390h_1c_1e_1o_100sh.jpg");
        feed.setFromUserName("示例用户甲");
        feed.setFromUserAvatar("https://img.zcool.cn/community/01a3d35eeb26b9a8012066216caf48.jpg");
        data.add(feed);
        feed = new FollowBean();
        feed.setContent("wc，绝了，我夏天的时候也想着这么搞一个，思路有些相似，不过做了三分之一后面太忙就在硬盘吃灰了哈哈哈");
        feed.setCreateDate("2021-01-11");
        feed.setFeedCoverUrl("https://img.zcool.cn/community/014818602245b111013e3991bdd9ac.jpg@520w_390h_1c_1e_1o_100sh.jpg");
        feed.setFromUserName("示例用户乙");
        feed.setFromUserAvatar("https://img.zcool.cn/community/04101b569f443e0000017744d03789.jpg");
        data.add(feed);
        feed = new FollowBean();
        feed.setContent("哈哈哈哈哈哈！英雄所见略同！");
        feed.setCreateDate("2021-02-11");
        feed.setFeedCoverUrl("https://img.zcool.cn/community/01e32460293f0611013e39912b96cd.jpg@520w_390h_1c_1e_1o_100sh.jpg");
        feed.setFromUserName("示例用户丙");
        feed.setFromUserAvatar("https://img.zcool.cn/community/01dbe15b681eeea801206a3502ce99.jpeg");
        data.add(feed);
        feed = new FollowBean();
        feed.setContent("牛，感觉可以落地啊。但球星动作数据库哪里来？2k");
        feed.setCreateDate("2021-02-19");
        feed.setFeedCoverUrl("https://img.zcool.cn/community/0141ce60288b6a11013f79287ab13a.jpg@520w_390h_1c_1e_1o_100sh.jpg");
        feed.setFromUserName("示例用户丁");
        feed.setFromUserAvatar("https://img.zcool.cn/community/0155f95d1187d7a801205e4b912e8d.jpg");
        data.add(feed);

        return data;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches every pending message, so this stops both the 2000 ms setup task
        // and any pending refresh completion from touching views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        // Nulled to drop the view reference after destroy.
        mLoadingView = null;
    }

    /**
     * 获取空数据视图
     * @return
     */
    private View getEmptyDataView() {
        // Inflated with mRecyclerView as parent but not attached, so it takes the parent's layout
        // params and the adapter attaches it; each call returns a fresh view whose click calls
        // onRefresh.
        View notDataView = getLayoutInflater().inflate(R.layout.empty_follow, mRecyclerView, false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        return notDataView;
    }

    /**
     * 获取加载错误视图
     * @return
     */
    private View getErrorView() {
        // Uses the same empty_follow layout and the same onRefresh click handling as the empty
        // view.
        View errorView = getLayoutInflater().inflate(R.layout.empty_follow, mRecyclerView, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        return errorView;
    }
}
