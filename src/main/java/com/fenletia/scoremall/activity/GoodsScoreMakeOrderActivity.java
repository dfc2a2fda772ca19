/*
 * Builds the checkout screen for a goods spec paid with points plus money. It reads the spec,
 * starting count and postage from the launching Intent, shows the points and price per item, and
 * loads the address list to preselect the default address. Each change of count from the reduce or
 * add buttons goes through showPrice, which recomputes the points, total and discount. Submitting
 * needs an address and sends one createOrder request. Success keeps the order number and id, so
 * later taps only reopen GoodsPayDialogFragment, and failure shows a toast. Once the dialog
 * reports a pay result, the points order detail page opens and this screen closes.
 */
package com.fenletia.scoremall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.dialog.GoodsPayDialogFragment;
import com.fenletia.scoremall.entity.req.CreateOrderEntity;
import com.fenletia.scoremall.entity.resp.AddressBean;
import com.fenletia.scoremall.entity.resp.CreateOrderBean;
import com.fenletia.scoremall.entity.resp.NormListDTO;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.CalculateUtil;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Registers itself as the pay dialog's listener in showPayDialog, so onPayResult is called back
 * here.
 */
public class GoodsScoreMakeOrderActivity extends BaseActivity implements View.OnClickListener, GoodsPayDialogFragment.ActionListener {

    /**
     * Selected spec from the "goodsBean" extra. It supplies the photo, prices, points per item,
     * and the id sent as mGoodsType.
     */
    private NormListDTO mSelectGoods;
    private String mGoodsId;
    private String mGoodsNameVal;
    private double mGoodsOriginVal;
    private double mGoodsPriceVal;
    /**
     * Quantity, taken from the "goodsNum" extra or 1 if absent. Only the lower side is bounded, by
     * showPrice disabling reduce at count 1; add has no upper limit.
     */
    private int mCountVal;
    private double mPostageVal;
    private String mMoneySymbol;
    /**
     * Total last computed by showPrice: money price times count, plus postage.
     */
    private double mMoneyVal;
    private TextView mTvMoney;
    /**
     * Shows the points to be spent as a negative figure. It starts with the points per item and
     * then shows the points for the whole count.
     */
    private TextView mTvScore;
    private TextView mPostage;
    private ImageView mGoodsThumb;
    private TextView mTvGoodsName;
    private TextView mTvGoodsOriginPrice;
    private TextView mTvOriginPrice;
    private TextView mTvGoodsPrice;
    private TextView mTvCount;
    private View mBtnReduce;
    private View mBtnAdd;
    private EditText mMessage;
    private TextView mName;
    private TextView mAddress;
    private View mGroupAddress;
    private View mTipAddress;
    private AddressBean mBuyerAddressBean;
    private String mGoodsType;
    /**
     * Order number returned by createOrder. Once it is set, submit only reopens the pay dialog.
     * The dialog receives it under the key "orderId".
     */
    private String mOrderNo;
    /**
     * Server id of the created order, passed to the points order detail page in onPayResult.
     */
    private String mOrderId;
    /**
     * Total captured at submit time. The pay dialog shows this value even if the count changes
     * later.
     */
    private String mOrderMoney;
    /**
     * Set while createOrder is in flight, so repeated taps on submit are ignored.
     */
    private boolean mCreatingOrder;
    private TextView mTvDefault;
    private TextView mTvDiscount;
    /**
     * Money saved per item, original price minus current price (for example 10 - 8 = 2.0).
     */
    private double mDiscountValue;
    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_make_order;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("订单确认");
        Intent intent = getIntent();
        mGoodsId = intent.getStringExtra("goodsId");
        mSelectGoods = (NormListDTO) intent.getSerializableExtra("goodsBean");
        mGoodsNameVal = intent.getStringExtra("goodsName");
        mCountVal = intent.getIntExtra("goodsNum", 1);
        // The "goodsPostage" extra must be a numeric string; Double.parseDouble throws otherwise.
        mPostageVal = Double.parseDouble(intent.getStringExtra("goodsPostage"));
        mMoneySymbol = WordUtil.getString(this, R.string.money_symbol);
        mGroupAddress = findViewById(R.id.group_address);
        mTipAddress= findViewById(R.id.address_tip);
        mName = findViewById(R.id.name);
        mAddress = findViewById(R.id.address);
        mTvDefault = findViewById(R.id.tv_default);
        mGoodsThumb=findViewById(R.id.thumb);
        mTvGoodsName=findViewById(R.id.goods_name);
        mTvGoodsOriginPrice=findViewById(R.id.goods_origin_price);
        mTvOriginPrice=findViewById(R.id.tv_origin_price);
        mTvGoodsPrice=findViewById(R.id.goods_price);
        mTvCount=findViewById(R.id.count);
        mBtnReduce=findViewById(R.id.btn_reduce);
        mBtnAdd=findViewById(R.id.btn_add);
        mTvScore=findViewById(R.id.tv_score);
        mPostage=findViewById(R.id.postage);
        mTvMoney=findViewById(R.id.money);
        mTvDiscount=findViewById(R.id.tv_discount);
        mMessage=findViewById(R.id.msg);

