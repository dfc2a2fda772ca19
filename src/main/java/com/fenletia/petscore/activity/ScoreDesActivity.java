/*
 * Fetches the score explanation and renders it as rich text into one TextView, with a transparent
 * status bar and dark icons. Unlike the screen with a nav bar margin, this one adjusts no margins
 * and ignores failed requests. The request is made once, after the text view has been found.
 */
package com.fenletia.petscore.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.petscore.R;
import com.fenletia.petscore.https.ApiService;
import com.fenletia.petscore.https.RetrofitUtils;
import com.zzhoujay.richtext.RichText;

import io.reactivex.functions.Consumer;

public class ScoreDesActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_score_des;
    }

    private TextView mTvDes;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("积分说明");
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mTvDes = findViewById(R.id.tv_des);
        // Must come after the findViewById above, because the callback writes to mTvDes.
        getDes();
    }


    private void getDes() {
        RequestRetrofit2.getInstance(ApiService.class)
                .scoreDes()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                               @Override
                               public void accept(FFResponse<String> stringFFResponse) throws Exception {
                                   // Null and non-200 responses are skipped, leaving the text view
                                   // as the layout set it.
                                   if (stringFFResponse != null) {
                                       if (stringFFResponse.getCode() == 200) {
                                           RichText.from(stringFFResponse.getData()).into(mTvDes);
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               // Errors are swallowed: there is no toast and no retry, and the
                               // text view keeps its layout content.
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }
                );
    }
}
