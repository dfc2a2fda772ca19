/*
 * Lets the user pick a goods class from a two-pane list and returns it to the calling screen. A
 * first request with an empty id fills the left list with categories. Each category's id is then
 * sent to the same endpoint, and the reply is flattened into title rows and sub-type rows for the
 * right list. The first category is loaded automatically and later ones on tap. mPendingClass
 * records the latest requested category so that replies arriving out of order are dropped, and
 * tapping a right-hand row ends the screen with that row as the result.
 */
package com.fenletia.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.GoodsClassLeftAdapter;
import com.fenletia.mall.adapter.GoodsClassRightAdapter;
import com.fenletia.mall.entity.req.GoodsTypeEntity;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.interfaces.OnItemClickListener;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsClassActivity extends BaseActivity {

    private RecyclerView mRecyclerViewLeft;
    private RecyclerView mRecyclerViewRight;
    private GoodsClassLeftAdapter mLeftAdapter;
    private GoodsClassRightAdapter mRightAdapter;
    /**
     * The category whose sub-types were requested most recently. Each reply handler captures its
     * own category and compares it with this field, so a reply for an earlier tap that arrives
     * after a later one is ignored instead of overwriting the right list.
     */
    private GoodsHomeClassBean mPendingClass;

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_goods_class;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_077));
        mRecyclerViewLeft = findViewById(R.id.recyclerView_left);
        mRecyclerViewLeft.setHasFixedSize(true);
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewRight = findViewById(R.id.recyclerView_right);
        mRecyclerViewRight.setHasFixedSize(true);
        mRecyclerViewRight.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRightAdapter = new GoodsClassRightAdapter(this);
        mRecyclerViewRight.setAdapter(mRightAdapter);
        // This listener is the only place a result is set. Its rows are the flattened TypeList
        // entries built below, not the categories from the left list.
        mRightAdapter.setOnItemClickListener(new OnItemClickListener<GoodsHomeClassBean.TypeList>() {
            @Override
            public void onItemClick(GoodsHomeClassBean.TypeList bean, int position) {
                Intent intent = new Intent();
                // The chosen row is returned under the key mallGoodsClass with RESULT_OK, so a
                // caller that started this screen for a result reads it from the returned intent.
                intent.putExtra("mallGoodsClass", bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // An empty id requests the top-level categories. The same call is repeated below with a
        // category's id to get that category's sub-types.
        GoodsTypeEntity entity = new GoodsTypeEntity("");
        RequestRetrofit2.getInstance(ApiService.class)
                .getGoodsType(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(response -> {
                    // A null reply, a code other than 200, or a null or empty data list all stop
                    // here, leaving both lists without content.
                    if (response == null) {
                        return;
                    }
                    if (response.getCode() == 200) {
                        if (response.getData() == null || response.getData().size() <= 0) {
                            return;
                        }
                        // The first category is preselected and its sub-types are requested at
                        // once, so the right list fills without a tap. The checked flag is set
                        // before the left adapter is built, so that adapter receives the list with
                        // the first item already marked.
                        final GoodsHomeClassBean bean = response.getData().get(0);
                        bean.setChecked(true);
                        // Recorded before the request is sent, so a tap made while this request is
                        // in flight replaces it and makes its reply stale.
                        mPendingClass = bean;
                        GoodsTypeEntity entity1 = new GoodsTypeEntity(bean.getId());
                        RequestRetrofit2.getInstance(ApiService.class)
                                .getGoodsType(entity1)
                                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                                .subscribe(new Consumer<FFResponse<List<GoodsHomeClassBean>>>() {
                                    @Override
                                    public void accept(FFResponse<List<GoodsHomeClassBean>> response) throws Exception {
                                        // Dropped if a tap has since made another category
                                        // pending.
                                        if (response == null || bean != mPendingClass) {
                                            return;
                                        }
                                        if (response.getCode() == 200) {
                                            List<GoodsHomeClassBean> tmpList = response.getData();
                                            // For a reply with category A holding sub-types a1 and
                                            // a2, and category B holding b1, the rows become A
                                            // (title), a1, a2, B (title), b1: five rows. Title
                                            // rows copy the id, level, name and show flag of the
                                            // category, and sub-type rows copy the same fields
                                            // from each TypeList entry.
                                            List<GoodsHomeClassBean.TypeList> list2 = new ArrayList<>();
                                            // Flatten: each category becomes a title row followed by its sub-types
                                            for (int i = 0; i < tmpList.size(); i++) {
                                                GoodsHomeClassBean.TypeList tmp = new GoodsHomeClassBean.TypeList();
                                                tmp.setTitle(true);
                                                tmp.setId(tmpList.get(i).getId());
                                                tmp.setLevel(tmpList.get(i).getLevel());
                                                tmp.setTypeName(tmpList.get(i).getTypeName());
                                                tmp.setShow(tmpList.get(i).isShow());
                                                list2.add(tmp);
                                                for (int j = 0; j < response.getData().get(i).getTypeList().size(); j++) {
                                                    List<GoodsHomeClassBean.TypeList> tmpList2 = response.getData().get(i).getTypeList();
                                                    GoodsHomeClassBean.TypeList tmp2 = new GoodsHomeClassBean.TypeList();
                                                    tmp2.setTitle(false);
                                                    tmp2.setId(tmpList2.get(j).getId());
                                                    tmp2.setLevel(tmpList2.get(j).getLevel());
                                                    tmp2.setTypeName(tmpList2.get(j).getTypeName());
                                                    tmp2.setShow(tmpList2.get(j).isShow());
                                                    list2.add(tmp2);
                                                }
                                            }
                                            // The whole right list is replaced. Scrolling back to
                                            // the top keeps the first title row in view after
                                            // switching categories.
                                            mRightAdapter.refreshData(list2);
                                            if (mRecyclerViewRight != null) {
                                                mRecyclerViewRight.scrollToPosition(0);
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // A failed automatic load leaves the right list unchanged.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                        // The left adapter is built from the same list object whose first item was
                        // marked checked. By this point the first sub-type request has already
                        // been sent.
                        mLeftAdapter = new GoodsClassLeftAdapter(this, response.getData());
                        mLeftAdapter.setOnItemClickListener(new OnItemClickListener<GoodsHomeClassBean>() {
                            @Override
                            public void onItemClick(final GoodsHomeClassBean bean, int position) {
                                // Set before sending, so this tap becomes the only category whose
                                // reply or failure may change the right list.
                                mPendingClass = bean;
                                GoodsTypeEntity entity = new GoodsTypeEntity(bean.getId());
                                RequestRetrofit2.getInstance(ApiService.class)
                                        .getGoodsType(entity)
                                        .compose(RetrofitUtils.bindLifeCircleActivity(ChooseGoodsClassActivity.this))
                                        .subscribe(new Consumer<FFResponse<List<GoodsHomeClassBean>>>() {
                                            @Override
                                            public void accept(FFResponse<List<GoodsHomeClassBean>> response) throws Exception {
                                                // The same stale-reply check as for the automatic
                                                // load.
                                                if (response == null || bean != mPendingClass) {
                                                    return;
                                                }
                                                if (response.getCode() == 200) {
                                                    List<GoodsHomeClassBean> tmpList = response.getData();
                                                    List<GoodsHomeClassBean.TypeList> list2 = new ArrayList<>();
                                                    // Flatten: each category becomes a title row followed by its sub-types
                                                    for (int i = 0; i < tmpList.size(); i++) {
                                                        GoodsHomeClassBean.TypeList tmp = new GoodsHomeClassBean.TypeList();
                                                        tmp.setTitle(true);
                                                        tmp.setId(tmpList.get(i).getId());
                                                        tmp.setLevel(tmpList.get(i).getLevel());
                                                        tmp.setTypeName(tmpList.get(i).getTypeName());
                                                        tmp.setShow(tmpList.get(i).isShow());
                                                        list2.add(tmp);
                                                        for (int j = 0; j < response.getData().get(i).getTypeList().size(); j++) {
                                                            List<GoodsHomeClassBean.TypeList> tmpList2 = response.getData().get(i).getTypeList();
                                                            GoodsHomeClassBean.TypeList tmp2 = new GoodsHomeClassBean.TypeList();
                                                            tmp2.setTitle(false);
                                                            tmp2.setId(tmpList2.get(j).getId());
                                                            tmp2.setLevel(tmpList2.get(j).getLevel());
                                                            tmp2.setTypeName(tmpList2.get(j).getTypeName());
                                                            tmp2.setShow(tmpList2.get(j).isShow());
                                                            list2.add(tmp2);
                                                        }
                                                    }
                                                    mRightAdapter.refreshData(list2);
                                                    if (mRecyclerViewRight != null) {
                                                        mRecyclerViewRight.scrollToPosition(0);
                                                    }
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // On failure the right list is emptied, but only if
                                                // this tap is still the latest. An older failure
                                                // therefore cannot clear the sub-types of a newer
                                                // choice.
                                                if (bean == mPendingClass) {
                                                    mRightAdapter.refreshData(new ArrayList<>());
                                                }
                                            }
                                        });
                            }
                        });
                        // Attached only after a successful top-level reply. Until then the left
                        // list shows nothing and has no tap handler.
                        mRecyclerViewLeft.setAdapter(mLeftAdapter);
                    }
                }, new Consumer<Throwable>() {
                    // A failed top-level request leaves the screen with both lists empty.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
