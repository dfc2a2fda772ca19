/*
 * Sells a paid promotion ("hot push") for one goods item passed in the intent. After the header
 * views are filled, the screen requests promotion settings with type "2". The response fills the
 * duration and target choices, a money grid ending in a custom entry, the tips and an
 * estimated-orders range. Dialog and grid selections write the shared fields mTimeValue,
 * mMoneyValue and mTargetVal, and isChange decides whether money or time changes redraw the
 * play-count estimate. Pay shows a confirmation dialog, then hands those fields to
 * PayGoodsHotDialogFragment, and a successful result finishes the activity.
 */
package com.fenletia.mall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.ItemDecoration;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.VideoHotMoneyAdapter;
import com.fenletia.mall.dialog.TargetDialogFragment;
import com.fenletia.mall.dialog.TimeDialogFragment;
import com.fenletia.mall.dialog.VideoHotUpDiyDIalogFragment;
import com.fenletia.mall.entity.req.HotTypeEntity;
import com.fenletia.mall.entity.resp.GoodsManageBean;
import com.fenletia.mall.entity.resp.HotInfoBean;
import com.fenletia.mall.entity.resp.TargetBean;
import com.fenletia.mall.entity.resp.TimeBean;
import com.fenletia.mall.entity.resp.VideoHotBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.dialog.PayGoodsHotDialogFragment;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.pay.PayCallback;
import com.fenletia.transfer.pay.PayPresenter;
import com.fenletia.transfer.utils.MyGridLayoutManager;
import com.fenletia.transfer.utils.MyLinearLayoutManager;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝贝热推
 */

public class GoodsHotUpActivity extends BaseActivity implements View.OnClickListener,PayGoodsHotDialogFragment.ActionListener {

    /**
     * Read from the "GoodsBean" extra; its thumb, name and sale count fill the header, and its
     * goods id is sent with the payment.
     */
    private GoodsManageBean mGoodsBean;
    /**
     * Chooses the title string and which confirmation text confirmPay appends.
     */
    private boolean mSelf = true;//是否是自己投流
    private ImageView mCover;
    private TextView mTitle;
    private TextView mName;
    private TextView mTime;
    private RecyclerView mRecyclerViewMoney;
    private RecyclerView mRecyclerViewPay;
    private TextView mTotal;
    private TextView mPrice;
    private View mBtnPay;
    private TextView mTip;
    /**
     * Built only when the settings response arrives, so it stays null until then and onDestroy
     * checks for that.
     */
    private VideoHotMoneyAdapter mVideoHotAdapterMoney;
    /**
     * Currency prefix for each money label; it is loaded before the request so the response can
     * use it.
     */
    private String mMoneySymbol;

    private TextView mBtnTarget;
    private TextView mBtnChange;
    private TextView mBtnTime;

    /**
     * Created in initAllMembersView; onDestroy releases it and drops the reference.
     */
    private PayPresenter mPayPresenter;

    /**
     * Shared with TimeDialogFragment; rebuilt from the response with the first entry checked, and
     * null until a non-empty list arrives.
     */
    private List<TimeBean> mTimeList;
    /**
     * Shared with TargetDialogFragment in the same way as mTimeList.
     */
    private List<TargetBean> mTargetList;

    /**
     * Duration in hours parsed from the server string, sent to payment as text.
     */
    private long mTimeValue;
    /**
     * Currently selected amount; it is the multiplier in showResult and is sent as "orderMoney".
     */
    private double mMoneyValue;
    private String mTargetVal;
    /**
     * Sent as "currentPos" so the dialog reopens on the last choice.
     */
    private int mCurrentTimePos = 0;//当前选择的时间
    private int mCurrentTargetPos = 0;//当前选择的目标
    private boolean isChange;// 是否是切换，false 优化目标出价，true 播放量出价

