/*
 * Loads and shows one official notification. onCreate injects the id from the route, binds the
 * views, observes the detail LiveData and then requests that id. A successful response goes to
 * fillData, which sets each text view and the icon only where the matching field is not empty.
 */
package com.bytedance.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.message.R;
import com.bytedance.message.entity.req.REQOfficialNotifyDetailEntity;
import com.bytedance.message.entity.resp.RESPOfficialNotifyEntity;
import com.bytedance.message.viewmodel.NotifyViewModel;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.HtmlFromUtils;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.NavWhiteBackView;

/**
 * 官方通知 详情
 */
@Route(path = "/message/official/detail")
public class OfficialDetailActivity extends AppCompatActivity {
    // 由 ARouter 从 intent 的 "id" 注入
    @Autowired
    int id;

    private NavWhiteBackView mNaviBackView;
    private TextView mTvTitle;
    private TextView mTvContent;

    private TextView tvTime;
    private TextView tvName;
    private ImageView mIvIcon;

    //数据
    private NotifyViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        // Must run before the request at the end of onCreate, because it sets id from the intent;
        // without it the request would use 0.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_official_detail);
        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle("官方通知");

        mTvTitle = findViewById(R.id.mTvTitle);
        mTvContent = findViewById(R.id.mTvContent);
        tvTime = findViewById(R.id.tvTime);
        tvName = findViewById(R.id.tvName);
        mIvIcon = findViewById(R.id.mIvIcon);

        // Observing before the request is made ensures the response is delivered to this observer.
        viewModel =  new ViewModelProvider(this).get(NotifyViewModel.class);
        viewModel.getOfficialNotifyDetail().observe(this, new Observer<FFResponse<RESPOfficialNotifyEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPOfficialNotifyEntity> listFFResponse) {
                // Any code other than 200 is ignored, so the screen keeps its layout defaults and
                // shows no message.
                if (listFFResponse.getCode() == 200)
                    fillData(listFFResponse.getData());
            }
        });

        viewModel.officialNotifyDetail(new REQOfficialNotifyDetailEntity(id));
    }

    private void fillData(RESPOfficialNotifyEntity entity) {
        // Empty fields are skipped, which leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            mTvTitle.setText(entity.getTitle());
        }
        if (!TextUtils.isEmpty(entity.getTime())) {
            tvTime.setText(entity.getTime());
        }
        if (!TextUtils.isEmpty(entity.getName())) {
            tvName.setText(entity.getName());
        }

        if (!TextUtils.isEmpty(entity.getNotifyContent())) {
            // The content is treated as HTML and rendered through the helper rather than set as
            // plain text.
            HtmlFromUtils.setTextFromHtml(this, mTvContent, entity.getNotifyContent());
        }

        if (!TextUtils.isEmpty(entity.getThumbUrl())) {
            // The icon is cropped to a circle, shows a placeholder drawable until the image loads,
            // and then fades in over it.
            RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.item_bg_color);
            DrawableCrossFadeFactory drawableCrossFadeFactory =
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            Glide.with(this).load(entity.getThumbUrl()).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    .apply(options).into(mIvIcon);
        }
    }
}