        mBtnReduce.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        findViewById(R.id.btn_address).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Uses the first photo in the spec's photo list, so that list must not be empty.
        GlideUtil.display(this,mSelectGoods.getGoodNormPhoto().get(0).getGoodNormPhoto(),mGoodsThumb);
        mTvGoodsName.setText(mGoodsNameVal);
        mTvCount.setText(mCountVal+"");
        mPostage.setText(StringUtil.concat(mMoneySymbol,String.valueOf(mPostageVal)));
        if (mSelectGoods!=null){
            String cuxiao = mSelectGoods.getGoodPriceNow();
            String yuanjia =  mSelectGoods.getGoodPrice();
            // The price line joins the points value, the points label, the money symbol and the
            // current money price, so both parts of the cost show on one line.
            mTvGoodsPrice.setText(StringUtil.concat(String.valueOf(mSelectGoods.getGoodIntegral()),"积分+",mMoneySymbol,cuxiao));
            mTvOriginPrice.setText(StringUtil.concat(mMoneySymbol,yuanjia));
            mTvGoodsOriginPrice.setText(StringUtil.concat("原价：",mMoneySymbol,yuanjia));
            // The integral value must be an integer string. It gives the points per item used by
            // showPrice and submit.
            mScoreValue=Integer.parseInt(mSelectGoods.getGoodIntegral());
            // showPrice replaces this a few lines later with the points for the whole count.
            mTvScore.setText("-"+mScoreValue);
            mGoodsPriceVal = Double.parseDouble(mSelectGoods.getGoodPriceNow());
            mGoodsOriginVal = Double.parseDouble(mSelectGoods.getGoodPrice());
            mDiscountValue=mGoodsOriginVal-mGoodsPriceVal;
            // The spec id, turned into a string, is sent as the order's type field.
            mGoodsType=mSelectGoods.getId()+"";
            // Called after the prices, points and discount are set, so the first figures shown use
            // them.
            showPrice();

        }

