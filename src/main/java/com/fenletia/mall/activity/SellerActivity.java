/*
 * Seller hub screen. Each onResume refetches the counts for five order states and the bond state
 * in two independent requests, so returning from any screen opened here shows fresh numbers. Most
 * buttons open their screens directly, and three go through Activity Result launchers: the
 * shop-class picker, whose chosen classes are sent to the server and kept in mClassIds for the
 * next visit; the hot-goods picker, whose chosen goods id opens the hot-up result screen; and the
 * buyer hub, whose result is ignored. mBondVal links the bond label to its button, which acts only
 * while an unpaid amount is held.
 */
package com.fenletia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.req.ModifyShopClassEntity;
import com.fenletia.mall.entity.resp.BondStateBean;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.mall.entity.resp.SellerOrderDetailBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * 卖家中心: the seller's hub. Shows the order counts and the bond state, and leads to the goods,
 * orders, account, return addresses, shop classes and hot goods; the buyer hub is reached from
 * here too.
 */
public class SellerActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCountPay;
    private TextView mCountSend;
    private TextView mCountReceive;
    private TextView mCountComment;
    private TextView mCountRefund;
    private TextView mBond;
    /**
     * Amount still owed for the bond; null once paid or before the first bond reply, which keeps
     * the bond button inactive.
     */
    private String mBondVal;
    /**
     * Ids of the shop classes last saved from this screen; empty on each creation and passed to
     * ManageClassActivity when it is opened.
     */
    private ArrayList<String> mClassIds = new ArrayList<>();

    /**
     * Launchers are created as field initialisers because registerForActivityResult must be called
     * before the activity is started.
     */
    private final ActivityResultLauncher<Intent> mClassLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        // The picker returns full class beans under the same key that carried the
                        // ids in; only their ids are sent on.
                        ArrayList<GoodsHomeClassBean> list = result.getData().getParcelableArrayListExtra("mallApplyManageClass");
                        if (list != null) {
                            modifyShopClass(list);
                        }
                    }
                }
            });

    /**
     * The chosen goods id is forwarded unchanged as "goodsId" to the result screen.
     */
    private final ActivityResultLauncher<Intent> mHotGoodsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        Intent intent = new Intent(SellerActivity.this, GoodsHotUpResultActivity.class);
                        intent.putExtra("goodsId", result.getData().getStringExtra("goodsId"));
                        startActivity(intent);
                    }
                }
            });

    /**
     * The result is not used; this launcher only starts the buyer hub.
     */
    private final ActivityResultLauncher<Intent> mBuyerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                }
            });

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("卖家中心");
        ImageView avatar = findViewById(R.id.avatar);
        TextView name = findViewById(R.id.name);
        // Without a stored user the avatar and name stay as the layout defines them.
        User user = TokenUtil.getUserInfo(this);
        if (user != null) {
            GlideUtil.display(this, user.getUserThumbUrl(), avatar);
            name.setText(user.getUserName());
        }
        mCountPay = findViewById(R.id.count_pay);
        mCountSend = findViewById(R.id.count_send);
        mCountReceive = findViewById(R.id.count_receive);
        mCountComment = findViewById(R.id.count_comment);
        mCountRefund = findViewById(R.id.count_refund);
        mBond = findViewById(R.id.bond);
        // All these buttons share the onClick below, which dispatches on the view id.
        int[] ids = {R.id.btn_goods, R.id.btn_add_goods, R.id.btn_my_order, R.id.btn_pay, R.id.btn_send,
                R.id.btn_receive, R.id.btn_comment, R.id.btn_refund, R.id.btn_account, R.id.btn_address,
                R.id.btn_class, R.id.btn_hot, R.id.btn_buyer, R.id.btn_bond};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume rather than once in initAllMembersView, so counts and bond
        // state follow changes made in screens opened from here.
        getData();
    }

    private void getData() {
        RequestRetrofit2.getInstance(ApiService.class).orderSellerSateNum()
                .compose(RetrofitUtils.<FFResponse<SellerOrderDetailBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<SellerOrderDetailBean>>() {
                    @Override
                    public void accept(FFResponse<SellerOrderDetailBean> response) throws Exception {
                        if (response != null && response.getCode() == 200 && response.getData() != null) {
                            SellerOrderDetailBean data = response.getData();
                            showCount(mCountPay, data.getPayNum());
                            showCount(mCountSend, data.getSendNum());
                            showCount(mCountReceive, data.getReceiveNum());
                            showCount(mCountComment, data.getCommentNum());
                            showCount(mCountRefund, data.getRefundNum());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped; the badges keep whatever they last showed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        RequestRetrofit2.getInstance(ApiService.class).bondState()
                .compose(RetrofitUtils.<FFResponse<BondStateBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<BondStateBean>>() {
                    @Override
                    public void accept(FFResponse<BondStateBean> response) throws Exception {
                        if (response != null && response.getCode() == 200 && response.getData() != null) {
                            // state 1: the bond is paid; otherwise the amount still owed is offered
                            if (response.getData().getState() == 1) {
                                // With mBondVal cleared, tapping the bond button does nothing.
                                mBondVal = null;
                                mBond.setText("已缴纳");
                            } else {
                                mBondVal = response.getData().getBond();
                                // E.g. a bond of "500" gives "未缴纳 " followed by the money_symbol
                                // string and "500"; the same value is later passed to the bond
                                // payment screen.
                                mBond.setText("未缴纳 " + getString(R.string.money_symbol) + mBondVal);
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
     * Zero or negative counts hide the badge; INVISIBLE rather than GONE keeps its space so the
     * row does not shift. E.g. 3 shows "3", 0 hides it.
     */
    private void showCount(TextView view, int count) {
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(String.valueOf(count));
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void modifyShopClass(ArrayList<GoodsHomeClassBean> list) {
        // Final because the success callback assigns this list to mClassIds.
        final ArrayList<String> ids = new ArrayList<>();
        for (GoodsHomeClassBean bean : list) {
            ids.add(bean.getId());
        }
        // The ids go as one comma-joined string, e.g. "3" and "7" become "3,7"; an empty selection
        // sends an empty string.
        RequestRetrofit2.getInstance(ApiService.class)
                .modifyShopClass(new ModifyShopClassEntity(TextUtils.join(",", ids)))
                .compose(RetrofitUtils.<FFResponse<String>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        // A non-200 reply shows no message and leaves mClassIds unchanged.
                        if (response != null && response.getCode() == 200) {
                            // mClassIds changes only after a 200 reply, so a failed save keeps the
                            // previous selection for the next launch.
                            mClassIds = ids;
                            ToastUtils.show(SellerActivity.this, "经营类目已修改");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(SellerActivity.this, "经营类目修改失败");
                    }
                });
    }

    /**
     * index picks the tab in SellerOrderListActivity: the buttons here use 0 for my orders, 1 to 4
     * for pay, send, receive and comment, and 6 for refunds.
     */
    private void jumpToOrders(int index) {
        Intent intent = new Intent(this, SellerOrderListActivity.class);
        intent.putExtra("mallOrderIndex", index);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_goods) {
            SellerManageGoodsActivity.forward(this);
        } else if (id == R.id.btn_add_goods) {
            SellerAddGoodsActivity.forward(this, null);
        } else if (id == R.id.btn_my_order) {
            jumpToOrders(0);
        } else if (id == R.id.btn_pay) {
            jumpToOrders(1);
        } else if (id == R.id.btn_send) {
            jumpToOrders(2);
        } else if (id == R.id.btn_receive) {
            jumpToOrders(3);
        } else if (id == R.id.btn_comment) {
            jumpToOrders(4);
        } else if (id == R.id.btn_refund) {
            jumpToOrders(6);
        } else if (id == R.id.btn_account) {
            SellerAccountActivity.forward(this);
        } else if (id == R.id.btn_address) {
            SellerAddressActivity.forward(this);
        } else if (id == R.id.btn_class) {
            Intent intent = new Intent(this, ManageClassActivity.class);
            // The last saved ids go in under the same key the picker's result is read back from.
            intent.putStringArrayListExtra("mallApplyManageClass", mClassIds);
            mClassLauncher.launch(intent);
        } else if (id == R.id.btn_hot) {
            mHotGoodsLauncher.launch(new Intent(this, HotGoodsActivity.class));
        } else if (id == R.id.btn_buyer) {
            Intent intent = new Intent(this, BuyerActivity.class);
            intent.putExtra("goodsFromWhere", true);
            mBuyerLauncher.launch(intent);
        } else if (id == R.id.btn_bond) {
            // Acts only while an unpaid amount is known; once paid, or before the bond reply
            // arrives, the tap is ignored.
            if (!TextUtils.isEmpty(mBondVal)) {
                Intent intent = new Intent(this, ShopApplyBondActivity.class);
                intent.putExtra("mallApplyBond", mBondVal);
                startActivity(intent);
            }
        }
    }
}