    /**
     * Upper end of the estimated-orders range shown in mTotal and passed to payment.
     */
    private String highBaseVal;// 高出价
    private String lowBaseVal;// 低出价
    /**
     * Parsed from the response "base"; it stays 0 until the response arrives, so an early estimate
     * reads 0.
     */
    private int mBaseValue;
    private String mTipsVal;



    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_hot_up;
    }


    /**
     * Binds the views and fills them from the goods and the cached user, then starts the settings
     * request whose callback builds every selectable list.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mGoodsBean = getIntent().getParcelableExtra("GoodsBean");
        setTitle(WordUtil.getString(this, mSelf ? R.string.hot_up_3 : R.string.hot_up_4));
        mCover = findViewById(R.id.cover);
        mTitle = findViewById(R.id.title);
        mName = findViewById(R.id.name);
        mTime = findViewById(R.id.time);
        mTip = findViewById(R.id.tip);
        mTotal = findViewById(R.id.total);
        mPrice = findViewById(R.id.price);
        mBtnPay = findViewById(R.id.btn_pay);

        mBtnTarget = findViewById(R.id.btn_target);
        mBtnTarget.setOnClickListener(this);
        mBtnChange = findViewById(R.id.btn_change);
        mBtnChange.setOnClickListener(this);
        mBtnTime = findViewById(R.id.btn_time);
        mBtnTime.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        mRecyclerViewMoney = findViewById(R.id.recyclerView_money);
        // Money choices are laid out three per row.
        mRecyclerViewMoney.setLayoutManager(new MyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        ItemDecoration itemDecoration = new ItemDecoration(this, 0, 15, 15);//item 间隔
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerViewMoney.addItemDecoration(itemDecoration);

        mRecyclerViewPay = findViewById(R.id.recyclerView_pay);
        mRecyclerViewPay.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // mGoodsBean is used here without a null check, so the "GoodsBean" extra must be present.
        GlideUtil.display(this, mGoodsBean.getThumb(), mCover);
        mTitle.setText(mGoodsBean.getGoodName());
        User user = TokenUtil.getUserInfo( this );
        if (user != null) {
            mName.setText(user.getUserName());
        }
        mTime.setText(String.format(WordUtil.getString(this, R.string.video_hot_17),
                mGoodsBean.getSaleNums()));
        mPayPresenter = new PayPresenter(this);
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(GoodsHotUpActivity.this, R.string.pay_success);

            }

            @Override
            public void onFailed() {
                ToastUtils.show(GoodsHotUpActivity.this, R.string.pay_fail);
            }
        });
        mMoneySymbol = WordUtil.getString(this, R.string.money_symbol);

        // The request is bound to this activity's lifecycle through compose, so callbacks follow
        // the screen's life.
        HotTypeEntity hotTypeEntity = new HotTypeEntity("2");
        RequestRetrofit2.getInstance(ApiService.class)
                .popularGetInfo(hotTypeEntity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<HotInfoBean>>() {
                    @Override
                    public void accept(FFResponse<HotInfoBean> response) throws Exception {
                        // Only code 200 with non-null data fills the controls; any other code
                        // leaves them empty and shows no message.
                        if (response != null && response.getCode() == 200) {
                            HotInfoBean hotInfoBean = response.getData();
                            if (hotInfoBean != null) {
                                // A non-integer base throws here, and RxJava routes an exception
                                // thrown in this consumer to the error consumer below.
                                mBaseValue = Integer.parseInt(hotInfoBean.getBase());
                                highBaseVal = hotInfoBean.getHighbase();
                                lowBaseVal = hotInfoBean.getLowbase();
                                List<String> timeInfos = hotInfoBean.getTime();
                                if (timeInfos != null && timeInfos.size() > 0) {
                                    if (mTimeList == null) {
                                        mTimeList = new ArrayList<>();
                                    }
                                    mTimeList.clear();
                                    TimeBean timeBean;
                                    // The first duration is preselected, for example ["24","48"]
                                    // sets mTimeValue to 24 and the button to "24小时 >", and marks
                                    // bean 0 checked.
                                    mTimeValue = Long.parseLong(timeInfos.get(0));
                                    mBtnTime.setText(timeInfos.get(0) + "小时 >");
                                    for (int i = 0; i < timeInfos.size(); i++) {
                                        if (i == 0) {
                                            timeBean = new TimeBean(timeInfos.get(i), true);
                                        } else {
                                            timeBean = new TimeBean(timeInfos.get(i), false);
                                        }
                                        mTimeList.add(timeBean);
                                    }
                                }

                                List<String> targetText = hotInfoBean.getType();
                                if (targetText != null && targetText.size() > 0) {
                                    if (mTargetList == null) {
                                        mTargetList = new ArrayList<>();
                                    }
                                    mTargetList.clear();
                                    TargetBean targetBean;
                                    // The first target is preselected in the same way as the
                                    // duration.
                                    mTargetVal = targetText.get(0);
                                    mBtnTarget.setText(mTargetVal + " >");
                                    for (int i = 0; i < targetText.size(); i++) {
                                        if (i == 0) {
                                            targetBean = new TargetBean(targetText.get(i), true);
                                        } else {
                                            targetBean = new TargetBean(targetText.get(i), false);
                                        }
                                        mTargetList.add(targetBean);
                                    }
                                }

                                List<Double> money = hotInfoBean.getMoney();
                                List<VideoHotBean> list = new ArrayList<>();
                                // Each amount becomes a labelled item, for example 5.0 becomes the
                                // symbol followed by "5.0", because String.valueOf of a double
                                // keeps the decimal.
                                for (double m : money) {
                                    list.add(new VideoHotBean(m, StringUtil.concat(mMoneySymbol, String.valueOf(m))));
                                }
                                // The custom entry is appended last with value 0, so the list is
                                // never empty; when money is empty it becomes the first item and
                                // mMoneyValue starts at 0.
                                VideoHotBean bean = new VideoHotBean(0, WordUtil.getString(GoodsHotUpActivity.this, R.string.diy));
                                bean.setDiy(true);
                                list.add(bean);
                                if (list.size() > 0) {
                                    // The first item is preselected by setting mMoneyValue
                                    // directly, bypassing onMoneyChanged; isChange is still false
                                    // at this point, so no estimate is needed.
                                    VideoHotBean first = list.get(0);
                                    first.setChecked(true);
                                    mMoneyValue = first.getValue();
                                    if (mPrice != null) {
                                        mPrice.setText(first.getText());
                                    }
                                }
                                if (mRecyclerViewMoney != null) {
                                    mVideoHotAdapterMoney = new VideoHotMoneyAdapter(GoodsHotUpActivity.this, list);
                                    mVideoHotAdapterMoney.setActionListener(new VideoHotMoneyAdapter.ActionListener() {
                                        @Override
                                        public void onItemClick(VideoHotBean bean, int position) {
                                            // Routes through onMoneyChanged so the estimate
                                            // redraws when play-count mode is on.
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


                                if (mTip != null) {
                                    mTipsVal = hotInfoBean.getTips();
                                    mTip.setText(mTipsVal);
                                }
                                if (mTotal != null) {
                                    // Range label, for example low "10" and high "50" give
                                    // "10-50单"; makeChange restores the same text.
                                    mTotal.setText(lowBaseVal + "-" + highBaseVal + "单");
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On request failure, pay is disabled and the only way out of the dialog
                        // is closing the screen.
                        mBtnPay.setEnabled(false);
                        DialogUtil.showCommonTipDialog(GoodsHotUpActivity.this, "提示", "获取信息失败", "确定", new DialogUtil.SimpleCallback() {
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
     * On confirm, overwrites the custom bean's value and label, then refreshes that row and marks
     * it checked through the adapter. This method itself does not change mMoneyValue or mPrice.
     */
    private void showDiyDialog(final VideoHotBean bean, final int position) {
        VideoHotUpDiyDIalogFragment fragment = new VideoHotUpDiyDIalogFragment();
        fragment.setActionListener(new VideoHotUpDiyDIalogFragment.ActionListener() {
            @Override
            public void onConfirmClick(double value) {
                if (bean != null) {
                    bean.setValue(value);
                    bean.setText(StringUtil.concat(mMoneySymbol, String.valueOf(value)));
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
     * 显示预估结果
     */
    private void showResult() {
        // For example, base 100 and money 5.0 give 500.0, shown as "500.0次" because the product is
        // a double.
        double total = mBaseValue * mMoneyValue;
        if (mTotal != null) {
            mTotal.setText(total + "次");
        }
    }

    /**
     * Stores the amount; the estimate is redrawn only in play-count mode.
     */
    private void onMoneyChanged(double value) {
        mMoneyValue = value;
        if (isChange) {
            showResult();
        }
    }

    /**
     * Stores the hours; showResult reads only mBaseValue and mMoneyValue, so a redraw here shows
     * the same number.
     */
    private void onTimeChanged(long value) {
        mTimeValue = value;
        if (isChange) {
            showResult();
        }
    }


    @Override
    protected void onDestroy() {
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
        int id = v.getId();
        if (id == R.id.btn_pay) {
            confirmPay();
        } else if (id == R.id.btn_target) {
            // Ignores taps until the response has filled the target list.
            if (mTargetList == null || mTargetList.size() == 0) {
                return;
            }
            TargetDialogFragment fragment = new TargetDialogFragment();
            fragment.setList(mTargetList);
            fragment.setOnFinishClickListener(new TargetDialogFragment.IOnFinishClickListener() {
                @Override
                public void onFinish(String text, int position) {
                    // The chosen text and index are kept so payment and the next dialog use them.
                    mTargetVal = text;
                    mCurrentTargetPos = position;
                    mBtnTarget.setText(mTargetVal + " >");
                }
            });
            Bundle bundle = new Bundle();
            bundle.putInt("currentPos", mCurrentTargetPos);
            fragment.setArguments(bundle);

            fragment.show(getSupportFragmentManager(), "TargetDialogFragment");
        } else if (id == R.id.btn_time) {
            // Ignores taps until the response has filled the duration list.
            if (mTimeList == null || mTimeList.size() == 0) {
                return;
            }
            TimeDialogFragment fragment = new TimeDialogFragment();
            fragment.setList(mTimeList);
            fragment.setOnFinishClickListener(new TimeDialogFragment.IOnFinishClickListener() {
                @Override
                public void onFinish(String text, int position) {
                    // The dialog text must be a whole number of hours, for example "48" sets
                    // mTimeValue to 48 and the button to "48小时 >".
                    onTimeChanged(Long.parseLong(text));
                    mCurrentTimePos = position;
                    mBtnTime.setText(text + "小时 >");
                }
            });
            Bundle bundle = new Bundle();
            bundle.putInt("currentPos", mCurrentTimePos);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "TimeDialogFragment");
        } else if (id == R.id.btn_change) {
            makeChange();
        }
    }

    /**
     * Toggles between the target-range view and the play-count estimate. The button label names
     * the mode a tap would switch to. isChange flips after the branch, so the branch tests the old
     * mode: from false it shows the estimate and becomes true.
     */
    private void makeChange() {
        if (isChange) {
            mBtnChange.setText("切换为按播放量出价");
            if (mTotal != null) {
                mTotal.setText(lowBaseVal + "-" + highBaseVal + "单");
            }
        } else {
            mBtnChange.setText("切换为按优化目标出价");
            showResult();
        }

        isChange = !isChange;
    }

    /**
     * 确认支付
     */
    private void confirmPay() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The amount is formatted into the first part of the confirmation text.
        sb.append(String.format(WordUtil.getString(this, R.string.video_hot_pay_tip), mMoneyValue));
        sb.length();
        // The second part depends on mSelf; the other case inserts the displayed user name.
        if (mSelf) {
            sb.append(WordUtil.getString(this, R.string.video_hot_pay_tip2));
        } else {
            sb.append(String.format(WordUtil.getString(this, R.string.video_hot_pay_tip3), mName.getText().toString()));
        }
        DialogUtil.showCommonTipDialog(this, "提示", sb.toString(), "确定", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The payment dialog opens only after the confirmation is accepted.
                pay();
            }
        });
    }

    /**
     * 支付
     */
    private void pay() {
        if (mGoodsBean == null) {
            return;
        }

        PayGoodsHotDialogFragment fragment = new PayGoodsHotDialogFragment();
        Bundle bundle = new Bundle();
        // All values travel as strings, for example 5.0 becomes "5.0"; the goods id goes under the
        // key "videoId".
        bundle.putString("orderMoney",String.valueOf( mMoneyValue));
        bundle.putString("highBase",highBaseVal);
        bundle.putString("lowBase",lowBaseVal);
        bundle.putString("tips",mTipsVal);
        bundle.putString("videoId", mGoodsBean.getGoodId());
        bundle.putString("time",String.valueOf( mTimeValue));
        bundle.putString("target",mTargetVal);
        fragment.setArguments(bundle);
        // This activity receives the result through onPayResult.
        fragment.setActionListener(this);
        fragment.show(getSupportFragmentManager(), "GoodsPayDialogFragment");

    }


    @Override
    public void onPayResult(boolean result) {
        if (result){
            finish();
        }
    }
}
