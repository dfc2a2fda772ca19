/*
 * Shows a points task center. On creation it wires the click handlers and requests the user's
 * score summary. That response fills the score labels, the sign-in button, four progress bars and
 * the new-person block, then requests the consecutive sign-in list for the returned day count.
 * Signing in or claiming the profile reward sends a request and, on a 200 code, re-runs the score
 * request so the whole screen redraws. Task buttons record typeId and finish; onDestroy then posts
 * a LiveEventBus event chosen by typeId so other screens can react. sumScore, cached from the
 * summary, is handed to the mall screen.
 */
package com.fenletia.petscore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ViewUtil;
import com.fenletia.petscore.R;
import com.fenletia.petscore.adapter.SignDayAdapter;
import com.fenletia.petscore.bean.req.SignDayEntity;
import com.fenletia.petscore.bean.resp.DoSignBean;
import com.fenletia.petscore.bean.resp.ScoreInfoBean;
import com.fenletia.petscore.bean.resp.SignDayBean;
import com.fenletia.petscore.dialog.SignSuccessDialogFragment;
import com.fenletia.petscore.https.ApiService;
import com.fenletia.petscore.https.RetrofitUtils;
import com.fenletia.petscore.widget.ScoreSeekBar;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TaskCenterActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvHaveScore;
    private TextView mTvTodayScore;
    private TextView mTvTotalScore;
    private TextView mTvSignDay;
    private TextView mBtnSign;
    private ScoreSeekBar mZanSeekBar;
    private ScoreSeekBar mWatchSeekBar;
    private ScoreSeekBar mPublishSeekBar;
    private ScoreSeekBar mShareSeekBar;
    private RecyclerView mRvSign;
    private SignDayAdapter mSignDayAdapter;
    private LinearLayout mLlNewPerson;
    private TextView mBtnGetOrFinish;
    private TextView mTvInfoNum;
    private int typeId = 0;//0代表点击返回  1 代表点击发视频 2代表点击了完善信息 3代表点击获取+分
    private View view;

    private int signDay = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_task_center;
    }


    /**
     * Looks up the hidden status_bar_height dimension id by reflection on
     * com.android.internal.R$dimen, then converts it to pixels through the app's resources. Any
     * failure (class or field absent, non-numeric value, unknown resource) is caught and printed,
     * and 0 is returned, so the caller's top margin then collapses to zero.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("任务中心");
        // With a transparent status bar and dark icons, the content would draw underneath the bar.
        // The margin on R.id.fl below pushes it down by the bar height.
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        view = findViewById(R.id.fl);
        ViewUtil.setMargins(view, 0, getStatusBarHeight(this), 0, 0);
        mTvHaveScore = findViewById(R.id.tv_have_score);
        mTvTodayScore = findViewById(R.id.tv_today_score);
        mTvTotalScore = findViewById(R.id.tv_total_score);
        mTvSignDay = findViewById(R.id.tv_sign_day);
        mRvSign = findViewById(R.id.rv_sign);
        mSignDayAdapter = new SignDayAdapter();
        // Flexbox in a single non-wrapping row with space-between keeps every sign-in day on one
        // line, spread evenly across the width.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
        mRvSign.setLayoutManager(flexboxLayoutManager);
        mRvSign.setAdapter(mSignDayAdapter);

        findViewById(R.id.btn_detail).setOnClickListener(this);

        findViewById(R.id.btn_double_score).setOnClickListener(this);
        findViewById(R.id.btn_task_des).setOnClickListener(this);
        findViewById(R.id.btn_sign_rule).setOnClickListener(this);
        findViewById(R.id.btn_audit_detail).setOnClickListener(this);
        findViewById(R.id.btn_zhuan).setOnClickListener(this);
        findViewById(R.id.btn_watch).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        // The total-number view opens the same score detail screen as btn_detail.
        findViewById(R.id.mTotalNumber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TaskCenterActivity.this, ScoreDetailActivity.class);
                startActivity(intent);
            }
        });
        mBtnSign = findViewById(R.id.btn_sign);
        mBtnSign.setOnClickListener(this);
        mZanSeekBar = findViewById(R.id.ssb_zan);
        mWatchSeekBar = findViewById(R.id.ssb_watch);
        mPublishSeekBar = findViewById(R.id.ssb_publish);
        mShareSeekBar = findViewById(R.id.ssb_share);
        mLlNewPerson = findViewById(R.id.ll_new_person);
        mBtnGetOrFinish = findViewById(R.id.btn_get_or_finish);
        mTvInfoNum = findViewById(R.id.tv_info_num);
        mBtnGetOrFinish.setOnClickListener(this);
        // Must run after every view above is looked up, because its callback writes to all of them
        // and to the seek bars.
        getScoreInfo();

        findViewById(R.id.mMallView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationToMall();
            }
        });
    }

    /**
     * Last integralTotal from a successful score response. It stays 0 until one arrives, so
     * opening the mall earlier passes "0".
     */
    private int sumScore;

    /**
     * Navigation buttons start screens directly. Task buttons only set typeId and finish, leaving
     * the follow-up to the event posted in onDestroy.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_double_score) {
            startActivity(new Intent(this, DoubleScoreActivity.class));
        } else if (id == R.id.btn_detail) {
            startActivity(new Intent(this, ScoreDetailActivity.class));
        } else if (id == R.id.btn_task_des) {
            startActivity(new Intent(this, TaskDesActivity.class));
        } else if (id == R.id.btn_sign_rule) {
            startActivity(new Intent(this, SignRuleActivity.class));
        } else if (id == R.id.btn_sign) {
            doSign();
        } else if (id == R.id.btn_audit_detail) {
            startActivity(new Intent(this, AuditDetailsActivity.class));
        } else if (id == R.id.btn_zhuan) {
            // Zhuan, watch and share all use typeId 3, so they all end in the same tab-change
            // event.
            typeId = 3;
            finish();
        } else if (id == R.id.btn_watch) {
            typeId = 3;
            finish();
        } else if (id == R.id.btn_publish) {
            typeId = 1;
            finish();
        } else if (id == R.id.btn_share) {
            typeId = 3;
            finish();
        } else if (id == R.id.btn_get_or_finish) {
            // The action is chosen by the button's current text, which getScoreInfo sets. These
            // literals must match the labels written there, or a click does nothing.
            if ("去完成".equals(mBtnGetOrFinish.getText().toString())) {
                typeId = 2;
                finish();
            } else if ("领取".equals(mBtnGetOrFinish.getText().toString())) {
                getFinishInfoScore();
            }
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Events are posted after super.onDestroy, once per destruction, and only for typeId 1, 2
        // or 3. Any other value, including the initial 0, posts nothing.
        super.onDestroy();
        if (typeId == 1) {
            Log.d("openPublishActivity", "openPublishActivity: ");
            LiveEventBus.get("openPublishActivity").post(true);
        }
        if (typeId == 2) {
            Log.d("openEditUserActivity", "openEditUserActivity: ");
            LiveEventBus.get("openEditUserActivity").post(true);
        }
        if (typeId == 3) {
            Log.d("changeAppTab", "changeAppTab: ");
            LiveEventBus.get("changeAppTab").post(1);
        }
    }

    /**
     * 获取完成信息分
     */
    private void getFinishInfoScore() {
        // Claims the profile-completion reward. On a 200 code it reloads the score info, whose
        // flags then decide whether the new-person block is hidden. Failures and non-200 codes are
        // silently ignored.
        RequestRetrofit2.getInstance(ApiService.class)
                .getFinishInfoScore()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            getScoreInfo();
                            ToastUtils.show(TaskCenterActivity.this, "领取成功");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 添加签到
     */
    private void doSign() {
        // Signs in for today. On a 200 code the button is disabled at once, without waiting for
        // the refresh. The dialog receives the gained integral and the new signDay as strings, and
        // the score info is reloaded so the counters and sign list redraw. A network error shows a
        // retry toast, while a non-200 code is ignored.
        RequestRetrofit2.getInstance(ApiService.class)
                .doSign()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<DoSignBean>>() {
                    @Override
                    public void accept(FFResponse<DoSignBean> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            Log.e("111", "accept: " + response.getData().getIntegral());
                            ToastUtils.show(TaskCenterActivity.this, response.getMsg());
                            mBtnSign.setText("明天见");
                            mBtnSign.setEnabled(false);

                            SignSuccessDialogFragment signSuccessDialogFragment = new SignSuccessDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("score",String.valueOf(response.getData().getIntegral()));
                            bundle.putString("day",String.valueOf(response.getData().getSignDay()));
                            signSuccessDialogFragment.setArguments(bundle);
                            signSuccessDialogFragment.show(getSupportFragmentManager(),"SignSuccessDialogFragment");

                            // Reloading also calls getSignList with the updated day count and
                            // state, so the day row picks up today's mark.
                            getScoreInfo();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(TaskCenterActivity.this, "签到失败，请稍后重试");
                    }
                });
    }


    /**
     * 获取签到、任务积分
     */
    private void getScoreInfo() {
        RequestRetrofit2.getInstance(ApiService.class)
                .getScoreInfo()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<ScoreInfoBean>>() {
                    @Override
                    public void accept(FFResponse<ScoreInfoBean> response) throws Exception {
                        // Only a 200 code updates the screen. Other codes keep the previous values
                        // without any message, while a thrown error shows a toast.
                        if (response != null && response.getCode() == 200) {
                            // Today's earned points and the daily maximum sit side by side, e.g.
                            // "12" and "/50" read as 12 of 50.
                            mTvHaveScore.setText(String.valueOf(response.getData().getIntegralToday()));
                            mTvTodayScore.setText("/" + response.getData().getIntegralMax());
                            mTvTotalScore.setText("总积分 ：" + response.getData().getIntegralTotal());
                            //总积分
                            sumScore = response.getData().getIntegralTotal();
                            mTvSignDay.setText(String.valueOf(response.getData().getSignDay()));
                            if (response.getData().isState()) {
                                mBtnSign.setText("明天见");
                            } else {
                                mBtnSign.setText("去签到");
                            }
                            // The state flag means already signed today. The button is disabled
                            // exactly when it shows "明天见".
                            mBtnSign.setEnabled(!response.getData().isState());
                            // Each bar restarts at 0 with a fixed cap: 30 for likes and watched
                            // videos, 10 for published videos and shares. Today's count is the
                            // progress.
                            mZanSeekBar.resetLevelProgress(0f, 30f, response.getData().getThumbsUpToday());
                            mWatchSeekBar.resetLevelProgress(0f, 30f, response.getData().getWatchVideoToday());
                            mPublishSeekBar.resetLevelProgress(0f, 10f, response.getData().getPushVideoToday());
                            mShareSeekBar.resetLevelProgress(0f, 10f, response.getData().getShareToday());

                            // There are three cases. If the profile is completed and the reward
                            // claimed, the block is hidden. If it is completed but unclaimed, the
                            // block shows count 1 and the claim label. Otherwise it shows the
                            // go-complete label and leaves mTvInfoNum unchanged.
                            if (response.getData().isData() && response.getData().isDataIntegral()) {
                                //已完善完成任务,不应该显示完善信息
                                mLlNewPerson.setVisibility(View.GONE);
                            } else if (response.getData().isData() && !response.getData().isDataIntegral()) {
                                //已完善信息 未领分
                                mLlNewPerson.setVisibility(View.VISIBLE);
                                mTvInfoNum.setText("1");
                                mBtnGetOrFinish.setText("领取");
                            } else {
                                //未完善信息
                                mLlNewPerson.setVisibility(View.VISIBLE);
                                mBtnGetOrFinish.setText("去完成");
                            }

                            signDay = response.getData().getSignDay();
                            // The sign list depends on the day count from this response, so it is
                            // requested only after a successful score load.
                            getSignList(response.getData().getSignDay(), response.getData().isState());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(TaskCenterActivity.this, "获取积分信息失败，请稍后重试");
                    }
                });
    }


    /**
     * 连续签到列表
     */
    private void getSignList(int day, boolean isState) {
        // Sends the day count in the request body. In the returned list, each item at 1-based
        // position up to day is marked as signed; for example, day 3 with seven items marks items
        // 1 to 3 and leaves 4 to 7 as the server sent them. An empty list leaves the adapter
        // empty. Errors are ignored and the previous list stays.
        SignDayEntity signDayEntity = new SignDayEntity(day);
        RequestRetrofit2.getInstance(ApiService.class)
                .getSignList(signDayEntity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<SignDayBean>>>() {
                    @Override
                    public void accept(FFResponse<List<SignDayBean>> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            List<SignDayBean> list = response.getData();
                            List<SignDayBean> data = new ArrayList<>();
                            int index = 1;
                            for (SignDayBean bean : list) {
                                if (index <= day) {
                                    bean.setDay("已签");
                                }
                                data.add(bean);
                                index++;
                            }
                            mSignDayAdapter.setNewData(data);
                            // When today is already signed, item 0 is also set to the signed label
                            // through updateItem after the new data is installed.
                            if (isState) {
                                if (mSignDayAdapter != null) {
                                    mSignDayAdapter.updateItem(0, "已签");
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 跳转积分商城
     */
    protected void navigationToMall() {
        // Starts the mall by class name string, so this module needs no compile-time reference to
        // it. The cached balance goes in as the string extra myScoreNum.
        Intent intent = new Intent();
        intent.setClassName(TaskCenterActivity.this, "com.fenletia.scoremall.activity.ScoreMallActivity");
        intent.putExtra("myScoreNum", String.valueOf(sumScore));
        startActivity(intent);
    }

}
