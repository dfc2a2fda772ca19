/*
 * Shows the result of a video promotion. The poster's avatar, name and text come from the Material
 * in the intent extra "VideoBean". The show, like, comment and share counts and a countdown of the
 * remaining time come from a materialForm request keyed by that material's id. The request is sent
 * at the end of initAllMembersView, after every view is bound. Its success handler creates the
 * CountDownTimer that onDestroy cancels.
 */
package com.fenletia.mall.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.TimeUtils;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.HotVideoResultBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.entity.req.GoodsDetailEntity;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

public class VideoHotUpResultActivity extends BaseActivity {

    private ImageView mAvatar;
    private TextView mTvName;
    private TextView mTvLocation;
    private TextView mTvShowNum;
    private TextView mTvLikeNum;
    private TextView mTvCommentNum;
    private TextView mTvShareNum;
    private TextView mTvTime;

    private CountDownTimer mTimer;


    @Override
    public int getContentViewId() {
        return R.layout.activity_video_hot_up_result;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(this);
        Material  mVideoBean = getIntent().getParcelableExtra("VideoBean");
        // Without the extra, the method returns before binding any view or sending the request, so
        // mTimer stays null.
        if (mVideoBean == null) return;
        mAvatar = findViewById(R.id.avatar);
        mTvName = findViewById(R.id.name);
        mTvLocation = findViewById(R.id.tv_location);
        GlideUtil.display(this,mVideoBean.getJoinPosterThumbUrl(),mAvatar);
        mTvName.setText(mVideoBean.getJoinPosterName());
        mTvLocation.setText(mVideoBean.getContent());
        mTvShowNum = findViewById(R.id.tv_show_num);
        mTvLikeNum = findViewById(R.id.tv_like_num);
        mTvCommentNum = findViewById(R.id.tv_comment_num);
        mTvShareNum = findViewById(R.id.tv_share_num);
        mTvTime = findViewById(R.id.tv_time);

        // The numeric id is sent as a string, and the count views above must already be bound
        // because the response writes into them.
        getData(String.valueOf(mVideoBean.getId()));
    }

    private void getData(String materialId) {
        GoodsDetailEntity entity = new GoodsDetailEntity(materialId);
        RequestRetrofit2.getInstance(ApiService.class).materialForm(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<HotVideoResultBean>>() {
                    @Override
                    public void accept(FFResponse<HotVideoResultBean> respBean) throws Exception {
                        // Only a non-null response with code 200 and non-null data fills the
                        // counts and starts the timer; any other response leaves the views as they
                        // are.
                        if (respBean != null && respBean.getCode() == 200) {
                            HotVideoResultBean data = respBean.getData();
                            if (data != null) {
                                mTvShowNum.setText(data.getShowNum());
                                mTvLikeNum.setText(data.getLikeNum());
                                mTvCommentNum.setText(data.getCommentNum());
                                mTvShareNum.setText(data.getShareNum());
                                // data.getTime() is used as the countdown length in milliseconds,
                                // with one tick each second.
                                mTimer = new CountDownTimer(data.getTime(), 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Splits the remaining time into hours, minutes and
                                        // seconds, each padded to two digits: 3725000 ms gives
                                        // 3725 s, which is 1 hour, 125 / 60 = 2 minutes and 5
                                        // seconds, shown as 01小时02分钟05秒 after the 距离推广结束 prefix.
                                        long totalSeconds = millisUntilFinished / 1000;
                                        String dataToString = String.format("%02d小时%02d分钟%02d秒", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
                                        mTvTime.setText("距离推广结束"+ dataToString);
                                    }
                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                mTimer.start();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is set only after a successful response, hence the null check; cancelling stops
        // ticks from writing to the views of a destroyed screen.
        if (mTimer != null) mTimer.cancel();
    }
}
