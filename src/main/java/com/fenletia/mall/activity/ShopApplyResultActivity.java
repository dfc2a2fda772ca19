/*
 * Shows the outcome of a shop application in one of three groups and, on failure, sends the user
 * back into the right step. forward passes a status code and a failed flag as extras.
 * initAllMembersView reads them, picks the success, failed or waiting group with a matching image,
 * and wires only that group's button. The success button opens the user's own shop home. The
 * failed button runs checkAuth, which chains requests for shop user info, then either shop state
 * or real-name auth info, and opens the screen each answer calls for before finishing this one.
 */
package com.fenletia.mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.AuthInfoBean;
import com.fenletia.mall.entity.resp.BondStateBean;
import com.fenletia.mall.entity.resp.UserInfoBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.activity.ShopHomeActivity;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

public class ShopApplyResultActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Starts this screen; the extra keys "mallApplyFailed" and "status" must stay in step with the
     * reads in initAllMembersView.
     */
    public static void forward(Context context, boolean mallApplyFailed, int status) {
        Intent i = new Intent(context, ShopApplyResultActivity.class);
        i.putExtra("mallApplyFailed", mallApplyFailed);
        i.putExtra("status", status);
        context.startActivity(i);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_apply_result;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_014));
        Intent i = getIntent();
        boolean mallApplyFailed = i.getBooleanExtra("mallApplyFailed", false);
        // Missing extras default to false and 0, which lands in the waiting branch.
        int status = i.getIntExtra("status",0);
        ImageView img_status=findViewById(R.id.img_status);
        // Status is tested first, so status 1 shows success even when mallApplyFailed is true;
        // e.g. forward(ctx, true, 1) shows success, forward(ctx, true, 0) shows failed and
        // forward(ctx, false, 3) shows waiting.
        if (status == 1) {
            img_status.setImageResource(R.mipmap.shop_apply_0555);
            findViewById(R.id.group_success).setVisibility(View.VISIBLE);
            // Only the shown group's button gets a listener and the waiting group has none, so
            // onClick only ever sees btn_enter or btn_auth.
            findViewById(R.id.btn_enter).setOnClickListener(this);
        } else if (mallApplyFailed) {
            findViewById(R.id.group_failed).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_auth).setOnClickListener(this);
            img_status.setImageResource(R.mipmap.shop_apply_04);
        } else {
            findViewById(R.id.group_wait).setVisibility(View.VISIBLE);
            img_status.setImageResource(R.mipmap.shop_apply_03);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_enter) {
            // With no stored user nothing happens; otherwise the shop id handed to
            // ShopHomeActivity is the user's own id as a string.
            User user = TokenUtil.getUserInfo(this);
            if (user != null) {
                Intent i = new Intent(this, ShopHomeActivity.class);
                i.putExtra("shopId", String.valueOf(user.getId()));
                startActivity(i);
            }
        } else if (viewId == R.id.btn_auth) {
            checkAuth();
        }
    }
    /**
     * Runs the request chain behind the failed screen's button; each step starts only from the
     * previous step's success consumer, because later steps need the earlier response.
     */
    private void checkAuth() {
        RequestRetrofit2.getInstance(ApiService.class)
                .shopUserInfo()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<UserInfoBean>>() {
                    @Override
                    public void accept(final FFResponse<UserInfoBean> userBean) throws Exception {
                        // Only code 200 counts as having shop user info; a null response or any
                        // other code falls through to the real-name prompt.
                        if (userBean != null && userBean.getCode() == 200) {
                            // userBean is final so this nested consumer can read the card number,
                            // user id and name when forwarding.
                            RequestRetrofit2.getInstance(ApiService.class)
                                    .shopState()
                                    .compose(RetrofitUtils.bindLifeCircleActivity(ShopApplyResultActivity.this))
                                    .subscribe(new Consumer<FFResponse<BondStateBean>>() {
                                        @Override
                                        public void accept(FFResponse<BondStateBean> stateBeanFFResponse) throws Exception {
                                            if (stateBeanFFResponse!=null && stateBeanFFResponse.getCode()==200){
                                                BondStateBean data = stateBeanFFResponse.getData();
                                                // State 0 reopens the application form with the last
                                                // argument false and state 2 with true; any other
                                                // state leaves this screen as it is.
                                                if (data.getState()==0){
                                                    ShopApplyActivity.forward(ShopApplyResultActivity.this,userBean.getData().getCardNumber(),userBean.getData().getUserId(),userBean.getData().getName(),false);
                                                    // Finishing replaces this result screen with the
                                                    // form, so Back does not return here.
                                                    finish();
                                                }else if (data.getState()==2){
                                                    ShopApplyActivity.forward(ShopApplyResultActivity.this,userBean.getData().getCardNumber(),userBean.getData().getUserId(),userBean.getData().getName(),true);
                                                    finish();
                                                }
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        // A failed shop-state request leaves the screen unchanged
                                        // and shows no message.
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });

                        } else {
                            // The dialog reads "Notice", "Please complete real-name authentication
                            // first", "OK"; the auth check runs only after the user confirms.
                            DialogUtil.showCommonTipDialog(ShopApplyResultActivity.this, "提示", "请先去实名认证", "确定", new DialogUtil.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    RequestRetrofit2.getInstance(ApiService.class)
                                            .authInfo()
                                            .compose(RetrofitUtils.bindLifeCircleActivity(ShopApplyResultActivity.this))
                                            .subscribe(new Consumer<FFResponse<AuthInfoBean>>() {
                                                @Override
                                                public void accept(FFResponse<AuthInfoBean> authInfoBeanFFResponse) throws Exception {
                                                    if (authInfoBeanFFResponse != null && authInfoBeanFFResponse.getCode() == 200) {
                                                        AuthInfoBean data = authInfoBeanFFResponse.getData();
                                                        if (data != null){
                                                            // Auth state 2 opens the identity-authentication
                                                            // screen, addressed by a class name string so this
                                                            // module needs no compile-time reference to it;
                                                            // state 0 opens AuthResultActivity; other states or
                                                            // null data do nothing.
                                                            if (data.getState() == 2) {
                                                                Intent intent = new Intent();
                                                                intent.setClassName(ShopApplyResultActivity.this, "com.bytedance.personal.activity.IdentityAuthActivity");
                                                                startActivity(intent);
                                                                finish();
                                                            } else if (data.getState() == 0) {
                                                                startActivity(new Intent(ShopApplyResultActivity.this, AuthResultActivity.class));
                                                                finish();
                                                            }
                                                        }
                                                    }else {
                                                        // A null or non-200 auth-info response is handled
                                                        // like state 2 and goes straight to identity
                                                        // authentication.
                                                        Intent intent = new Intent();
                                                        intent.setClassName(ShopApplyResultActivity.this, "com.bytedance.personal.activity.IdentityAuthActivity");
                                                        startActivity(intent);
                                                        finish();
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
                    // Errors from the first request also leave the screen unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }
}
