/*
 * Shows one buyer's points-mall order and the actions allowed for its current state.
 * initAllMembersView binds the views and reads orderId and goodsId from the intent, then getData
 * requests the order detail and fills text, images and visibility from the returned bean,
 * branching on its order state. The bean, its order number, the shop's phone and chat fields, and
 * mOrderStatus are kept in fields that the click handlers read later, so most actions only work
 * after a load has succeeded. orderDetailClick sends each tapped view, by id, to a helper that
 * copies, dials, chats, pays, opens another page, or runs a confirm-receipt, cancel or delete
 * request behind a confirm dialog. A successful payment or request finishes the page, while a
 * successful refund application only sets mOrderStatus to 7.
 */
package com.fenletia.scoremall.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.utils.IMKit;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.dialog.GoodsPayDialogFragment;
import com.fenletia.scoremall.entity.req.OrderDetailEntity;
import com.fenletia.scoremall.entity.resp.BuyerOrderDetailBean;
import com.fenletia.scoremall.entity.resp.GoodNormPhotoDTO;
import com.fenletia.scoremall.entity.resp.NormListDTOXX;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

public class BuyerScoreOrderDetailActivity extends BaseActivity {

    private TextView mStatusName;
    private TextView mStatusTip;
    private TextView mWuliuStatus;
    private TextView mWuliuTip;
    private View mGroupWuliu;
    private TextView mBuyerName;
    private TextView mBuyerAddress;
    private View mGroupMsg;
    private TextView mBuyerMsg;
    private ImageView mImgShop;
    private TextView mShopName;
    private ImageView mGoodsThumb;
    private TextView mGoodsName;
    private TextView mGoodsPrice;
    private TextView mTvGoodsScore;
    private TextView mTvTotalScore;
    private TextView mGoodsSpecName;
    private TextView mGoodsNum;
    private View mGroupRefund;
    private View mBtnRefund;
    private View mBtnRefundDetail;
    private TextView mPostage;
    private TextView mMoney;
    private TextView mOrderNo;
    private TextView mOrderMakeTime;
    private TextView mOrderPayType;
    private TextView mOrderPayTime;
    private String mOrderId;
    private String mGoodsId;//商品id
    /**
     * Order state from the last successful load, or 7 after the refund page returns RESULT_OK with
     * data; orderDetailClick reads it to choose between the refund apply page and the refund
     * detail page.
     */
    private int mOrderStatus;

    private ViewGroup mGroupBottom;
    private String mMoneySymbol;
    /**
     * Stays null until getData gets a code-200 response with data; forwardShopHome and
     * forwardComment return early while it is null.
     */
    private BuyerOrderDetailBean mOrderDetailBean;
    /**
     * Shop contact number from the detail response; callPhone puts it after "tel:" to fill the
     * dialer.
     */
    private String mServicePhone;
    /**
     * Shop chat user id and shop name from the detail response, passed to IMKit by forwardChat,
     * which returns early if the id is empty.
     */
    private String mChatUid;
    private String mChatName;
    /**
     * Order number as sent by the server, kept apart from mOrderId; copy, logistics, refund detail
     * and payment all use this value rather than the id.
     */
    private String mOrderNoVal;

