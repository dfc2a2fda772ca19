/*
 * Shows every goods category, pre-checks the ones whose ids arrived in the launching intent, and
 * hands the checked categories back to the caller. initAllMembersView requests the categories
 * through a lifecycle-bound call, marks the matches and only then creates the adapter. submit
 * therefore does nothing until a successful response has arrived. The result goes back under the
 * same extra key used for input, but as a list of category beans rather than id strings.
 */
package com.fenletia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.ManageClassAdapter;
import com.fenletia.mall.entity.req.GoodsTypeEntity;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ManageClassActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private ManageClassAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_manage_class;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_042));
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Ids of categories already chosen by the caller; when this is null or empty, no category
        // starts checked.
        List<String> idList = getIntent().getStringArrayListExtra("mallApplyManageClass");
        RequestRetrofit2.getInstance(ApiService.class)
                        .getGoodsType(new GoodsTypeEntity(""))
                        .compose(RetrofitUtils.bindLifeCircleActivity(this))
                        .subscribe(new Consumer<FFResponse<List<GoodsHomeClassBean>>>() {
                            @Override
                            public void accept(FFResponse<List<GoodsHomeClassBean>> response) throws Exception {
                                // A null or non-200 response sets no adapter, so the screen stays
                                // empty and shows no message.
                                if (response != null && response.getCode() == 200){
                                    List<GoodsHomeClassBean> list = response.getData();
                                    // Each category is compared against every incoming id, and the
                                    // inner loop stops at the first match. For example, ids
                                    // ["3","7"] over categories 1 to 9 check only beans 3 and 7.
                                    if (null != idList && idList.size() > 0) {
                                        for (GoodsHomeClassBean bean : list) {
                                            for (String id : idList) {
                                                if (id.equals(bean.getId())) {
                                                    bean.setChecked(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (null != mRecyclerView) {
                                        // This is the only place mAdapter is assigned, which is
                                        // why submit checks it for null.
                                        mAdapter = new ManageClassAdapter(ManageClassActivity.this, list);
                                        mRecyclerView.setAdapter(mAdapter);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a network or parse error the raw throwable text is shown, and
                                // no list is built.
                                Toast.makeText(ManageClassActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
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
        // Before the categories load, mAdapter is null and tapping submit is silently ignored.
        if (mAdapter != null) {
            ArrayList<GoodsHomeClassBean> list = mAdapter.getCheckedList();
            // With nothing checked, a toast is shown and the screen stays open, so a result is
            // only returned for a non-empty selection.
            if (list == null || list.size() <= 0) {
                ToastUtils.show(this, R.string.mall_044);
                return;
            }
            Intent intent = new Intent();
            // The key matches the input extra, but the value is a Parcelable list of beans, not
            // the String id list that was read in.
            intent.putParcelableArrayListExtra("mallApplyManageClass", list);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
