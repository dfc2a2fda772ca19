/*
 * Shows the norm list of one goods item for editing and saves the edited list back. The goods id
 * arrives in the intent from forward, and initAllMembersView loads the goods detail and hands its
 * norm list to GoodsEditSpecAdapter. Pressing the submit button reads the list back from that
 * adapter, serializes it to JSON and posts it, closing the screen when the server answers with
 * code 200.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.GoodsEditSpecAdapter;
import com.fenletia.mall.entity.req.UpdateGoodNormEntity;
import com.fenletia.scoremall.entity.req.GoodsDetail2Entity;
import com.fenletia.scoremall.entity.resp.GoodsDetailBean;
import com.fenletia.scoremall.entity.resp.NormListDTO;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GoodsEditSpecActivity extends BaseActivity implements View.OnClickListener {

    private String mGoodsId;
    private RecyclerView mRecyclerView;
    private GoodsEditSpecAdapter mAdapter;

    /**
     * Starts this screen for one goods item. The id travels as the goodsId extra read in
     * initAllMembersView, so a caller that skips this key gets a detail request made with a null
     * id.
     */
    public static void forward(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsEditSpecActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_edit_spec;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_112));
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mGoodsId = getIntent().getStringExtra("goodsId");
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // The detail request is sent once, when the screen is built. A submit before its reply
        // arrives finds no adapter and does nothing.
        GoodsDetail2Entity entity = new GoodsDetail2Entity(mGoodsId, "0");
        RequestRetrofit2.getInstance(ApiService.class)
                .goodsDetail(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<GoodsDetailBean>>() {
                    @Override
                    public void accept(FFResponse<GoodsDetailBean> response) throws Exception {
                        if (response == null) {
                            return;
                        }
                        if (response.getCode() == 200) {
                            List<NormListDTO> normList = response.getData().getNormList();
                            // The adapter is created only on a 200 reply. Submit later reads the
                            // list back from this same adapter, so whatever the adapter holds at
                            // that moment is what gets saved.
                            mAdapter = new GoodsEditSpecAdapter(GoodsEditSpecActivity.this, normList);
                            if (mRecyclerView != null) {
                                mRecyclerView.setAdapter(mAdapter);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors show the exception text as a short toast and leave the list
                        // without an adapter.
                        Toast.makeText(GoodsEditSpecActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        // Nothing is sent before the detail has loaded.
        if (mAdapter == null) {
            return;
        }
        List<NormListDTO> normList = mAdapter.getList();
        // A null or empty norm list sends nothing and keeps the screen open.
        if (normList == null || normList.size() == 0) {
            return;
        }
        // The whole list is serialized with fastjson and sent as a single JSON string field, so
        // all norms are saved in one request.
        String json = JSON.toJSONString(normList);
        UpdateGoodNormEntity entity = new UpdateGoodNormEntity(json);
        // Fully qualified because the simple name ApiService already refers to the scoremall
        // interface imported for the detail request. Saving goes through the mall interface
        // instead.
        RequestRetrofit2.getInstance(com.fenletia.mall.https.ApiService.class)
                .updateGoodNorm(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        if (response == null) {
                            return;
                        }
                        // The screen closes only on code 200. Other codes leave it open with no
                        // message; errors leave it open and show one.
                        if (response.getCode() == 200) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(GoodsEditSpecActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
