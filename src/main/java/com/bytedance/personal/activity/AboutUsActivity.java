/*
 * Shows an "about us" screen that ARouter opens by the path "/about/us". onCreate fills in the
 * logo, the app version and three contact entries: the website, the official mail and the media
 * mail. It also wires three copy buttons, and each one hands a fixed field value to setClipboard.
 * setClipboard puts that text on the system clipboard and confirms it with a toast. The screen
 * keeps no state beyond the view references and the constant strings.
 */
package com.bytedance.personal.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.personal.R;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.SystemUtil;
import com.fenletia.common.views.NavWhiteBackView;

/**
 * The route path lets other modules start this screen through ARouter by path instead of referring
 * to the class.
 */
@Route(path = "/about/us")
public class AboutUsActivity extends AppCompatActivity {


    private NavWhiteBackView mNaviBackView;
    private ImageView ivLogo;
    private TextView tvBanben;
    private TextView officeTitleTv;
    private TextView officeUrlTv;
    private TextView officeMailTitleTv;
    private TextView officeMailUrlTv;
    private TextView mediaMailTitleTv;
    private TextView mediaMailUrlTv;
    private TextView copyUrlTv;
    private TextView copyOfficeMailUrlTv;
    private TextView copyMediaMailTitleTv;

    /**
     * Glide loads this remote image into ivLogo in onCreate, and the placeholder drawable stays
     * visible until the load finishes.
     */
    private final String logoUrl = "https://cdn.site.example/assets/logo/theme_logo.png";
    private final String officeTitle = "访问示例官网";
    private final String officeUrl = "https://www.site.example";

    /**
     * Each title and address pair is written into its own pair of TextViews in onCreate.
     */
    private final String officeMailTitle = "示例官方邮箱";
    private final String officeMailUrl = "info@site.example";


    /**
     * mediaMailUrl holds the same address as officeMailUrl, so both mail copy buttons place
     * identical text on the clipboard.
     */
    private final String mediaMailTitle = "示例媒体合作";
    private final String mediaMailUrl = "info@site.example";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);

        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this,true);

        mNaviBackView = findViewById(R.id.navi_view);
        mNaviBackView.setTitle("关于我们");

        ivLogo = findViewById(R.id.ivLogo);
        tvBanben = findViewById(R.id.tvBanben);
        officeTitleTv = findViewById(R.id.officeTitleTv);
        officeUrlTv = findViewById(R.id.officeUrlTv);
        officeMailTitleTv = findViewById(R.id.officeMailTitleTv);
        officeMailUrlTv = findViewById(R.id.officeMailUrlTv);
        mediaMailTitleTv = findViewById(R.id.mediaMailTitleTv);
        mediaMailUrlTv = findViewById(R.id.mediaMailUrlTv);
        copyUrlTv = findViewById(R.id.copyUrlTv);
        // Each copy button copies its constant field rather than reading the TextView, so editing
        // only the layout text would not change what gets copied.
        copyUrlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClipboard(officeUrl);
            }
        });

        copyOfficeMailUrlTv = findViewById(R.id.copyOfficeMailUrlTv);
        copyOfficeMailUrlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClipboard(officeMailUrl);
            }
        });

        copyMediaMailTitleTv = findViewById(R.id.copyMediaMailTitleTv);
        copyMediaMailTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClipboard(mediaMailUrl);
            }
        });

        // The placeholder shows while the logo downloads. Enabling cross-fade makes the loaded
        // image fade in over the placeholder instead of replacing it abruptly.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.item_bg_color);

        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        Glide.with(getBaseContext())
                .load(logoUrl)
                .transition(DrawableTransitionOptions.with(factory))
                .apply(requestOptions)
                .into(ivLogo);
        // The prefix means "current version". For example, a version name of 1.2.0 is shown as
        // "当前版本 1.2.0".
        tvBanben.setText("当前版本 " + SystemUtil.getVersionName(getApplicationContext()));
        officeTitleTv.setText(officeTitle);
        officeUrlTv.setText(officeUrl);

        officeMailTitleTv.setText(officeMailTitle);
        officeMailUrlTv.setText(officeMailUrl);


        mediaMailTitleTv.setText(mediaMailTitle);
        mediaMailUrlTv.setText(mediaMailUrl);

    }

    /**
     * Every copy uses the clip label "link", even for mail addresses. Setting the primary clip
     * replaces whatever the clipboard held, and the toast then stays for 1500 ms.
     */
    public void setClipboard(String desc) {
        ClipboardManager clip = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("link", desc);
        clip.setPrimaryClip(clipData);
        ToastUtils.show(getBaseContext(), "已复制到剪贴板", 1500);
    }
}
