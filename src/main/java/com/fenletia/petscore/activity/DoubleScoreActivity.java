/*
 * Fetches the score explanation from the server once, during setup, and renders it as rich text
 * into a single TextView. The status bar is made transparent with dark icons, and the nav bar gets
 * a top margin equal to the status bar height. A failed request shows a short toast, while a null
 * or non-200 response leaves the text view as it was.
 */
package com.fenletia.petscore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideo.common.utils.ScreenUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ViewUtil;
import com.fenletia.petscore.R;
import com.fenletia.petscore.https.ApiService;
import com.fenletia.petscore.https.RetrofitUtils;
import com.zzhoujay.richtext.RichText;

import io.reactivex.functions.Consumer;

public class DoubleScoreActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_double_score;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("积分说明");
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this,true);
        mNavBar = findViewById(R.id.mNavBar);
        // Pushes the nav bar down by the status bar height: with a 24px status bar, the top margin
        // becomes 24px. This is needed because the status bar above was made transparent.
        ViewUtil.setMargins(mNavBar, 0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        mTvDes = findViewById(R.id.tv_des);
        // Called after mTvDes is bound, because the success callback writes into it.
        getDes();
    }


    private View mNavBar;
    private TextView mTvDes;


    private void getDes() {
        RequestRetrofit2.getInstance(ApiService.class)
                .scoreDes()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                               @Override
                               public void accept(FFResponse<String> ffResponse) throws Exception {
                                   if (ffResponse != null && ffResponse.getCode() == 200) {
                                       // The data string goes through RichText, so any markup in
                                       // it is rendered rather than shown as raw text.
                                       RichText.from(ffResponse.getData()).into(mTvDes);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Only a thrown error reaches this toast; a non-200 code gives
                                   // the user no message.
                                   Toast.makeText(DoubleScoreActivity.this, "获取积分说明失败", Toast.LENGTH_SHORT).show();
                               }
                           }

                );
    }
}
