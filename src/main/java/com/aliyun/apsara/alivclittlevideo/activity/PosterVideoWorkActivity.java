/*
 * Shows one user's list of videos as a routed page at "/video/list/work". onCreate styles the
 * status and navigation bars, has ARouter fill pageParameters, keeps the screen on, then calls
 * init and onSubscribe in that order. init reads a JSON string of page parameters and hands its
 * values to a VideoListFragment placed in the emptyView container. The page closes on its back
 * button or when an "exitUserWorkPage" event is posted on LiveEventBus. Permission results are
 * passed on to the hosted fragments.
 */
package com.aliyun.apsara.alivclittlevideo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.fragment.VideoListFragment;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.utils.AndroidWorkaround;
import com.fenletia.common.utils.StatusBar;

import java.util.Date;

@Route(path = "/video/list/work")
public class PosterVideoWorkActivity extends AppCompatActivity implements View.OnClickListener {
    @Autowired
    public String pageParameters;
    private View rootNav;
    private View navBack;
    private static final String TAG = "PosterVideoWorkActivity";
    /**
     * Default opening mode passed to the fragment when pageParameters has no avatarOpenType key.
     */
    private int avatarOpenType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_video_work);
        StatusBar.setTransparentStatusBar(PosterVideoWorkActivity.this);
        StatusBar.setAndroidNativeLightStatusBar(PosterVideoWorkActivity.this, false);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // This must come before init, which parses pageParameters; without the injection the field
        // would still be null there.
        ARouter.getInstance().inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        init();
        onSubscribe();
    }

    protected void init() {
        rootNav = findViewById(R.id.rootNav);
        // The navigation row spans the full screen width and is 50dp tall, with a top margin of
        // the status bar height so it sits below the status bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getWidth(getBaseContext()), DensityUtils.dip2px(getBaseContext(), 50));
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(getBaseContext()), 0, 0);
        rootNav.setLayoutParams(layoutParams);
        navBack = findViewById(R.id.navBack);
        navBack.setOnClickListener(this);

        // pageParameters is read as a JSON object, e.g. {"tagType":1,"uid":5,"materialId":9}.
        // Without an avatarOpenType key this gives a fragment built with (1, 5, 9, 2). tagType,
        // uid and materialId are passed to the fragment without null checks.
        JSONObject data = JSONObject.parseObject(pageParameters);
        if (data.getInteger("avatarOpenType") != null) {
            avatarOpenType = data.getInteger("avatarOpenType");
        }

        VideoListFragment videoListFragment = new VideoListFragment(data.getInteger("tagType"), data.getLong("uid"), data.getLong("materialId"), avatarOpenType);
        // The transaction replaces any fragment already in emptyView; commitAllowingStateLoss
        // commits even after the activity state is saved, in which case the change may be lost if
        // the state is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emptyView, videoListFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: " + new Date());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + new Date());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to every fragment the support manager holds, so a fragment that
        // asked for a permission gets the answer.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navBack) {
            finish();
        }
    }

    /**
     * Any value posted on "exitUserWorkPage", true or false, closes this page; with the activity
     * as lifecycle owner, the observer is tied to the activity's lifecycle.
     */
    public void onSubscribe() {
        LiveEventBus
                .get("exitUserWorkPage", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        PosterVideoWorkActivity.this.finish();
                    }
                });
    }
}
