/*
 * Shows the task description screen. On creation it finds the text view and requests the
 * description from the server. On a 200 code the returned string is rendered into that view
 * through RichText, so markup in the text is formatted rather than shown raw.
 */
package com.fenletia.petscore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.petscore.R;
import com.fenletia.petscore.https.ApiService;
import com.fenletia.petscore.https.RetrofitUtils;
import com.zzhoujay.richtext.RichText;

import io.reactivex.functions.Consumer;

public class TaskDesActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvDes;

    @Override
    public int getContentViewId() {
        return R.layout.activity_task_des;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("任务说明");

        mTvDes = findViewById(R.id.tv_des);
        getDes();
    }

    /**
     * Failures and non-200 codes are ignored, leaving the text view with whatever the layout gives
     * it. The subscription is tied to the activity lifecycle through bindLifeCircleActivity.
     */
    private void getDes() {
        RequestRetrofit2.getInstance(ApiService.class)
                .taskDes()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            RichText.from(response.getData()).into(mTvDes);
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

    }
}
