/*
 * Fetches the sign-in rules text once, during setup, and shows it as plain text in a single
 * TextView. The status bar is made transparent with dark icons, and the nav bar gets a top margin
 * equal to the status bar height. Null and non-200 responses, as well as failed requests, leave
 * the text view unchanged.
 */
package com.fenletia.petscore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ScreenUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ViewUtil;
import com.fenletia.petscore.R;
import com.fenletia.petscore.https.ApiService;
import com.fenletia.petscore.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

public class SignRuleActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_rule;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("签到规则");
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this,true);
        mNavBar = findViewById(R.id.mNavBar);
        // Offsets the nav bar by the status bar height, e.g. a 24px margin for a 24px bar, because
        // the bar above was made transparent.
        ViewUtil.setMargins(mNavBar, 0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        mTvDes = findViewById(R.id.tv_des);
        // Called after mTvDes is bound, because the success callback writes into it.
        getDes();
    }

    private View mNavBar;
    private TextView mTvDes;

    private void getDes() {
        RequestRetrofit2.getInstance(ApiService.class)
                .signRule()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                               @Override
                               public void accept(FFResponse<String> ffResponse) throws Exception {
                                   if (ffResponse != null && ffResponse.getCode() == 200) {
                                       // Set as plain text rather than through RichText, so any
                                       // markup in the data is displayed literally.
                                       mTvDes.setText(ffResponse.getData());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               // Errors are ignored, with no toast or retry; the text view keeps
                               // its layout content.
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }

                );
    }
}
