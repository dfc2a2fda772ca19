/*
 * Lets the user buy a promotion for one video, passed in as the Parcelable extra "VideoBean".
 * initAllMembersView shows the video's cover, text, poster name and creation time, then requests
 * the promotion options. The response fills a base multiplier, high and low base strings, tips,
 * and three choices: hours, targets, and money amounts plus a trailing custom amount. The current
 * choices live in mMoneyValue, mTimeValue and mTargetVal, with list positions kept so the pickers
 * reopen on the last pick, and showResult shows base times money as the estimate. Paying goes
 * through confirmPay's dialog, then pay hands every choice as a string to PayHotDialogFragment,
 * which reports back through onPayResult.
 */
package com.fenletia.mall.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.ItemDecoration;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.common.utils.TimeUtils;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.VideoHotMoneyAdapter;
import com.fenletia.mall.dialog.TargetDialogFragment;
import com.fenletia.mall.dialog.TimeDialogFragment;
import com.fenletia.mall.dialog.VideoHotUpDiyDIalogFragment;
import com.fenletia.mall.entity.req.HotTypeEntity;
import com.fenletia.mall.entity.resp.HotInfoBean;
import com.fenletia.mall.entity.resp.TargetBean;
import com.fenletia.mall.entity.resp.TimeBean;
import com.fenletia.mall.entity.resp.VideoHotBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.dialog.PayHotDialogFragment;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.pay.PayCallback;
import com.fenletia.transfer.pay.PayPresenter;
import com.fenletia.transfer.utils.MyGridLayoutManager;
import com.fenletia.transfer.utils.MyLinearLayoutManager;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VideoHotUpActivity extends BaseActivity implements View.OnClickListener, PayHotDialogFragment.ActionListener {
    private ImageView mCover;
    private TextView mTitle;
    private TextView mName;
    private TextView mTime;
    private TextView mTip;
    private TextView mTotal;
    private TextView mPrice;
    private TextView mBtnTarget;
    private TextView mBtnTime;
    private View mBtnPay;
    private Material mVideoBean;
    /**
     * True when the video is the user's own; it stays false if no user is stored, and it picks
     * both the title and the confirm text.
     */
    private boolean mSelf;
    /**
     * Multiplier parsed from the server's base string; it is 0 until the response arrives, so any
     * estimate before that is 0.
     */
    private int mBaseValue;
    /**
     * The high and low base strings are not parsed here; pay passes them to the pay dialog as
     * received.
     */
    private String highBaseVal;
    private String lowBaseVal;
    private String mTipsVal;
    private double mMoneyValue;  // 当前点击的money
    private long mTimeValue;  // 当前点击的time
    private String mTargetVal;
    /**
     * Symbol text put in front of every amount label.
     */
    private String mMoneySymbol;

    private List<TargetBean> mTargetList;//目标型
    private List<TimeBean> mTimeList;//时间型

    /**
     * Last picked rows, sent as "currentPos" when a picker opens so it starts on that row; both
     * start at 0, matching the first entries the response marks checked.
     */
    private int mCurrentTimePos=0;
    private int mCurrentTargetPos=0;

    private RecyclerView mRecyclerViewMoney;
    private VideoHotMoneyAdapter mVideoHotAdapterMoney;
    private RecyclerView mRecyclerViewPay;
    /**
     * Holds the pay callback set below; released in onDestroy.
     */
    private PayPresenter mPayPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_hot_up;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(this);
        mVideoBean = getIntent().getParcelableExtra("VideoBean");
        User user = TokenUtil.getUserInfo(this);
        // mSelf is read from the video only when a user is stored.
        if (user != null) {
            mSelf = mVideoBean.isSelf();
        }
        setTitle(WordUtil.getString(this, mSelf ? R.string.hot_up_1 : R.string.hot_up_2));
        mCover = findViewById(R.id.cover);
        mTitle = findViewById(R.id.title);
        mName = findViewById(R.id.name);
        mTime = findViewById(R.id.time);
        mTip = findViewById(R.id.tip);
        mTotal = findViewById(R.id.total);
        mPrice = findViewById(R.id.price);
        mBtnPay = findViewById(R.id.btn_pay);
        mBtnTarget=findViewById(R.id.btn_target);
        mBtnTarget.setOnClickListener(this);
        mBtnTime=findViewById(R.id.btn_time);
        mBtnTime.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        mRecyclerViewMoney = findViewById(R.id.recyclerView_money);
        // Money options are laid out in three columns.
        mRecyclerViewMoney.setLayoutManager(new MyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        ItemDecoration itemDecoration = new ItemDecoration(this, Color.TRANSPARENT, 15, 15);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerViewMoney.addItemDecoration(itemDecoration);
        mRecyclerViewPay = findViewById(R.id.recyclerView_pay);
        mRecyclerViewPay.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        GlideUtil.display(this, mVideoBean.getCoverImageUrl(), mCover);
        mTitle.setText(mVideoBean.getContent());
        mName.setText(mVideoBean.getJoinPosterName());
        // createTime is formatted with this pattern and inserted into the video_hot_7 text.
        String date = TimeUtils.getDateToString(mVideoBean.getCreateTime(), "yyyy.MM.dd HH:mm:ss");
        mTime.setText(String.format(WordUtil.getString(this, R.string.video_hot_7), date));
        mPayPresenter = new PayPresenter(this);
        // These callbacks only show a toast; closing the screen after payment is left to
        // onPayResult.
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(VideoHotUpActivity.this, R.string.pay_success);
            }

            @Override
            public void onFailed() {
                ToastUtils.show(VideoHotUpActivity.this, R.string.pay_fail);
            }
        });
        // Read before the request so that the money labels built in the response consumer can use
        // it.
        mMoneySymbol = WordUtil.getString(this, R.string.money_symbol);

        HotTypeEntity typeEntity=new HotTypeEntity("1");
        RequestRetrofit2.getInstance(ApiService.class)
                .popularGetInfo(typeEntity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<HotInfoBean>>() {
                    @Override
                    public void accept(FFResponse<HotInfoBean> response) throws Exception {
                        // A null response, a non-200 code or null data leaves the defaults in
                        // place: base 0, no hour or target lists, no money list.
                        if (response!=null && response.getCode()==200){
                            HotInfoBean hotInfoBean = response.getData();
                            if (hotInfoBean!=null){
                                // base must be an integer string. An exception thrown inside this
                                // consumer goes to the error consumer, so the remaining fields
                                // stay unset and paying is turned off.
                                mBaseValue = Integer.parseInt(hotInfoBean.getBase()); //基礎值
                                highBaseVal=hotInfoBean.getHighbase();//最高上升
                                lowBaseVal=hotInfoBean.getLowbase();//最低上升
                                //时间型处理
                                List<String> hzList = hotInfoBean.getTime(); //小时
                                // The first hour becomes the default choice and the only checked
                                // entry; e.g. ["6", "12", "24"] gives mTimeValue 6, button text
                                // "6小时 >" and beans 6 (checked), 12, 24. Only the first entry is
                                // parsed here; the others are parsed when picked.
                                if (hzList!=null && hzList.size()>0){
                                    if (mTimeList==null){
                                        mTimeList=new ArrayList<>();
                                    }
                                    // Clearing keeps the list from growing if a response is
                                    // handled again.
                                    mTimeList.clear();
                                    mTimeValue=Long.parseLong(hzList.get(0));
                                    mBtnTime.setText(hzList.get(0) + "小时" + " >");
                                    for (int i = 0; i < hzList.size(); i++) {
                                        if (i == 0) {
                                            mTimeList.add(new TimeBean(hzList.get(i), true));
                                        } else {
                                            mTimeList.add(new TimeBean(hzList.get(i), false));
                                        }
                                    }
                                }
                                //目标值,标题
                                List<String> lxList = hotInfoBean.getType();   //类型型号
                                // Targets follow the same rule: the first string becomes
                                // mTargetVal and the only checked entry.
                                if (lxList!=null && lxList.size()>0){
                                    if (mTargetList==null){
                                        mTargetList=new ArrayList<>();
                                    }
                                    mTargetList.clear();
                                    mTargetVal=lxList.get(0);
                                    mBtnTarget.setText(mTargetVal + " >");
                                    for (int i = 0; i <lxList.size(); i++) {
                                        if (i == 0) {
                                            mTargetList.add(new TargetBean(lxList.get(i), true));
                                        } else {
                                            mTargetList.add(new TargetBean(lxList.get(i), false));
                                        }
                                    }
                                }
                                //金额处理
                                List<Double> moneyValList = hotInfoBean.getMoney(); //金额
                                List<VideoHotBean> list = new ArrayList<>();
                                // Labels use String.valueOf(double), which always has a decimal
                                // part, so an amount of 10 shows as the symbol followed by "10.0".
                                for (double val : moneyValList) {
                                    VideoHotBean bean = new VideoHotBean(val, StringUtil.concat(mMoneySymbol,String.valueOf(val)));
                                    list.add(bean);
                                }
                                // The custom entry is appended last with value 0; its value and
                                // label are replaced once the user enters an amount.
                                VideoHotBean bean = new VideoHotBean(0, WordUtil.getString(VideoHotUpActivity.this, R.string.diy));
                                bean.setDiy(true);
                                list.add(bean);
                                // The list always holds at least the custom entry, so this branch
                                // always runs; when the server sends no amounts, the custom entry
                                // becomes the default and the estimate is 0.
                                if (list.size() > 0) {
                                    VideoHotBean moneyFirstBean = list.get(0);
                                    moneyFirstBean.setChecked(true);
                                    mMoneyValue = moneyFirstBean.getValue();
                                    if (mPrice != null) {
                                        mPrice.setText(moneyFirstBean.getText());
                                    }
                                }
                                if (mRecyclerViewMoney != null) {
                                    // Picking a preset updates mMoneyValue, the estimate and the
                                    // price label; tapping the custom entry opens the amount
                                    // dialog instead.
                                    mVideoHotAdapterMoney = new VideoHotMoneyAdapter(VideoHotUpActivity.this, list);
                                    mVideoHotAdapterMoney.setActionListener(new VideoHotMoneyAdapter.ActionListener() {
                                        @Override
                                        public void onItemClick(VideoHotBean bean, int position) {
                                            onMoneyChanged(bean.getValue());
                                            if (mPrice != null) {
                                                mPrice.setText(bean.getText());
                                            }
                                        }

                                        @Override
                                        public void onDiyClick(VideoHotBean bean, int position) {
                                            showDiyDialog(bean, position);
                                        }
                                    });
                                    mRecyclerViewMoney.setAdapter(mVideoHotAdapterMoney);
                                }
                                //tips处理
                                if (mTip!=null){
                                    mTipsVal = hotInfoBean.getTips();
                                    mTip.setText(mTipsVal);
                                }
                                // Runs after both base and money are set, so the first estimate
                                // uses the response values.
                                showResult();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Pay is disabled and the dialog reads "Notice", "Failed to get
                        // information", "OK"; confirming closes the screen, since nothing can be
                        // bought without the options.
                        mBtnPay.setEnabled(false);
                        DialogUtil.showCommonTipDialog(VideoHotUpActivity.this, "提示", "获取信息失败", "确定", new DialogUtil.SimpleCallback() {
                            @Override
                            public void onConfirmClick(Dialog dialog, String content) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        });
                    }
                });

    }

    /**
     * Writes the amount entered in the dialog into the custom bean in place, then redraws and
     * checks that row; this listener itself does not set mMoneyValue or mPrice.
     */
    private void showDiyDialog(final VideoHotBean bean, final int position) {
        VideoHotUpDiyDIalogFragment fragment = new VideoHotUpDiyDIalogFragment();
        fragment.setActionListener(new VideoHotUpDiyDIalogFragment.ActionListener() {
            @Override
            public void onConfirmClick(double money) {
                if (bean != null) {
                    bean.setValue(money);
                    bean.setText(StringUtil.concat(mMoneySymbol,String.valueOf(money)));
                    if (mVideoHotAdapterMoney != null) {
                        mVideoHotAdapterMoney.notifyItemChanged(position);
                        mVideoHotAdapterMoney.setChecked(position);
                    }
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "VideoHotUpDiyDIalogFragment");
    }

    /**
     * Only base and money enter the estimate; e.g. base 50 and money 20.0 show "1000.0+". The
     * total is a double, so the label always has a decimal part.
     */
    private void showResult() {
        double total = mBaseValue * mMoneyValue;
        if (mTotal != null) {
            mTotal.setText(total + "+");
        }
    }

    private void onMoneyChanged(double money) {
        mMoneyValue = money;
        showResult();
    }
    /**
     * The hour choice is stored for pay; the recomputed estimate does not depend on it.
     */
    private void onTimeChanged(long time) {
        mTimeValue = time;
        showResult();
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter listener and releases the presenter before super.onDestroy, then
        // nulls the presenter field.
        if (mVideoHotAdapterMoney != null) {
            mVideoHotAdapterMoney.setActionListener(null);
        }
        if (mPayPresenter != null) {
            mPayPresenter.release();
        }
        mPayPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_pay) {// 点击确认付款
            confirmPay();
        }else if (i==R.id.btn_target){
            // Before the options arrive, or when the server sent no targets, the button does
            // nothing.
            if (mTargetList == null || mTargetList.size() == 0) {
                return;
            }
            TargetDialogFragment targetDialogFragment=new TargetDialogFragment();
            targetDialogFragment.setList(mTargetList);
            targetDialogFragment.setOnFinishClickListener(new TargetDialogFragment.IOnFinishClickListener() {
                @Override
                public void onFinish(String text,int position) {
                    mTargetVal=text;
                    mCurrentTargetPos=position;
                    mBtnTarget.setText(mTargetVal + " >");
                }
            });
            Bundle bundle=new Bundle();
            bundle.putInt("currentPos",mCurrentTargetPos);
            targetDialogFragment.setArguments(bundle);
            targetDialogFragment.show(getSupportFragmentManager(),"TargetDialogFragment");

        }else if (i==R.id.btn_time){
            // Same guard for hours.
            if (mTimeList == null || mTimeList.size() == 0) {
                return;
            }
            TimeDialogFragment timeDialogFragment=new TimeDialogFragment();
            timeDialogFragment.setList(mTimeList);
            timeDialogFragment.setOnFinishClickListener(new TimeDialogFragment.IOnFinishClickListener() {
                @Override
                public void onFinish(String text,int position) {
                    // Hour strings must be numeric, or Long.parseLong throws here.
                    onTimeChanged(Long.parseLong(text));
                    mCurrentTimePos=position;
                    mBtnTime.setText(text + "小时" + " >");
                }
            });
            Bundle bundle=new Bundle();
            bundle.putInt("currentPos",mCurrentTimePos);
            timeDialogFragment.setArguments(bundle);
            timeDialogFragment.show(getSupportFragmentManager(),"TimeDialogFragment");

        }
    }
    /**
     * 确认付款
     */
    private void confirmPay() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The prompt shows the raw double amount, formatted through video_hot_pay_tip.
        sb.append(String.format(WordUtil.getString(this, R.string.video_hot_pay_tip), mMoneyValue));
        int pos = sb.length();
        // An own video adds a fixed second part; someone else's adds the poster name shown in the
        // header.
        if (mSelf) {
            sb.append(WordUtil.getString(this, R.string.video_hot_pay_tip2));
        } else {
            sb.append(String.format(WordUtil.getString(this, R.string.video_hot_pay_tip3), mName.getText().toString()));
        }
        DialogUtil.showCommonTipDialog(VideoHotUpActivity.this, "提示", sb.toString(), "确定", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                pay();
            }
        });
    }
    /**
     * Returns without a video. Every choice goes as a string, e.g. money 20.0 as "20.0" and hours
     * 6 as "6"; high base, low base, tips and target are null if the response did not supply them.
     */
    private void pay() {
        if (mVideoBean == null) {
            return;
        }
        PayHotDialogFragment dialogFragment = new PayHotDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderMoney", String.valueOf(mMoneyValue));
        bundle.putString("highBase",highBaseVal);
        bundle.putString("lowBase",lowBaseVal);
        bundle.putString("tips", mTipsVal);
        bundle.putString("videoId", String.valueOf(mVideoBean.getId()));
        bundle.putString("time", String.valueOf(mTimeValue));
        bundle.putString("target",mTargetVal);
        dialogFragment.setArguments(bundle);
        dialogFragment.setActionListener(this);
        dialogFragment.show(getSupportFragmentManager(), "GoodsPayDialogFragment");
    }

    @Override
    public void onPayResult(boolean isSuccess) {
        if (isSuccess) {
            finish();
        }
    }
}