        getCurrentAddress();
    }

    /**
     * Makes addressBean the order's address and replaces the tip with the filled address group. A
     * null argument changes nothing. The tip becomes INVISIBLE, so its layout space stays.
     */
    private void showAddress(AddressBean addressBean) {
        if (addressBean == null) {
            return;
        }
        mBuyerAddressBean = addressBean;
        if (mGroupAddress != null && mGroupAddress.getVisibility() != View.VISIBLE) {
            mGroupAddress.setVisibility(View.VISIBLE);
        }
        if (mTipAddress != null && mTipAddress.getVisibility()==View.VISIBLE) {
            mTipAddress.setVisibility(View.INVISIBLE);
        }
        if (mName != null) {
            mName.setText(StringUtil.concat(addressBean.getUserName(), "  ", addressBean.getTelephone()));
        }
        if (mAddress != null) {
            mAddress.setText(StringUtil.concat(addressBean.getLocation(), " ", addressBean.getLocationDetail()));
        }
        // The default badge follows the flag of whichever address is shown, from the list or from
        // the picker.
        if (addressBean.isDefaultX()){
            mTvDefault.setVisibility(View.VISIBLE);
        }else {
            mTvDefault.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the buyer's addresses and shows the first one flagged default. With no default, a
     * non-200 code or a failed request, no address is set and submit will ask for one.
     */
    private void getCurrentAddress() {
        RequestRetrofit2.getInstance(ApiService.class).getAddressList()
                .compose(RetrofitUtils.<FFResponse<List<AddressBean>>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<AddressBean>>>() {
                    @Override
                    public void accept(FFResponse<List<AddressBean>> response) throws Exception {
                        if (response!=null && response.getCode()==200){
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (response.getData().get(i).isDefaultX()){
                                    showAddress(response.getData().get(i));
                                    break;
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

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_address) { //收货地址
            chooseAddress();

        } else if (i == R.id.btn_submit) { //提交订单
                submit();

        } else if (i == R.id.btn_reduce) { //减
            reduce();

        } else if (i == R.id.btn_add) { //加
            add();

        }
    }

    /**
     * Lowers the count by one. Reduce is disabled by showPrice at count 1 and a disabled view gets
     * no clicks, so the count stays at 1 or more on this path.
     */
    private void reduce() {
        mCountVal--;
        showPrice();

    }

    /**
     * Recomputes all count-dependent figures. Example: 50 points and price 8 per item, original
     * price 10, postage 5, count 2 give "-100" points, a total of 16 + 5 = 21.0 and a discount of
     * 4.0, provided multiply2 returns the plain product.
     */
    private void showPrice() {
        double goodsMoney = CalculateUtil.multiply2(String.valueOf(mGoodsPriceVal), String.valueOf(mCountVal));
        int score = mScoreValue * mCountVal;
        mTvScore.setText("-"+score);
        mMoneyVal=goodsMoney+mPostageVal;
        mTvCount.setText(String.valueOf(mCountVal));
        mTvMoney.setText(StringUtil.concat(mMoneySymbol,String.valueOf(mMoneyVal)));
        double discount = CalculateUtil.multiply2(String.valueOf(mDiscountValue), String.valueOf(mCountVal));
        mTvDiscount.setText(mMoneySymbol+discount);
        mBtnReduce.setEnabled(mCountVal > 1);

    }

    /**
     * Adds one with no upper limit, and refreshes the points and total through showPrice.
     */
    private void add() {
        mCountVal++;
        showPrice();
    }
    /**
     * Opens the address manager in pick mode with request code 100, which onActivityResult
     * matches.
     */
    private void chooseAddress() {
        Intent intent = new Intent(this, AddressManagerActivity.class);
        intent.putExtra("addressFrom", true);
        startActivityForResult(intent, 100);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick for request 100 that carries data replaces the address. A cancel
        // keeps the current one.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
            showAddress(addressBean);
        }
    }

    /**
     * Checks run in order. An existing order number only reopens payment, so no second order is
     * created. A missing address stops with a toast. mCreatingOrder drops taps while a request is
     * pending.
     */
    private void submit() {
        //支付
        if (!TextUtils.isEmpty(mOrderNo)) {
            showPayDialog();
            return;
        }
        if (mBuyerAddressBean == null) {
            ToastUtils.show(this,"请选择收货地址");
            return;
        }
        if (mCreatingOrder) {
            return;
        }
        String msg = mMessage.getText().toString();
        mOrderMoney = String.valueOf(mMoneyVal);
        // The points sent are points per item times count (for example 50 × 2 = 100). Money values
        // are the doubles turned into strings, and the address goes by its id.
        CreateOrderEntity entity = new CreateOrderEntity(String.valueOf(mPostageVal), mGoodsId, String.valueOf(mScoreValue*mCountVal), mGoodsType, mCountVal, String.valueOf(mGoodsOriginVal), String.valueOf(mMoneyVal), String.valueOf(mGoodsPriceVal), msg, mBuyerAddressBean.getId());
        mCreatingOrder = true;
        RequestRetrofit2.getInstance(ApiService.class).createOrder(entity)
                .compose(RetrofitUtils.<FFResponse<CreateOrderBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<CreateOrderBean>>() {
                    @Override
                    public void accept(FFResponse<CreateOrderBean> response) throws Exception {
                        // Cleared before the code is checked, so both success and a rejected reply
                        // allow submit to run again.
                        mCreatingOrder = false;
                        if (response!=null && response.getCode()==200){
                            mOrderNo=response.getData().getOrderNo();
                            mOrderId=response.getData().getId();
                            showPayDialog();
                        } else {
                            ToastUtils.show(GoodsScoreMakeOrderActivity.this,"订单提交失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mCreatingOrder = false;
                        ToastUtils.show(GoodsScoreMakeOrderActivity.this,"订单提交失败");
                    }
                });

    }
    /**
     * Points per item, parsed from the spec's integral value in initAllMembersView.
     */
    private int mScoreValue;
    /**
     * Passes the order number, the captured total and the goods name to a new pay dialog, with
     * this activity as its result listener.
     */
    private void showPayDialog() {
        GoodsPayDialogFragment dialogFragment = new GoodsPayDialogFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("orderId", mOrderNo);
        bundle1.putString("orderMoney", mOrderMoney);
        bundle1.putString("goodsName", mGoodsNameVal);
        dialogFragment.setArguments(bundle1);
        dialogFragment.setActionListener(this);
        dialogFragment.show(getSupportFragmentManager(), "GoodsPayDialogFragment");
    }

    @Override
    public void onPayResult(boolean success) {
        // The success flag is not read. Either outcome opens the points order detail page with the
        // order id and goods id, then closes this screen.
        BuyerScoreOrderDetailActivity.forward(this,mOrderId,mGoodsId);
        finish();
    }
}
