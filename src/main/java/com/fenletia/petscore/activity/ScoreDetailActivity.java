/*
 * Shows a score statement for one month. A header holds the total score, the chosen month and that
 * month's gained and spent totals, and a paged list of entries below it supports refresh and
 * load-more. mCurrentYear and mCurrentMonth start at the current month in GMT+8 and change only
 * when a year and month are picked. Every header and list request reads them, so a pick re-fetches
 * the header and reloads the list from page 1. The total score is fetched once at setup and does
 * not follow the chosen month.
 */
package com.fenletia.petscore.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aliyun.svideo.common.utils.ScreenUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.petscore.R;
import com.fenletia.petscore.adapter.ScoreDetailAdapter;
import com.fenletia.petscore.bean.req.ScoreDetailEntity;
import com.fenletia.petscore.bean.req.ScoreDetailListEntity;
import com.fenletia.petscore.bean.resp.ScoreDetailBean;
import com.fenletia.petscore.bean.resp.ScoreDetailListBean;
import com.fenletia.petscore.bean.resp.ScoreInfoBean;
import com.fenletia.petscore.https.ApiService;
import com.fenletia.petscore.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScoreDetailActivity extends BaseRecycleViewActivity implements View.OnClickListener {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_score_detail;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.rv_score;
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
    protected int getErrorViewLayoutId() {
        return 0;
    }

    private ScoreDetailAdapter mAdapter;

    /**
     * Container whose top padding is set to the status bar height in initViews.
     */
    private View view;

    private TextView mTvTotalScore, mTvMonth, mTvCost;
    /**
     * Page cursor for the statement list; it is reset to 1 on load, refresh and month pick, and a
     * failed load-more steps it back.
     */
    private int pageNum = 1;
    /**
     * Year and 1-based month of the statement on screen, shared by the header request and the list
     * requests.
     */
    private int mCurrentYear;
    private int mCurrentMonth;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("积分明细");
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this,true);
        view = findViewById(R.id.fl);
        // Pads the content below the transparent status bar by its height, e.g. 24px of top
        // padding for a 24px bar.
        view.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.btn_score_des).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ScoreDetailActivity.this, ScoreDesActivity.class));
            }
        });
        mAdapter = new ScoreDetailAdapter();
        // Inflated without a parent; its text views exist only inside headView, so they are looked
        // up there rather than through the activity.
        View headView = View.inflate(this, R.layout.item_score_detail_head, null);
        mTvTotalScore = headView.findViewById(R.id.tv_total_score);
        mTvMonth = headView.findViewById(R.id.tv_month);
        mTvCost = headView.findViewById(R.id.tv_cost);
        // Builds pvTime before the month label's listener is set; the listener still checks it for
        // null before showing it.
        initPickView();
        mTvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //时间选择器
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });
        // The header is added before setAdapter, so it sits above every list row as the first
        // item.
        mAdapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);


        // Time's month is 0-based, so March gives today.month 2 and mCurrentMonth 3.
        Time today = new Time("GMT+8");
        today.setToNow();
        mCurrentYear = today.year;
        mCurrentMonth = today.month + 1;
        // Both header requests are sent only here; the list itself is loaded by onLoadData.
        getScoreInfo();//获取积分数量
        getScoreDetail(mCurrentYear, mCurrentMonth);//获取积分价格及消耗数量
        // Shows the month at once; a successful getScoreDetail response later overwrites it with
        // the month the server returns.
        mTvMonth.setText(mCurrentMonth + "月");
    }

    @Override
    protected void loadMoreConfig() {
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more fire even when the first page doesn't fill the screen, unless loadMoreEnd
        // has been called.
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
        startLoading();
        pageNum = 1;
        // Uses the month currently selected, so a refresh stays on the picked month instead of
        // going back to today's.
        getScoreDetailList(mCurrentYear, mCurrentMonth, pageNum, true);
    }

    @Override
    protected void onRefreshData() {
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        // Incremented before the request; onListFailed reverses it on failure, so a failed page 3
        // leaves pageNum at 2 and a retry asks for 3 again.
        pageNum++;
        getScoreDetailList(mCurrentYear, mCurrentMonth, pageNum, false);
    }


    private void getScoreInfo() {
        RequestRetrofit2.getInstance(ApiService.class)
                .getScoreInfo()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<ScoreInfoBean>>() {
                               @Override
                               public void accept(FFResponse<ScoreInfoBean> scoreInfoBeanFFResponse) throws Exception {
                                   if (scoreInfoBeanFFResponse != null && scoreInfoBeanFFResponse.getCode() == 200) {
                                       // Appending "" turns the total into a String, because
                                       // setText(int) would treat the number as a resource id.
                                       mTvTotalScore.setText(scoreInfoBeanFFResponse.getData().getIntegralTotal() + "");
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }

                );
    }

    private void getScoreDetail(int year, int month) {
        // The constructor takes the month before the year.
        ScoreDetailEntity entity = new ScoreDetailEntity(month, year);
        RequestRetrofit2.getInstance(ApiService.class)
                .scoreDetailHead(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<ScoreDetailBean>>() {
                               @Override
                               public void accept(FFResponse<ScoreDetailBean> scoreDetailBeanFFResponse) throws Exception {
                                   if (scoreDetailBeanFFResponse != null) {
                                       if (scoreDetailBeanFFResponse.getCode() == 200) {
                                           // The label takes the month from the server's response,
                                           // replacing the one set locally.
                                           mTvMonth.setText(scoreDetailBeanFFResponse.getData().getMonth() + "月");
                                           mTvCost.setText("获取：" + scoreDetailBeanFFResponse.getData().getIntegralAll() + "    消耗：" + scoreDetailBeanFFResponse.getData().getIntegralReduce());
                                       } else if (scoreDetailBeanFFResponse.getCode() == 500) {
                                           mTvCost.setText("获取：0    消耗：0");
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }

                );
    }

    private void getScoreDetailList(int year, int month, int pageNum, boolean isRefresh) {
        // Month, year, page number and 10 are passed in that order.
        ScoreDetailListEntity entity = new ScoreDetailListEntity(month, year, pageNum, 10);
        RequestRetrofit2.getInstance(ApiService.class)
                .scoreDetailList(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<ScoreDetailListBean>>>() {
                               @Override
                               public void accept(FFResponse<List<ScoreDetailListBean>> listFFResponse) throws Exception {
                                   if (listFFResponse != null && listFFResponse.getCode() == 200) {
                                       hideLoading();
                                       if (isRefresh) {
                                           refreshFinish();
                                           // Replaces all rows with the first page, so entries
                                           // from an earlier month don't remain.
                                           mAdapter.setNewInstance(listFFResponse.getData());
                                       } else {
                                           // An empty page appends nothing; loadMoreEnd still runs
                                           // below when the server reports no more pages.
                                           if (listFFResponse.getData().size() > 0) {
                                               mAdapter.addData(listFFResponse.getData());
                                           }
                                           mAdapter.getLoadMoreModule().loadMoreComplete();
                                       }
                                       // Reached for both refresh and load-more; when the server
                                       // reports no further pages, the footer switches to its end
                                       // state.
                                       if (!listFFResponse.isHasMore()) {
                                           mAdapter.getLoadMoreModule().loadMoreEnd();
                                       }
                                   } else {
                                       // A code other than 200 ends the request like an error.
                                       onListFailed(isRefresh);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   onListFailed(isRefresh);
                               }
                           }

                );
    }

    /**
     * A failed statement page, by error or by a code other than 200: stops loading and refresh,
     * steps a failed load-more page back and marks it failed.
     */
    private void onListFailed(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            // Touches the field directly, e.g. after a load-more raised pageNum to 3, a failure
            // brings it back to 2.
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }


    /**
     * Year-month picker built once in initPickView and shown from the month label in the header.
     */
    private TimePickerView pvTime;

    private void initPickView() {
        // All three start at the current moment: selectedDate opens the picker on the current
        // month, and endDate caps the range there.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2010, 1, 1);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A pick overwrites year and month, updates the label, re-fetches the header and
                // reloads the list from page 1 as a refresh, so the new month's rows replace the
                // old ones.
                if (date != null) {
                    mCurrentYear = Integer.parseInt(getTimeYear(date));
                    // The "MM" pattern gives two digits, e.g. "03", which parseInt turns into 3.
                    mCurrentMonth = Integer.parseInt(getTimeMonth(date));
                    mTvMonth.setText(mCurrentMonth + "月");
                    getScoreDetail(mCurrentYear, mCurrentMonth);//获取积分价格及消耗数量
                    // Reset so that later load-mores continue from page 2 of the newly picked
                    // month.
                    pageNum = 1;
                    getScoreDetailList(mCurrentYear, mCurrentMonth, pageNum, true);
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// true 表示显示年、月
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(16)
                .setTitleText("请选择查询日期")
                .setOutSideCancelable(true)
                .isCyclic(false)// 是否循环滚动
                .setItemVisibleCount(5)//显示多少个Item
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    private String getTimeYear(Date date) {//可根据需要自行截取数据显示
        // The "yyyy" pattern gives the four-digit year, which the picker callback parses back to
        // an int.
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.CHINA);
        return format.format(date);
    }

    private String getTimeMonth(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("MM", Locale.CHINA);
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        // Finishes only on a click from btn_back; clicks from any other view are ignored.
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
