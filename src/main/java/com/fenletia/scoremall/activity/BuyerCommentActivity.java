/*
 * Opens through forward, which packs the order, goods and display fields into the intent as
 * strings. initAllMembersView keeps the three ids the request needs and only displays the rest.
 * onClick checks the text, turns the star rating into a whole number and posts the comment,
 * closing the screen when the reply's code is 200.
 */
package com.fenletia.scoremall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.req.GoodsCommentEntity;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

/**
 * 评价已收货的订单商品：星级和文字。
 */
public class BuyerCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These three ids are the only intent values kept after setup; the name, spec, count and
     * picture are shown once and not stored.
     */
    private String mOrderId;
    private String mGoodId;
    private String mGoodNormId;
    private RatingBar mRatingBar;
    private EditText mEtContent;

    /**
     * All eight values travel as strings, including goodNum, so callers must convert counts before
     * calling. No intent flags are added, so context should be an activity.
     */
    public static void forward(Context context, String orderId, String orderNo, String goodId, String goodNormId,
                               String goodName, String picUrl, String normName, String goodNum) {
        Intent intent = new Intent(context, BuyerCommentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("goodId", goodId);
        intent.putExtra("goodNormId", goodNormId);
        intent.putExtra("goodName", goodName);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("normName", normName);
        intent.putExtra("goodNum", goodNum);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_buyer_comment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("发表评价");
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("orderId");
        mGoodId = intent.getStringExtra("goodId");
        mGoodNormId = intent.getStringExtra("goodNormId");
        ((TextView) findViewById(R.id.goods_name)).setText(intent.getStringExtra("goodName"));
        ((TextView) findViewById(R.id.goods_spec_name)).setText(intent.getStringExtra("normName"));
        ((TextView) findViewById(R.id.goods_num)).setText("x" + intent.getStringExtra("goodNum"));
        // The picture URL comes straight from the extra, so a missing extra passes null to
        // GlideUtil.
        GlideUtil.display(this, intent.getStringExtra("picUrl"), (ImageView) findViewById(R.id.goods_thumb));
        mRatingBar = findViewById(R.id.rating_bar);
        mEtContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            String content = mEtContent.getText().toString().trim();
            // The trimmed text must be non-empty. The rating has no minimum check, so zero stars
            // can be sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(this, "请填写评价内容");
                return;
            }
            // getRating returns a float and the cast drops the fraction, so 3.5 stars are sent as
            // 3. The last argument is always an empty string.
            GoodsCommentEntity entity = new GoodsCommentEntity(mOrderId, mGoodId, mGoodNormId, (int) mRatingBar.getRating(), content, "");
            RequestRetrofit2.getInstance(ApiService.class).addGoodsComment(entity)
                    .compose(RetrofitUtils.bindLifeCircleActivity(this))
                    .subscribe(response -> {
                        // Only code 200 shows the success toast and finishes; any other code
                        // leaves the screen open with no message.
                        if (response != null && response.getCode() == 200) {
                            ToastUtils.show(this, "评价成功");
                            finish();
                        }
                    }, throwable -> {
                        // Reached only when the request throws. The screen stays open with the
                        // text kept, so the user can submit again.
                        ToastUtils.show(this, "评价提交失败，请重试");
                    });
        }
    }
}