    //退款申请结果，需在页面启动前注册
    private final ActivityResultLauncher<Intent> mRefundLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent intent = result.getData();
            // A result without a data intent is treated like a cancel and changes nothing.
            if (result.getResultCode() == RESULT_OK && intent != null) {
                // Only this field changes: the status text and buttons keep their current look,
                // but a later tap on btn_refund now opens the refund detail page instead of the
                // apply page.
                mOrderStatus = 7;
            }
        }
    });

    /**
     * Starts the page with the two extras that initAllMembersView reads: orderId for the detail
     * request and goodsId for the goods button.
     */
    public static void forward(Context context, String orderId,String goodsId) {
        Intent intent = new Intent(context, BuyerScoreOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_buyer_order_detail;
    }

    /**
     * Binds every view, reads the intent extras and the money symbol, wires the goods button, then
     * starts the detail request, so the views must be bound before getData fills them.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(this);
        mStatusName = findViewById(R.id.status_name);
        mStatusTip = findViewById(R.id.status_tip);
        mWuliuStatus = findViewById(R.id.wuliu_status);
        mWuliuTip = findViewById(R.id.wuliu_tip);
        mGroupWuliu = findViewById(R.id.group_wuliu);
        mBuyerName = findViewById(R.id.buyer_name);
        mBuyerAddress = findViewById(R.id.buyer_address);
        mGroupMsg = findViewById(R.id.group_msg);
        mBuyerMsg = findViewById(R.id.buyer_msg);
        mImgShop = findViewById(R.id.img_shop);
        mShopName = findViewById(R.id.shop_name);
        mGoodsThumb = findViewById(R.id.goods_thumb);
        mGoodsName = findViewById(R.id.goods_name);
        mGoodsPrice = findViewById(R.id.goods_price);
        mTvGoodsScore = findViewById(R.id.goods_score);
        mTvTotalScore = findViewById(R.id.tv_total_score);

        mGoodsSpecName = findViewById(R.id.goods_spec_name);
        mGoodsNum = findViewById(R.id.goods_num);
        mGroupRefund = findViewById(R.id.group_refund);
        mBtnRefund = findViewById(R.id.btn_refund);
        mBtnRefundDetail = findViewById(R.id.btn_refund_detail);
        mPostage = findViewById(R.id.postage);
        mMoney = findViewById(R.id.money);
        mOrderNo = findViewById(R.id.order_no);
        mOrderMakeTime = findViewById(R.id.order_make_time);
        mOrderPayType = findViewById(R.id.order_pay_type);
        mOrderPayTime = findViewById(R.id.order_pay_time);
        mGroupBottom = findViewById(R.id.group_bottom);
        // getStringExtra returns null for a missing extra, so a page started without forward sends
        // a null id and the mOrderId guards in the click helpers return early.
        mOrderId = getIntent().getStringExtra("orderId");
        mGoodsId = getIntent().getStringExtra("goodsId");
        mMoneySymbol = WordUtil.getString(this, R.string.money_symbol);

        findViewById(R.id.btn_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击商品跳转商品详情
                Intent intent = new Intent(BuyerScoreOrderDetailActivity.this, ScoreGoodsDetailActivity.class);
                // Uses goodsId from the intent, not the id in the loaded bean, so this button
                // works before the detail request finishes.
                intent.putExtra("goodsId",mGoodsId);
                startActivity(intent);
            }
        });

        //获取订单详情
        getData(mOrderId);

    }

    /**
     * Loads the order and fills every view. A null response, a code other than 200 or null data
     * leaves the screen as laid out. A request error shows a short toast.
     */
    private void getData(String orderId) {
        // The request body carries only the order id.
        OrderDetailEntity orderDetailEntity = new OrderDetailEntity(orderId);
        RequestRetrofit2.getInstance(ApiService.class)
                .orderDetail(orderDetailEntity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<BuyerOrderDetailBean>>() {
                    @Override
                    public void accept(FFResponse<BuyerOrderDetailBean> listFFResponse) throws Exception {
                        if (listFFResponse != null) {
                            if (listFFResponse.getCode() == 200) {
                                //请求成功
                                if (listFFResponse.getData() != null) {
                                    mOrderDetailBean = listFFResponse.getData();
                                    // status drives every branch below: the message row, the
                                    // refund group, the payment rows and the bottom bar.
                                    final int status = mOrderDetailBean.getOrderState();
                                    mOrderStatus = status;
                                    if (mStatusName != null) {
                                        mStatusName.setText(getStatusTips(mOrderStatus));
                                    }

                                    //显示积分
                                    if (mTvGoodsScore != null) {
                                        mTvGoodsScore.setText("积分"+mOrderDetailBean.getGoodIntegral());
                                    }
                                    if (mTvTotalScore != null) {
                                        // The total is the per-item points times the quantity,
                                        // e.g. integral "50" with 3 items shows 150. If the string
                                        // is not a whole number, parseInt throws; with RxJava's
                                        // subscribe(Consumer, Consumer) the error consumer then
                                        // runs and shows the failure toast, and only the views set
                                        // before this point keep their new text.
                                        String score = mOrderDetailBean.getGoodIntegral();
                                        int num = mOrderDetailBean.getGoodNum();
                                        int total = Integer.parseInt(score)*num;
                                        mTvTotalScore.setText(total+"");
                                    }

                                    if (mBuyerName != null) {
                                        mBuyerName.setText(StringUtil.concat(listFFResponse.getData().getAddressInfo().getUserName(), " ", listFFResponse.getData().getAddressInfo().getTelephone()));
                                    }
                                    if (mBuyerAddress != null) {
                                        mBuyerAddress.setText(StringUtil.concat(listFFResponse.getData()
                                                .getAddressInfo().getLocation(), listFFResponse.getData().getAddressInfo().getLocationDetail()));
                                    }
                                    // The buyer's message row is shown only when the state is
                                    // above 0 and the message is non-empty; in every other case it
                                    // is hidden.
                                    if (status > 0) {
                                        final String note = mOrderDetailBean.getMessage();
                                        if (TextUtils.isEmpty(note)) {
                                            if (mGroupMsg != null && mGroupMsg.getVisibility() != View.GONE) {
                                                mGroupMsg.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (mGroupMsg != null && mGroupMsg.getVisibility() != View.VISIBLE) {
                                                mGroupMsg.setVisibility(View.VISIBLE);
                                            }
                                            if (mBuyerMsg != null) {
                                                mBuyerMsg.setText(note);
                                            }
                                        }
                                    } else {
                                        if (mGroupMsg != null && mGroupMsg.getVisibility() != View.GONE) {
                                            mGroupMsg.setVisibility(View.GONE);
                                        }
                                    }
                                    if (mImgShop != null) {
                                        // GlideUtil loads the shop photo into mImgShop from the
                                        // value in the response.
                                        GlideUtil.display(BuyerScoreOrderDetailActivity.this,listFFResponse.getData().getShopPhoto(),mImgShop);
                                    }
                                    if (mShopName != null) {
                                        mShopName.setText(listFFResponse.getData().getShopName());
                                    }
                                    // These three values are saved for callPhone and forwardChat,
                                    // which run later when the matching button is tapped.
                                    mServicePhone = listFFResponse.getData().getShopContact();
                                    mChatUid = listFFResponse.getData().getShopChatUserId();
                                    mChatName = listFFResponse.getData().getShopName();

                                    if (mGoodsThumb != null) {
                                        // The thumbnail is the first photo of the first spec
                                        // entry; forwardWuliu and jumpToComment pick the same
                                        // entry, so these screens show one consistent image.
                                        GlideUtil.display(BuyerScoreOrderDetailActivity.this,listFFResponse.getData().getGood().getNormList().get(0).getGoodNormPhoto().get(0).getGoodNormPhoto(),mGoodsThumb);
                                    }
                                    if (mGoodsName != null) {
                                        mGoodsName.setText(listFFResponse.getData().getGood().getGoodName());
                                    }
                                    if (mGoodsPrice != null) {
                                        // Shows the amount paid with a "实付" prefix; mMoney further
                                        // down shows the same getGoodPriceAll value.
                                        mGoodsPrice.setText(StringUtil.concat("实付"+ mMoneySymbol, mOrderDetailBean.getGoodPriceAll()));
                                    }
                                    if (mGoodsSpecName != null) {
                                        mGoodsSpecName.setText(listFFResponse.getData().getGood().getNormList().get(0).getGoodNorm());
                                    }
                                    if (mGoodsNum != null) {
                                        mGoodsNum.setText(StringUtil.concat("x", String.valueOf(mOrderDetailBean.getGoodNum())));
                                    }
                                    // States 2 and 3 show the refund button, 8 shows the
                                    // refund-detail button, and 4 is handled in the next branch.
                                    // INVISIBLE is used instead of GONE so the hidden button keeps
                                    // its space in the group.
                                    if (status == 2 || status == 3 || status == 8) {
                                        if (mGroupRefund != null && mGroupRefund.getVisibility() != View.VISIBLE) {
                                            mGroupRefund.setVisibility(View.VISIBLE);
                                        }
                                        if (status == 2 || status == 3) {
                                            if (mBtnRefund != null && mBtnRefund.getVisibility() != View.VISIBLE) {
                                                mBtnRefund.setVisibility(View.VISIBLE);
                                            }
                                            if (mBtnRefundDetail != null && mBtnRefundDetail.getVisibility() == View.VISIBLE) {
                                                mBtnRefundDetail.setVisibility(View.INVISIBLE);
                                            }
                                        } else if (status == 8) {
                                            if (mBtnRefund != null && mBtnRefund.getVisibility() == View.VISIBLE) {
                                                mBtnRefund.setVisibility(View.INVISIBLE);
                                            }
                                            if (mBtnRefundDetail != null && mBtnRefundDetail.getVisibility() != View.VISIBLE) {
                                                mBtnRefundDetail.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else if (status == 4) {
                                        if (mGroupRefund != null && mGroupRefund.getVisibility() != View.VISIBLE) {
                                            mGroupRefund.setVisibility(View.VISIBLE);
                                        }

                                        if (mBtnRefund != null && mBtnRefund.getVisibility() != View.VISIBLE) {
                                            mBtnRefund.setVisibility(View.VISIBLE);
                                        }
                                        if (mBtnRefundDetail != null && mBtnRefundDetail.getVisibility() == View.VISIBLE) {
                                            mBtnRefundDetail.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        // Every other state, including 7, hides the whole refund
                                        // group, so neither button can be tapped.
                                        if (mGroupRefund != null && mGroupRefund.getVisibility() != View.GONE) {
                                            mGroupRefund.setVisibility(View.GONE);
                                        }
                                    }
                                    if (mPostage != null) {
                                        mPostage.setText(StringUtil.concat(mMoneySymbol, mOrderDetailBean.getFare()));
                                    }
                                    if (mMoney != null) {
                                        mMoney.setText(StringUtil.concat(mMoneySymbol, mOrderDetailBean.getGoodPriceAll()));
                                    }
                                    // Saved before the views are filled so copy, logistics and
                                    // payment can use the number even when mOrderNo is missing
                                    // from the layout.
                                    mOrderNoVal = mOrderDetailBean.getOrderNo();
                                    if (mOrderNo != null) {
                                        // mall_232 is a format string that receives the order
                                        // number; mall_250 and mall_252 below receive the order
                                        // time and pay time in the same way.
                                        mOrderNo.setText(String.format(WordUtil.getString(BuyerScoreOrderDetailActivity.this, R.string.mall_232), mOrderNoVal));
                                    }
                                    if (mOrderMakeTime != null) {
                                        mOrderMakeTime.setText(String.format(WordUtil.getString(BuyerScoreOrderDetailActivity.this, R.string.mall_250), mOrderDetailBean.getOrderTime()));
                                    }
                                    // Payment rows appear only for states above 1. A payType of 1
                                    // shows the WeChat label and any other value shows the Alipay
                                    // label.
                                    if (status > 1) {
                                        if (mOrderPayType != null) {
                                            if (mOrderPayType.getVisibility() != View.VISIBLE) {
                                                mOrderPayType.setVisibility(View.VISIBLE);
                                            }
                                            mOrderPayType.setText(String.format(WordUtil.getString(BuyerScoreOrderDetailActivity.this, R.string.mall_251), listFFResponse.getData().getPayType() == 1 ? "微信支付" : "支付宝支付"));
                                        }
                                        if (mOrderPayTime != null) {
                                            if (mOrderPayTime.getVisibility() != View.VISIBLE) {
                                                mOrderPayTime.setVisibility(View.VISIBLE);
                                            }
                                            // The pay-time row was just made visible above, but it
                                            // is hidden again when the server sends an empty pay
                                            // time, so unpaid data never shows an empty label.
                                            if (TextUtils.isEmpty(listFFResponse.getData().getPayTime())) {
                                                mOrderPayTime.setVisibility(View.GONE);
                                            } else {
                                                mOrderPayTime.setVisibility(View.VISIBLE);
                                                mOrderPayTime.setText(String.format(WordUtil.getString(BuyerScoreOrderDetailActivity.this, R.string.mall_252), listFFResponse.getData().getPayTime()));
                                            }
                                        }
                                    } else {
                                        if (mOrderPayType != null && mOrderPayType.getVisibility() == View.VISIBLE) {
                                            mOrderPayType.setVisibility(View.GONE);
                                        }
                                        if (mOrderPayTime != null && mOrderPayTime.getVisibility() == View.VISIBLE) {
                                            mOrderPayTime.setVisibility(View.GONE);
                                        }
                                    }
                                    if (mGroupBottom != null) {
                                        // Old bottom views are cleared first, so a later getData
                                        // call does not stack a second bar.
                                        if (mGroupBottom.getChildCount() > 0) {
                                            mGroupBottom.removeAllViews();
                                        }
                                        int bottomId = 0;
                                        // States 0 and 9 share the closed-order bar, and 1, 3, 4,
                                        // 5 and 6 each get their own bar. States 2, 7, 8 and any
                                        // others leave bottomId at 0, so no bar is inflated.
                                        if (status == 9 || status == 0) {
                                            bottomId = R.layout.view_buyer_order_bottom_close;
                                        } else if (status == 1) {
                                            bottomId = R.layout.view_buyer_order_bottom_0;
                                        } else if (status == 3) {
                                            bottomId = R.layout.view_buyer_order_bottom_2;
                                        } else if (status == 4) {
                                            bottomId = R.layout.view_buyer_order_bottom_3;
                                        } else if (status == 5) {
                                            bottomId = R.layout.view_buyer_order_bottom_append;

                                        } else if (status == 6) {
                                            bottomId = R.layout.view_buyer_order_bottom_4;

                                        }
                                        if (bottomId != 0) {
                                            // Inflating with attachToRoot true adds the bar
                                            // straight into mGroupBottom.
                                            LayoutInflater.from(BuyerScoreOrderDetailActivity.this).inflate(bottomId, mGroupBottom, true);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A short message is shown and the page keeps its initial layout.
                        throwable.getMessage();
                        Toast.makeText(BuyerScoreOrderDetailActivity.this, "订单详情加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Dispatches by the clicked view's id; an id not listed here does nothing. Most helpers read
     * fields set by getData, so a tap before the load finishes usually returns early.
     */
    public void orderDetailClick(View v) {
        int i = v.getId();
        if (i == R.id.shop_name) {
            forwardShopHome();
        } else if (i == R.id.btn_refund) {
            // States 7 and 8 open the refund detail page directly. Any other state opens the apply
            // page through mRefundLauncher, so its result reaches the callback at the top of the
            // class.
            if (mOrderStatus == 7 || mOrderStatus == 8) {
                BuyerRefundDetailActivity.forward(BuyerScoreOrderDetailActivity.this, mOrderNoVal, mOrderId);
            } else {
                Intent intent = new Intent(this, BuyerRefundApplyActivity.class);
                intent.putExtra("orderId", mOrderId);
                // The whole loaded bean is handed to the apply page; if the tap comes before a
                // load, this extra is null.
                intent.putExtra("orderDetailBean", mOrderDetailBean);
                mRefundLauncher.launch(intent);
            }


        } else if (i == R.id.btn_refund_detail) {
            BuyerRefundDetailActivity.forward(BuyerScoreOrderDetailActivity.this, mOrderNoVal, mOrderId);
        } else if (i == R.id.btn_kefu) {
            forwardChat();
        } else if (i == R.id.btn_call_phone) {
            callPhone();
        } else if (i == R.id.btn_copy) {
            copyOrderNo();
        } else if (i == R.id.btn_cancel_order) {
            onCancelClick();
        } else if (i == R.id.btn_pay) {
            pay();
        } else if (i == R.id.btn_wuliu) {
            forwardWuliu();
        } else if (i == R.id.btn_confirm_receive) {
            onConfirmClick();
        } else if (i == R.id.btn_comment) {
            forwardComment();

        } else if (i == R.id.btn_delete_order) {
            onDeleteClick();
        } else if (i == R.id.btn_comment_append) {
            forwardAppendComment();
        }
    }

    /**
     * 复制
     */
    private void copyOrderNo() {
        // Both the id and the server order number must be present; the clipboard gets the order
        // number, not mOrderId.
        if (!TextUtils.isEmpty(mOrderId) && !TextUtils.isEmpty(mOrderNoVal)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", mOrderNoVal);
            cmb.setPrimaryClip(clipData);
            ToastUtils.show(this, R.string.copy_success);
        }
    }

    /**
     * 打电话
     */
    private void callPhone() {
        if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mServicePhone)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so the call-phone permission is not needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(StringUtil.concat("tel:", mServicePhone)));
        startActivity(intent);
    }


    /**
     * 发起聊天
     */
    private void forwardChat() {
        if (TextUtils.isEmpty(mChatUid)) {
            return;
        }
        // Opens the IMKit chat with the shop's chat user and uses the shop name as the title text.
        IMKit.getInstance().startChatActivity(mChatUid, mChatName, false);
    }

    /**
     * 支付
     */
    private void pay() {
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        GoodsPayDialogFragment fragment = new GoodsPayDialogFragment();
        Bundle bundle = new Bundle();
        // The "orderId" argument carries the server order number (mOrderNoVal), not mOrderId;
        // amount and goods name come from the loaded bean.
        bundle.putString("orderId", mOrderNoVal);
        bundle.putString("orderMoney", mOrderDetailBean.getGoodPriceAll());
        bundle.putString("goodsName", mOrderDetailBean.getGood().getGoodName());
        fragment.setArguments(bundle);
        fragment.setActionListener(new GoodsPayDialogFragment.ActionListener() {
            @Override
            public void onPayResult(boolean paySuccess) {
                // Only a successful payment closes this page; a failed or cancelled one keeps the
                // page as it is.
                if (paySuccess) {
                    finish();
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "GoodsPayDialogFragment");
    }

    /**
     * 去店铺首页
     */
    private void forwardShopHome() {
        if (mOrderDetailBean == null) {
            return;
        }
        Intent intent = new Intent(this, ShopHomeActivity.class);
        // The shop id comes from the loaded bean, which is why this helper returns early until a
        // load has succeeded.
        intent.putExtra("shopId", mOrderDetailBean.getShopId());
        startActivity(intent);
    }

    /**
     * 物流
     */
    private void forwardWuliu() {
        // The guard is on the order number, which is only set by a successful load, so the bean is
        // present whenever this passes.
        if (TextUtils.isEmpty(mOrderNoVal)) {
            return;
        }
        Intent intent = new Intent(this, ExpressActivity.class);
        intent.putExtra("orderNo", mOrderNoVal);
        // Picture and spec name come from the first spec entry, the same one shown on the detail
        // screen.
        intent.putExtra("goodsPic", mOrderDetailBean.getGood().getNormList().get(0).getGoodNormPhoto().get(0).getGoodNormPhoto());
        intent.putExtra("goodsName", mOrderDetailBean.getGood().getGoodName());
        intent.putExtra("goodsType", mOrderDetailBean.getGood().getNormList().get(0).getGoodNorm());
        // "orderId" here is the bean's own id field, while "orderNo" above carries the order
        // number.
        intent.putExtra("orderId", mOrderDetailBean.getId());
        startActivity(intent);
    }

    /**
     * 确认收货
     */
    private void onConfirmClick() {
        // Only mOrderId is checked; the confirm dialog and the request are in sureGetGoods.
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        sureGetGoods(mOrderId);
    }


    /*确认收货*/
    private void sureGetGoods(String orderId) {
        // The request runs only after the buyer confirms the dialog. On code 200 the dialog is
        // dismissed and the page finishes. Any other code leaves the dialog open with no message,
        // and an error shows a short toast.
        DialogUtil.showCommonTipDialog(this, "提示", "您是否确认收货?", "确定", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // The body is built only after the buyer taps 确定, so closing the dialog sends
                // nothing.
                OrderDetailEntity orderDetailEntity = new OrderDetailEntity(orderId);
                RequestRetrofit2.getInstance(ApiService.class).sureGetGoods(orderDetailEntity)
                        .compose(RetrofitUtils.bindLifeCircleActivity(BuyerScoreOrderDetailActivity.this))
                        .subscribe(new Consumer<FFResponse<String>>() {
                            @Override
                            public void accept(FFResponse<String> listFFResponse) throws Exception {
                                if (listFFResponse != null) {
                                    if (listFFResponse.getCode() == 200) {
                                        //请求成功
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        finish();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(BuyerScoreOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });


    }

    /**
     * 取消
     */
    private void onCancelClick() {
        // Same guard as confirm receipt; cancelOrder shows its own confirm dialog before any
        // request is made.
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        cancelOrder(mOrderId);
    }

    /*   取消订单 */
    private void cancelOrder(String orderId) {
        // Same flow as confirming receipt: confirm dialog, request, and finish only on code 200.
        // Request errors show a short toast.
        DialogUtil.showCommonTipDialog(this, "提示", "您是否取消该订单?", "确定", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                OrderDetailEntity orderDetailEntity = new OrderDetailEntity(orderId);
                RequestRetrofit2.getInstance(ApiService.class).cancelOrder(orderDetailEntity)
                        .compose(RetrofitUtils.bindLifeCircleActivity(BuyerScoreOrderDetailActivity.this))
                        .subscribe(new Consumer<FFResponse<String>>() {
                            @Override
                            public void accept(FFResponse<String> listFFResponse) throws Exception {
                                if (listFFResponse != null) {
                                    if (listFFResponse.getCode() == 200) {
                                        //请求成功
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        finish();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(BuyerScoreOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * 删除
     */
    private void onDeleteClick() {
        // Same guard as the other order actions; delOrder asks for confirmation before it sends
        // the request.
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        delOrder(mOrderId);

    }

    /*删除订单*/
    private void delOrder(String orderId) {
        // Same flow as cancel. On code 200 the dialog closes and the page finishes, other codes
        // do nothing, and an error shows a short toast.
        DialogUtil.showCommonTipDialog(this, "提示", "您是否删除该订单?", "确定", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                OrderDetailEntity orderDetailEntity = new OrderDetailEntity(orderId);
                RequestRetrofit2.getInstance(ApiService.class).delOrder(orderDetailEntity)
                        .compose(RetrofitUtils.bindLifeCircleActivity(BuyerScoreOrderDetailActivity.this))
                        .subscribe(new Consumer<FFResponse<String>>() {
                            @Override
                            public void accept(FFResponse<String> listFFResponse) throws Exception {
                                if (listFFResponse != null) {
                                    if (listFFResponse.getCode() == 200) {
                                        //请求成功
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        finish();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(BuyerScoreOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * Passes the bean's id, order number, goods id, spec id, goods name, the first spec's photo
     * and name, and the quantity converted to a string. The caller must pass a non-null bean,
     * which forwardComment checks.
     */
    private void jumpToComment(BuyerOrderDetailBean bean) {
        BuyerCommentActivity.forward(BuyerScoreOrderDetailActivity.this, bean.getId(), bean.getOrderNo(), bean.getGoodId(), bean.getGoodNormId(), bean.getGood().getGoodName(),
                bean.getGood().getNormList().get(0).getGoodNormPhoto().get(0).getGoodNormPhoto(),
                bean.getGood().getNormList().get(0).getGoodNorm(), String.valueOf(bean.getGoodNum()));
    }

    /**
     * 评论
     */
    private void forwardComment() {
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        // A tap before the load finishes does nothing, because the comment page needs fields from
        // the loaded bean.
        if (mOrderDetailBean != null) {
            jumpToComment(mOrderDetailBean);
        }

    }

    /**
     * 追加评论
     */
    private void forwardAppendComment() {
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
    }


    /**
     * 获取订单状态对应的状态文字
     */
    private String getStatusTips(int status) {
        if (status == 1) {
            return "待支付";
        }
        if (status == 2) {
            return "待发货";
        }
        if (status == 3) {
            return "待收货";
        }
        if (status == 4) {
            return "待评价";
        }
        if (status == 5) {
            return "待追加评论";
        }
        if (status == 6) {
            return "已完成";
        }
        if (status == 7) {
            return "等待卖家处理";
        }
        if (status == 8) {
            return "已退款";
        }
        if (status == 9) {
            return "已取消";
        }
        return "交易关闭";
    }

}
