/*
 * Shows the buyer's personal center: avatar and name from the stored user info, the shop-opening
 * status, per-state order badge counts, and buttons that lead to order lists, addresses,
 * collections and the shop-application flow. Each onResume calls getData, which requests the shop
 * state and the order counts; the shop state is cached in mApplyStatus, and clickOpenShop later
 * reads it to choose between starting an application and showing the application result. Starting
 * an application goes through checkAuth, which checks real-name verification first and then
 * re-reads the shop state before opening the apply screen. If the user is not verified, it prompts
 * and routes by verification state. Every request is bound to this activity's lifecycle through
 * RetrofitUtils.bindLifeCircleActivity.
 */
package com.fenletia.mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.AuthInfoBean;
import com.fenletia.mall.entity.resp.BondStateBean;
import com.fenletia.mall.entity.resp.UserInfoBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.activity.AddressManagerActivity;
import com.fenletia.scoremall.activity.BuyerOrderListActivity;
import com.fenletia.scoremall.activity.TestCommentOrderActivity;
import com.fenletia.scoremall.activity.TestReutrnOrderActivity;
import com.fenletia.scoremall.entity.resp.OrderNumBean;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class BuyerActivity extends BaseActivity {

    /**
     * Starts this screen without the "goodsFromWhere" extra, so mFromSeller stays false and
     * backClick falls through to the base behavior.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, BuyerActivity.class));
    }

    private TextView mTvShop;
    private TextView mTvStatus;
    private TextView mCountPay;
    private TextView mCountSend;
    private TextView mCountReceive;
    private TextView mCountComment;
    private TextView mCountRefund;
    /**
     * Read from the "goodsFromWhere" extra. When true, backClick returns RESULT_OK to the caller
     * and finishes instead of using the base back handling.
     */
    private boolean mFromSeller;
    private View mBtnOpenShop;
    /**
     * Last shop state received from shopState. It stays 0 until the first successful response, so
     * a click on the open-shop button before then takes the apply path in clickOpenShop.
     */
    private int mApplyStatus;

    @Override
    public int getContentViewId() {
        return R.layout.activity_buyer;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title);
        // Makes the status bar translucent so the layout can draw behind it.
        QMUIStatusBarHelper.translucent(this);

        mTvShop = findViewById(R.id.tv_shop);
        mTvStatus = findViewById(R.id.tv_status);
        mCountPay = findViewById(R.id.count_pay);
        mCountSend = findViewById(R.id.count_send);
        mCountReceive = findViewById(R.id.count_receive);
        mCountComment = findViewById(R.id.count_comment);
        mCountRefund = findViewById(R.id.count_refund);
        mBtnOpenShop = findViewById(R.id.btn_open);

        ImageView avatar = findViewById(R.id.avatar);
        TextView name = findViewById(R.id.name);

        // When no stored user exists the avatar and name keep whatever the layout gives them.
        User info = TokenUtil.getUserInfo(this);
        if (info != null) {
            GlideUtil.display(this, info.getUserThumbUrl(), avatar);
            name.setText(info.getUserName());
        }

        mFromSeller = getIntent().getBooleanExtra("goodsFromWhere", false);
    }

    /**
     * Fires the shop-state request and then calls getOrderNum straight away, without waiting, so
     * the two responses may arrive in either order and update different views.
     */
    private void getData() {
        RequestRetrofit2.getInstance(ApiService.class).shopState()
                .compose(RetrofitUtils.<FFResponse<BondStateBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<BondStateBean>>() {
                    @Override
                    public void accept(FFResponse<BondStateBean> bondStateBeanFFResponse) throws Exception {
                        if (bondStateBeanFFResponse != null && bondStateBeanFFResponse.getCode() == 200) {
                            // Skips the whole update, including caching the state, when the
                            // open-shop view was not found in the layout.
                            if (mBtnOpenShop == null) {
                                return;
                            }
                            mApplyStatus = bondStateBeanFFResponse.getData().getState();
                            // Only state 1 shows the opened-shop texts; every other state,
                            // including 0, 2 and 3, shows the invitation to open a shop.
                            if (mApplyStatus == 1) {
                                //有小店
                                mTvShop.setText("小店状态");
                                mTvStatus.setText("开通成功");
                            } else {
                                mTvShop.setText("我要开店");
                                mTvStatus.setText("开小店，来赚钱");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        getOrderNum();
    }

    /**
     * A positive count makes the badge visible and shows the number, e.g. 3 shows "3"; zero or a
     * negative count hides it with INVISIBLE, which keeps its space in the layout. A null view is
     * ignored, and visibility is only changed when it differs from the current value.
     */
    private void showCount(TextView view, int count) {
        if (view != null) {
            if (count > 0) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                view.setText(String.valueOf(count));
            } else if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Maps order states to badges: 1 pay, 2 send, 3 receive, 4 comment, 7 refund. Other states are
     * ignored. A zero count hides the badge.
     */
    private void getOrderNum() {
        RequestRetrofit2.getInstance(com.fenletia.scoremall.http.ApiService.class)
                .getOrderNum()
                .compose(RetrofitUtils.<FFResponse<List<OrderNumBean>>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<OrderNumBean>>>() {
                    @Override
                    public void accept(FFResponse<List<OrderNumBean>> orderNum) throws Exception {
                        if (orderNum != null && orderNum.getCode() == 200) {
                            // A state missing from the response leaves its badge showing the
                            // previous value. If a state appears twice, the later entry wins.
                            for (OrderNumBean bean : orderNum.getData()) {
                                if (bean.getState() == 1) {
                                    // showCount turns the count into a String, because setText(int)
                                    // would treat the number as a resource id.
                                    showCount(mCountPay, bean.getNum());
                                } else if (bean.getState() == 2) {
                                    showCount(mCountSend, bean.getNum());
                                } else if (bean.getState() == 3) {
                                    showCount(mCountReceive, bean.getNum());
                                } else if (bean.getState() == 4) {
                                    showCount(mCountComment, bean.getNum());
                                } else if (bean.getState() == 7) {
                                    showCount(mCountRefund, bean.getNum());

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
     * Opens address management with "addressFrom" set to false.
     */
    private void chooseAddress() {
        Intent intent = new Intent(this, AddressManagerActivity.class);
        intent.putExtra("addressFrom", false);
        startActivity(intent);
    }

    /**
     * Dispatches clicks by view id. The all-orders, pay, send and receive buttons open the order
     * list on tabs 0 to 3; these indices line up with the badge states 1 to 3 for pay, send and
     * receive. The comment and refund buttons open their own screens instead.
     */
    public void buyerClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_record) {
            GoodsRecordActivity.forward(this);
        } else if (vId == R.id.btn_address) {
            chooseAddress();
        } else if (vId == R.id.btn_account) {
            startActivity(new Intent(this, MyCollectionActivity.class));
        } else if (vId == R.id.btn_my_order) {
            jumpToList(0);
        } else if (vId == R.id.btn_pay) {
            jumpToList(1);
        } else if (vId == R.id.btn_send) {
            jumpToList(2);
        } else if (vId == R.id.btn_receive) {
            jumpToList(3);
        } else if (vId == R.id.btn_comment) {
            Intent intent = new Intent();
            intent.setClass(this, TestCommentOrderActivity.class);
            startActivity(intent);
        } else if (vId == R.id.btn_refund) {
            Intent intent = new Intent();
            intent.setClass(this, TestReutrnOrderActivity.class);
            startActivity(intent);
        } else if (vId == R.id.btn_open) {
            clickOpenShop();
        } else if (vId == R.id.btn_back_2) {
            onBackPressed();
        }
    }

    /**
     * The index is passed to BuyerOrderListActivity as the "pos" extra.
     */
    private void jumpToList(int pos) {
        Intent intent = new Intent(this, BuyerOrderListActivity.class);
        intent.putExtra("pos", pos);
        startActivity(intent);
    }

    @Override
    public void backClick(View v) {
        // When the screen was opened with mFromSeller true, it reports RESULT_OK so the caller can
        // react; otherwise it uses the base class handling.
        if (mFromSeller) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.backClick(v);
        }
    }

    /**
     * Routes by the cached state: 0 starts the application check; 3 opens the result screen with
     * flag false; 2 and 1 open it with flag true. The state number is passed along each time. Any
     * other value does nothing.
     */
    private void clickOpenShop() {
        if (mApplyStatus == 0) {
            applyShop();
        } else if (mApplyStatus == 3) {
            // 待审核：点击跳转待审核界面
            ShopApplyResultActivity.forward(BuyerActivity.this,false,3);
        } else if (mApplyStatus == 2) {
            // 信息不完整/审核失败:
            ShopApplyResultActivity.forward(BuyerActivity.this, true,2);
        } else if (mApplyStatus == 1){
            // 已通过
            ShopApplyResultActivity.forward(BuyerActivity.this, true,1);
        }
    }

    private void applyShop() {
        checkAuth();
    }

    /**
     * Runs a two-step chain. It first calls shopUserInfo to learn whether the user is verified,
     * and only on success calls shopState to decide which application screen to open.
     */
    private void checkAuth() {
        //判断用户是否实名
        RequestRetrofit2.getInstance(ApiService.class).shopUserInfo()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<UserInfoBean>>() {
                    @Override
                    public void accept(FFResponse<UserInfoBean> userBean) throws Exception {
                        // A 200 response counts as verified. A null response or any other code
                        // shows the "please verify your identity first" dialog.
                        if (userBean != null && userBean.getCode() == 200) {
                            //已实名
                            RequestRetrofit2.getInstance(ApiService.class).shopState()
                                    .compose(RetrofitUtils.bindLifeCircleActivity(BuyerActivity.this))
                                    .subscribe(new Consumer<FFResponse<BondStateBean>>() {
                                        @Override
                                        public void accept(FFResponse<BondStateBean> response) throws Exception {
                                            // The shop state is fetched again here, so the
                                            // decision uses the state at click time rather than
                                            // the value cached by getData. State 0 opens a fresh
                                            // application with flag false; state 2 opens it with
                                            // flag true. The ID number, user id and name come from
                                            // the verification response. Other states do nothing.
                                            if (response != null && response.getCode() == 200) {
                                                if (response.getData().getState() == 0) {
                                                    //跳转到申请界面
                                                    ShopApplyActivity.forward(BuyerActivity.this,
                                                            userBean.getData().getCardNumber(),userBean.getData().getUserId(),
                                                            userBean.getData().getName(),false);
                                                } else if (response.getData().getState() == 2) {
                                                    ShopApplyActivity.forward(BuyerActivity.this,
                                                            userBean.getData().getCardNumber(),userBean.getData().getUserId(),
                                                            userBean.getData().getName(),true);
                                                }

                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                        }
                                    });
                        } else {
                            // The confirm callback dismisses the dialog and then asks authInfo for
                            // the verification state to choose where to send the user.
                            DialogUtil.showCommonTipDialog(BuyerActivity.this, "提示", "请先去实名认证", "确定", new DialogUtil.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    RequestRetrofit2.getInstance(ApiService.class).authInfo()
                                            .compose(RetrofitUtils.bindLifeCircleActivity(BuyerActivity.this))
                                            .subscribe(new Consumer<FFResponse<AuthInfoBean>>() {
                                                @Override
                                                public void accept(FFResponse<AuthInfoBean> authInfoBeanFFResponse) throws Exception {
                                                    if (authInfoBeanFFResponse != null && authInfoBeanFFResponse.getCode() == 200) {
                                                        AuthInfoBean authInfoBean = authInfoBeanFFResponse.getData();
                                                        if (authInfoBean != null) {
                                                            // Verification state 2 opens the
                                                            // identity-verification screen; state 0 opens
                                                            // AuthResultActivity. Other states, or null data, do
                                                            // nothing.
                                                            if (authInfoBean.getState() == 2) {
                                                                //跳认证页面
                                                                Intent intent = new Intent();
                                                                // setClassName with a Context takes the package from
                                                                // that context, so the named activity must be
                                                                // registered under this app's package.
                                                                intent.setClassName(BuyerActivity.this, "com.bytedance.personal.activity.IdentityAuthActivity");
                                                                startActivity(intent);
                                                            } else if (authInfoBean.getState() == 0) {
                                                                //审核页面
                                                                BuyerActivity.this.startActivity(new Intent(BuyerActivity.this, AuthResultActivity.class));
                                                            }
                                                        }

                                                    } else {//未认证
                                                        // A null response or any code other than 200 goes
                                                        // straight to the identity-verification screen.
                                                        Intent intent = new Intent();
                                                        intent.setClassName(BuyerActivity.this, "com.bytedance.personal.activity.IdentityAuthActivity");
                                                        startActivity(intent);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {

                                                }
                                            });
                                }
                            });

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the shop status and badges reflect changes made in the
        // screens opened from here.
        getData();
    }
}
