/*
 * MainActivity hosts a two-page pager, with the home app fragment at 0 and the poster container at
 * 1, and acts as the hub for app-wide event-bus traffic, IM login, push registration, remote
 * config, update checks and video publishing. initAllMembersView builds the fragments, pager, page
 * listener, event subscriptions and view models in that order. It then logs back into IM, decides
 * per device whether to register push, and fires the startup requests. Publishing runs as a chain
 * of asynchronous steps. A "publishDoing" event stores the publish data and attaches an upload
 * overlay, which asks the app server for upload credentials. The overlay then uploads the files,
 * the listener sends the returned ids back to the app server, and the publish result updates the
 * overlay. The fields publishCreateData and mAlivcVideoUploadView carry the state that these steps
 * share.
 */
package com.fenletia.apsara.svideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.apsara.alivclittlevideo.entity.req.REQVideoUploadAuthEntity;
import com.aliyun.apsara.alivclittlevideo.entity.resp.RESPVodUploadAuthEntity;
import com.aliyun.apsara.alivclittlevideo.fragment.VideoListFragment;
import com.aliyun.apsara.alivclittlevideo.view.upload.AlivcVideoUploadView;
import com.aliyun.apsara.alivclittlevideo.view.video.OnUploadCompleteListener;
import com.aliyun.apsara.alivclittlevideo.viewmodel.VideoPublishViewModel;
import com.aliyun.svideo.common.entity.VideoPublishCreateEntity;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.receiver.PushMessageDispatcher;
import com.bytedance.message.utils.IMKit;
import com.bytedance.message.utils.PushKit;
import com.bytedance.message.viewmodel.IMViewModel;
import com.bytedance.personal.fragment.PosterFragment;
import com.bytedance.personal.viewmodel.UserLoginViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.fenletia.apsara.configlib.config.RecordConfig;
import com.fenletia.apsara.configlib.config.ShareConfig;
import com.fenletia.apsara.configlib.config.TaskConfig;
import com.fenletia.apsara.svideo.R;
import com.fenletia.apsara.svideo.adapter.AppViewPagerAdapter;
import com.fenletia.apsara.svideo.dialog.FirstLoginDialogFragment;
import com.fenletia.apsara.svideo.fragment.home.AppFragment;
import com.fenletia.apsara.svideo.fragment.home.PosterContainerFragment;
import com.fenletia.apsara.svideo.viewmodel.ConfigViewModel;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.PostPushToken;
import com.fenletia.common.entity.req.REQActionLogEntity;
import com.fenletia.common.fragment.MyBaseFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.support.NoScrollViewPager;
import com.fenletia.common.update.AppUpdate;
import com.fenletia.common.utils.AndroidWorkaround;
import com.fenletia.common.utils.BrandUtil;
import com.fenletia.common.utils.NotificationUtil;
import com.fenletia.common.utils.ShareUtil;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.SystemUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.viewmodel.ActionViewModel;
import com.fenletia.common.viewmodel.AppUpdateViewModel;
import com.fenletia.common.viewmodel.TaskViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Id of a helper view that setStatusBar looks up under the content view and hides when
     * present.
     */
    private static final int FAKE_TRANSLUCENT_VIEW_ID = R.id.statusbarutil_translucent_view;
    private static final String TAG = "MainActivity";
    private NoScrollViewPager viewPager;
    /**
     * List order fixes the pager positions: index 0 is appFragment and index 1 is
     * posterContainerFragment. onPageSelected and several event handlers hard-code 1 as the poster
     * page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AppFragment appFragment;
    private PosterFragment posterFragment;
    private AppViewPagerAdapter viewPagerAdapter;
    private PosterContainerFragment posterContainerFragment;
    // 首页ViewPager监听到的posterId
    private long currentPosterId;
    // 首页当前选中的Fragment对象
    private MyBaseFragment homeCurrentSubFragment = new VideoListFragment(1, 0L, 0L, 1);

    private UserLoginViewModel loginViewModel;
    private AppUpdateViewModel updateViewModel;
    private ActionViewModel actionViewModel;
    private ConfigViewModel mConfigViewModel;
    private VideoPublishViewModel videoPublishViewModel;
    private IMViewModel imViewModel;
    private TaskViewModel taskViewModel;
    private boolean isInitViews = false;
    /**
     * 阿里云视频上传Window View
     */
    private AlivcVideoUploadView mAlivcVideoUploadView;
    private String mComposeOutputPath = "";
    /**
     * Pending publish shared across the asynchronous upload steps. It is set in publishCreateWork
     * and cleared on a publish result or an upload failure, and the upload listener checks it for
     * null before using it.
     */
    private VideoPublishCreateEntity publishCreateData;
    //构建上传的ROOT View
    private FrameLayout mRootView;
    /**
     * Must be decided before setupSubscribe runs, because it gates whether the navigation bar
     * colour subscription is registered at all.
     */
    private boolean isNavigationBar = false;
    private Handler mHandler = new Handler();

    /**
     * Starts true and is cleared by the device checks in initAllMembersView. IMReLogin is called
     * before those checks, so its already-logged-in branch, which runs synchronously, reads the
     * initial true.
     */
    private boolean isRegPush = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Order matters here. The pager must exist before setupListener and setupSubscribe touch it.
     * setupViewModel must run before IMReLogin, which uses imViewModel, and before the task,
     * report and update calls at the end, which use view models it creates.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, false);

        // 兼容带底部导航栏手机出现状态栏占位问题
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
            // Black matches the colour the setNavigationBarColor subscription applies for true,
            // which is what page 0 posts.
            getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.black));
            isNavigationBar = true;
        }

        // 前置加载后台配置信息
        ShareConfig.getInstance();
        RecordConfig.getInstance();

        // Container that the full-screen upload overlay is later added to in initUploadView.
        mRootView = findViewById(R.id.rootView);

        setupFragments();
        setupViewPager();
        setupListener();
        setupSubscribe();
        setupViewModel();
        // Runs after setupViewModel because both branches call imViewModel.loadConversation.
        IMReLogin();

        // 各大华为其他厂商推送问题处理
        if (SystemUtil.getPhoneBrand().equals("HUAWEI")) {
            // Within this brand, four listed models, and any device whose build version string
            // equals "9", skip push registration. In the else-if chain, the last model check is
            // reached only when the version is not "9".
            if (SystemUtil.getPhoneModel().equals("VCE-AL00")) {
                isRegPush = false;
            } else if (SystemUtil.getPhoneModel().equals("ART-AL00x")) {
                isRegPush = false;
            } else if (SystemUtil.getPhoneModel().equals("HLK-AL00")) {
                isRegPush = false;
            } else if (SystemUtil.getPhoneModel().equals("SPN-AL00")) {
                isRegPush = false;
            } else if (SystemUtil.getBuildVersion().equals("9")) {
                Log.d(TAG, SystemUtil.getPhoneModel() + "- 不注册推送服务");
                isRegPush = false;
            } else if (SystemUtil.getPhoneModel().equals("JKM-AL00b")) {
                Log.d(TAG, SystemUtil.getPhoneModel() + "- 畅享9不注册推送服务");
                isRegPush = false;
            }

        }

        // Each remaining brand check clears the flag on its own. String.equals is case-sensitive,
        // so a brand string that differs only in case still registers.
        if (SystemUtil.getPhoneBrand().equals("HONOR")) {
            isRegPush = false;
        }

        if (SystemUtil.getPhoneBrand().equals("samsung")) {
            isRegPush = false;
        }

        if (BrandUtil.isBrandXiaoMi()) {
            isRegPush = false;
        }

        if (SystemUtil.getPhoneBrand().equals("blackshark")) {
            isRegPush = false;
        }

        if (SystemUtil.getPhoneBrand().equals("Lenovo")) {
            isRegPush = false;
        }
        if (SystemUtil.getPhoneBrand().equals("OnePlus")) {
            isRegPush = false;
        }

        // 注册TPNS服务
        if (isRegPush) {
            // Registration runs whether or not anyone is logged in. The device token is uploaded
            // only when a stored user exists; see regTPNSPush.
            regTPNSPush();
        }

        // 接收腾讯TPNS推送的消息
        if (getIntent() != null) {
            // Passes the launching intent to the dispatcher so that an IM message carried by it is
            // handled on startup.
            PushMessageDispatcher.handleIMMessage(getIntent());
        }

        // 视频播放屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isInitViews = true;
        // 检查一下帖子-任务各状态
        if (!TextUtils.isEmpty(TokenUtil.getToken(this))) {
            // Only attempted when a token is stored. The loginSuccess handler reloads it after a
            // later login.
            taskViewModel.loadIntegralFinishStatus();
        }
        // 上报启动APP
        reportAction(TAG);
        // 检查APP更新
        if (updateViewModel != null) {
            // The result is handled by the update observer in setupViewModel.
            updateViewModel.loadUpdateInfo();
        }
        // 检测APP通知权限
        checkNoticePhoneSetting();

    }

    /**
     * 初始化各种ViewModel
     */
    private void setupViewModel() {
        // Every view model here is scoped to this activity through ViewModelProvider(this). A
        // fragment that asks for the same class with the activity as owner therefore gets the same
        // instance.
        imViewModel = new ViewModelProvider(this).get(IMViewModel.class);
        imViewModel.getConversationProvider().observe(this, conversationProvider -> {
            Log.e(TAG, "conversationProvider: " + conversationProvider.getDataSource() + "，date：" + new Date());
        });

        // Re-posting the count on "TIM_UNREAD" lets other screens show it without holding this
        // view model.
        imViewModel.getUnreadCount().observe(this, unreadCount -> {
            // 发布IM未读消息数量到全局
            LiveEventBus.get("TIM_UNREAD").post(unreadCount);
        });

        // 实例化IM相关的监听器
        imViewModel.initIMEventListener();
        // 监听未读消息的数量
        imViewModel.addUnreadWatcher();

        loginViewModel = new ViewModelProvider(this).get(UserLoginViewModel.class);

        mConfigViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);

        // Only code 200 updates RecordConfig. Any other code leaves the previous limits in place.
        mConfigViewModel.getRecordConfig().observe(this, t -> {
            if (t.getCode() == 200) {
                // 更新导入和录制视频的时长限制
                RecordConfig.getInstance().setImportMaxDuration(t.getData().getImportMaxDuration());
                RecordConfig.getInstance().setImportMinDuration(t.getData().getImportMinDuration());
                RecordConfig.getInstance().setMaxDuration(t.getData().getMaxDuration());
                RecordConfig.getInstance().setMinDuration(t.getData().getMinDuration());

            }
        });
        // Same rule as above: non-200 responses keep the current share flags.
        mConfigViewModel.getShareConfig().observe(this, t -> {
            if (t.getCode() == 200) {
                ShareConfig.getInstance().setArticle(t.getData().isArticleShare());
                ShareConfig.getInstance().setPoster(t.getData().isPosterShare());
                ShareConfig.getInstance().setVideo(t.getData().isVideoShare());
            }
        });
        // 加载配置的数据
        mConfigViewModel.loadRecordConfig();
        mConfigViewModel.loadShareConfig();

        updateViewModel = new ViewModelProvider(this).get(AppUpdateViewModel.class);
        // Example: with local code 105, a response with hasUpdate true and version 106 runs
        // AppUpdate.check. Version 105, or hasUpdate false, does nothing.
        updateViewModel.getUpdateInfo().observe(this, updateInfo -> {
            // 获取APP当前版本号
            int localAppCode = SystemUtil.getVersionCode(getApplicationContext());

            Log.d("localAppCode", "localAppCode=>: " + localAppCode);
            if (updateInfo.hasUpdate) {
                if (updateInfo.getVersionCode() > localAppCode) {
                    new AppUpdate().check(MainActivity.this);
                }
            }
        });


        actionViewModel = new ViewModelProvider(this).get(ActionViewModel.class);

        taskViewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        // Requires both code 200 and non-null data. Listeners are told through "setTaskConfig"
        // only after TaskConfig holds the new status.
        taskViewModel.getIntegralFinishStatus().observe(this, t -> {
            if (t.getCode() == 200 && t.getData() != null) {
                Log.w(TAG, "Task任务初始化配置器=>" + new Date());
                // 任务通知
                TaskConfig.getInstance().setIntegralFinishStatus(t.getData());
                // 注册全局
                LiveEventBus.get("setTaskConfig").post(true);
            }
        });

    }

    /**
     * 将权限申请结果分发给各个子Fragment
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: ");
        // Only fragments attached directly to this activity's manager are visited. Fragments
        // nested inside them receive the result only if their parents forward it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) return;
        for (Fragment fmt : fragments) {
            if (fmt != null) {
                fmt.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initPath() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so shared share resources are released only once this
        // activity is being destroyed.
        ShareUtil.release();
    }

    /**
     * Add order defines the pager positions, so it must stay in step with the position checks in
     * onPageSelected and the event handlers.
     */
    private void setupFragments() {
        appFragment = new AppFragment();
        posterContainerFragment = PosterContainerFragment.newInstance();
        fragments.add(appFragment);
        fragments.add(posterContainerFragment);

    }

    private void setupViewPager() {
        // The adapter pages over the same list instance filled by setupFragments, so
        // setupFragments must run first.
        viewPagerAdapter = new AppViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(viewPagerAdapter);
        // The app opens on the home video page, where paging to the poster page is on. An
        // AppViewPagerScrollState event turns it off or on again.
        viewPager.setNoScroll(false);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setupListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e(TAG, "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                // 设计状态栏颜色
                Log.e(TAG, "APP - viewPager: " + position);
                // Page 1 is the poster page. It posts the home status bar colour, switches the
                // navigation bar to white (false) and asks for poster data for currentPosterId.
                // Any other position restores the black navigation bar and dark status bar icons
                // via setStatusBar(false).
                if (position == 1) {
                    LiveEventBus.get("setHomeStatusBarColor").post(true);
                    LiveEventBus.get("setNavigationBarColor").post(false);
                    LiveEventBus.get("DO_FILL_POSTER_DATA").post(currentPosterId);
                } else {
                    LiveEventBus.get("clearHomeStatusBarColor").post(true);
                    LiveEventBus.get("setNavigationBarColor").post(true);
                    setStatusBar(false);
                }

                // Called for both pages after the bar colours are posted.
                donePlayerState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 用于监听滑动的各种状态，开始滑动、滑动中、结束滑动
                Log.e(TAG, "onPageScrollStateChanged: " + state);
            }
        });

    }

    /**
     * viewpager是否滑动到Poster页面来决定Video播放状态
     */
    private void donePlayerState(int position) {
        // The posted value is true exactly when position is 0 and false for the poster page.
        if (homeCurrentSubFragment instanceof VideoListFragment) {
            if (position == 0) {
                LiveEventBus.get("homeInOutPoster").post(true);
            } else {
                LiveEventBus.get("homeInOutPoster").post(false);
            }
        }
    }

    /**
     * 这里是所有订阅的订阅发布中心
     */
    public void setupSubscribe() {

        // 底部导航栏颜色
        if (isNavigationBar) {
            // Registered only when the device has a navigation bar. On other devices,
            // "setNavigationBarColor" events get no observer in this activity.
            LiveEventBus.get("setNavigationBarColor", Boolean.class).observe(this, s -> {
                if (s) {
                    getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this.getBaseContext(), R.color.black));
                } else {
                    getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this.getBaseContext(), R.color.white));
                }
            });
        }

        // 首页滑动
        LiveEventBus.get("AppViewPagerScrollState", Boolean.class).observe(this, s -> {
            Log.i(TAG, "控制viewpager滚动: " + s);
            // true (the home video page shows) allows paging to the poster page and false locks it.
            viewPager.setNoScroll(!s);
        });

        // 顶部搜索
        LiveEventBus.get("SEARCH_VIEW", Boolean.class).observe(this, s -> {
            // 跳转到搜索界面
            ARouter.getInstance().build("/home/search").navigation();
        });

        // 订阅监听Home列表播放当前视频更新的id
        LiveEventBus.get("homeVideoPositionUpdate", Long.class).observe(this, posterId -> {
            Log.i(TAG, "获取最新的视频索引所属的poster: " + posterId);
            // Stored for onPageSelected and also pushed to the container right away, so the poster
            // page already holds the current video's poster before the user swipes.
            currentPosterId = posterId;
            if (posterContainerFragment != null) {
                // 播放视频时自动显示视频对应的poster的内容
                posterContainerFragment.setFragmentData(currentPosterId);
            }
        });

        // 订阅监听Home页面切换
        LiveEventBus.get("homeViewPagerItemUpdate", Integer.class).observe(this, pos -> {
            Log.i(TAG, "homeViewPagerItemUpdate: " + pos);
            // Scrolls smoothly to the posted position. ViewPager clamps values outside 0..1 to the
            // nearest page.
            viewPager.setCurrentItem(pos, true);
        });

        // 监听点击头像跳转到对应的virtual user浏览帖子记录
        LiveEventBus.get("homeVideoAvatarClick", Long.class).observe(this, id -> {
            // The container is loaded with the avatar's id first. Switching from page 0 to 1 then
            // fires onPageSelected, which also posts DO_FILL_POSTER_DATA with currentPosterId.
            if (posterContainerFragment != null) {
                posterContainerFragment.setFragmentData(id);
            }
            viewPager.setCurrentItem(1, true);
        });

        // 监听推送的消息(Ext内容)
        LiveEventBus.get("pushMessageExt", String.class).observe(this, message -> {
            // 延迟处理推送消息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The message is dispatched 1500 ms after the event, using a Handler created
                    // on the thread that delivered it.
                    PushMessageDispatcher.handleTPNSPushMessage(message);
                }
            }, 1500L);
        });

        // 首页获取登录成功的事件总线
        LiveEventBus.get("loginSuccess", User.class).observe(this, user -> {
            // Each login runs, in order, the IM login, push registration when allowed, the
            // first-login dialog and a task status reload.
            Log.i(TAG, "首页监听登录成功: " + user.getId());
            // 开始登录IM服务流程
            IMLogin(user);
            // 注册推送服务
            if (isRegPush) {
                regTPNSPush();
            }

            // 首次登陆弹窗
            if ("1".equals(user.getFirstLog())){
                // The dialog appears only when getFirstLog equals "1". Comparing from the literal
                // side keeps a null value from throwing.
                FirstLoginDialogFragment firstLoginDialogFragment = new FirstLoginDialogFragment();
                firstLoginDialogFragment.show(getSupportFragmentManager(), "FirstLoginDialogFragment");
            }

            if (taskViewModel != null) {
                taskViewModel.loadIntegralFinishStatus();
            }
        });

        // 发布视频数据
        LiveEventBus.get("publishDoing", VideoPublishCreateEntity.class).observe(this, (data) -> {
            // Every publish request goes through publishCreateWork, which starts the upload chain.
            publishCreateWork(data);
        });

    }

    /**
     * 登录腾讯IMService
     */
    protected void IMLogin(User user) {
        // The user id is sent as a decimal string with the stored IM signature. On failure the
        // error is only logged; the only other login attempt in this class is IMReLogin during
        // initAllMembersView.
        IMKit.getInstance().login(String.valueOf(user.getId()), user.getImSign(), new IMKit.LoginCallBack() {
            @Override
            public void onSuccess(Object t) {
                Log.i(TAG, "onSuccess: " + t);
                // 登录成功更新部分IM用户信息
                IMKit.getInstance().setUserProfile(user.getUserName(), user.getUserThumbUrl());
                // 开始提交各家厂商的离线推送券
                if (isRegPush) {
                    // Vendor push tokens are submitted only after a successful login and only when
                    // the device kept isRegPush.
                    IMKit.getInstance().prepareThirdPushToken(getBaseContext());
                }
                // 加载IM会话列表
                imViewModel.loadConversation();

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "IM登录失败 - module：" + module + ", errCode：" + errCode + "，errMsg：" + errMsg);
            }
        });
    }

    /**
     * 检测IM服务是否连接中
     */
    public void IMReLogin() {
        // An existing IM session only reloads conversations. Otherwise the stored user logs in
        // again, and with no stored user nothing happens.
        if (IMKit.getInstance().loginStatus()) {
            Log.i(TAG, "IM用户已登录 - 获取会话列表 ");
            // 开始提交各家厂商的离线推送券
            if (isRegPush) {
                IMKit.getInstance().prepareThirdPushToken(this);
            }
            // 加载IM会话列表
            imViewModel.loadConversation();
        } else {
            User currentUser = TokenUtil.getUserInfo(MainActivity.this);
            if (currentUser == null) {
                return;
            }
            // This path calls TUIKit.login directly rather than IMKit.login, so setUserProfile is
            // not called after a re-login.
            TUIKit.login(String.valueOf(currentUser.getId()), currentUser.getImSign(), new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.i(TAG, "IM重新登录成功: " + data);
                    // 开始提交各家厂商的离线推送券
                    if (isRegPush) {
                        IMKit.getInstance().prepareThirdPushToken(MainActivity.this);
                    }
                    // 加载IM会话列表
                    imViewModel.loadConversation();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e(TAG, "IM重新登录失败 - module：" + module + ", errCode：" + errCode + "，errMsg：" + errMsg);
                }
            });
        }
    }

    /*
     * 注册TPNS服务
     */
    protected void regTPNSPush() {
        // The callback value t is the device token. If no user is stored yet, it is not synced;
        // the loginSuccess handler calls this method again after login.
        PushKit.getInstance().regPush(new PushKit.PushRegisterCallBack() {
            @Override
            public void onSuccess(Object t, int c) {
                // 腾讯云推送TPNS推送registerDeviceToken
                Log.i(TAG, "TPNS注册成功，设备token为：" + t);
                // 同步本地 - 推送券
                if (TokenUtil.getUserInfo(getBaseContext()) != null) {
                    // loginViewModel is non-null here because both startup and loginSuccess reach
                    // this method after setupViewModel.
                    loginViewModel.updatePushToken(new PostPushToken(t.toString()));
                }
            }

            @Override
            public void onFail(Object t, int errCode, String errMsg) {
                Log.i(TAG, "TPNS注册失败，错误码：" + errCode + ",错误信息：" + errMsg);
            }
        });
    }

    /**
     * 加入视频上传By编辑完成后得到的任务数据
     */
    protected void publishCreateWork(VideoPublishCreateEntity publishCreateData) {
        Log.i(TAG, "publishCreateWork:编辑后的特效配置文件地址，用户合成视频=> " + publishCreateData.getOutPutPath());
        Log.i(TAG, "publishCreateWork:封面地址=>" + publishCreateData.getThumbnailPath());
        Log.i(TAG, "publishCreateWork:视频描述=> " + publishCreateData.getDescribe());

        // A publish without a cover path is dropped without any message. TextUtils.isEmpty treats
        // null and "" alike.
        if (TextUtils.isEmpty(publishCreateData.getThumbnailPath())) {
            return;
        }

        // Replaces any publish still in flight, so a second event before the first finishes
        // changes the data the upload listener will use.
        this.publishCreateData = publishCreateData;
        // 初始化上传阿里云上传ViewModel，视频信息提交APP_Server发布（视频播放状态）
        initVideoPublishViewModel();
        // 加入视频上传的View
        initUploadView();
    }

    /**
     * 初始化一些有关视频获取上传服务器的凭证信息
     */
    protected void initVideoPublishViewModel() {
        // Observers are attached only once. Later publishes reuse this view model and its
        // observers.
        if (videoPublishViewModel == null) {
            videoPublishViewModel = new ViewModelProvider(this).get(VideoPublishViewModel.class);
            // 获取视频上传的服务器凭证返回
            videoPublishViewModel.getVideoUploadAuth().observe(this, t -> {
                if (t.getCode() == 200) {
                    videoUploadAuthCallBack(t.getData());
                } else {
                    // On failure the server message is shown and the chain stops here; the overlay
                    // stays attached.
                    ToastUtils.show(getBaseContext(), t.getMsg(), 1, 1550);
                }
            });

            // 获取视频发布服务器发布结果的返回
            videoPublishViewModel.getVideoPublishResult().observe(this, t -> {
                requestVideoPublishCallBack(t);
            });
        }
    }

    /**
     * 加入视频上传View到当前布局
     */
    protected void initUploadView() {
        // A new overlay is built only when none exists. Success nulls the field, so the next
        // publish builds a fresh one, while after a failure the existing one is reused.
        if (mAlivcVideoUploadView == null) {
            mAlivcVideoUploadView = new AlivcVideoUploadView(this);
            mAlivcVideoUploadView.setOnUploadCompleteListener(new MyUploadCompleteListener(this));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mRootView.addView(mAlivcVideoUploadView, params);
        }
        // New credentials are requested for every publish, even when the overlay is reused.
        videoUploadAuthRequest();
    }

    /**
     * 向自己APP服务器请求上传凭证，注意这里不是直接上传到阿里云服务器的
     */
    protected void videoUploadAuthRequest() {
        // 短视频上传服务凭证提交凭证
        String fileName = System.currentTimeMillis() + "_output_compose_video.mp4";
        // 传入视频名称、类型
        videoPublishViewModel.requestVideoUploadAuth(new REQVideoUploadAuthEntity(fileName, "video"));
    }

    /**
     * 视频上传到自己APP服务器回调,拿到阿里云上传的AK,使用阿里云SDK进行上传
     */
    protected void videoUploadAuthCallBack(RESPVodUploadAuthEntity data) {
        // The local compose output, thumbnail and description come from publishCreateData. The
        // video and image ids, addresses and auths come from the server response. The upload
        // outcome arrives in MyUploadCompleteListener.
        if (mAlivcVideoUploadView != null) {
            mAlivcVideoUploadView.startUpload(
                    publishCreateData.getOutPutPath(),
                    data.getVideoId(),
                    data.getVideoUploadAddress(),
                    data.getVideoUploadAuth(),
                    publishCreateData.getDescribe(),
                    publishCreateData.getThumbnailPath(),
                    // 封面图片的信息，ID，URL，上传地址，凭证信息
                    data.getImageId(),
                    data.getImageURL(),
                    data.getImageUploadAddress(),
                    data.getImageUploadAuth());
        }
    }

    /**
     * 向APP服务器传递视频文件名称，视频阿里云ID，视频描述信息
     */
    protected void requestVideoPublish() {
        // Reached from the upload listener after it has written the uploaded video id and image
        // URL into publishCreateData.
        videoPublishViewModel.requestVideoPublish(publishCreateData);
    }

    /**
     * 阿里云视频提交到APP服务器的结果返回
     */
    protected void requestVideoPublishCallBack(FFResponse<String> t) {
        // On success the overlay shows success and the publish type is broadcast on
        // "publishPostSuccess". Both references are then dropped; this code does not remove the
        // overlay from mRootView.
        if (t.getCode() == 200) {
            mAlivcVideoUploadView.showSuccess();
            // 提交成功全局发布事件
            LiveEventBus.get("publishPostSuccess").post(publishCreateData.getPublishType());
            // 手动释放资源
            mAlivcVideoUploadView = null;
            publishCreateData = null;

            // The logged view reference is always null here, because the field was cleared just
            // above.
            Log.i(TAG, "视频提交app服务器成功: UploadView对象=>" + mAlivcVideoUploadView);
        } else {
            // On failure the data is cleared but the overlay is kept to show the resource text
            // followed by the server message.
            publishCreateData = null;
            mAlivcVideoUploadView.showFailed(getResources().getString(R.string.alivc_little_main_tip_publish_error) + t.getMsg());
        }
    }

    /**
     * 记录日志
     */
    protected void reportAction(String message) {
        // Sends the app version code as a string together with the message. Nothing is sent before
        // setupViewModel has created actionViewModel.
        if (actionViewModel != null) {
            actionViewModel
                    .reportLogAction(new REQActionLogEntity(String.valueOf(SystemUtil.getVersionCode(this)), message));
        }
    }

    // 修改设置页面状态栏的颜色
    protected void setStatusBar(boolean lightStatusBar) {
        // Reapplies transparency and the requested icon style, then hides the helper view if one
        // exists under the content view.
        StatusBar.setTransparentStatusBar(MainActivity.this);
        StatusBar.setAndroidNativeLightStatusBar(MainActivity.this, lightStatusBar);
        ViewGroup contentView = findViewById(android.R.id.content);
        final View fakeTranslucentView = contentView.findViewById(FAKE_TRANSLUCENT_VIEW_ID);
        if (fakeTranslucentView != null) {
            Log.w(TAG, "setStatusBar: 将状态栏view隐藏");
            fakeTranslucentView.setVisibility(View.GONE);
        }
    }

    /**
     * 检测消息通知开关状态
     */
    private void checkNoticePhoneSetting() {
        // Checked on every initAllMembersView call, so the prompt returns at each launch while
        // notifications stay disabled.
        if (!NotificationUtil.isEnable(getApplication())) {
            new QMUIDialog.MessageDialogBuilder(this).setTitle("提示")
                    .setMessage("请在“通知”中打开通知权限").setSkinManager(QMUISkinManager.defaultInstance(getBaseContext()))
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).addAction(0, "去设置", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    // The dialog is dismissed before opening the settings page, so it is not left
                    // open behind it.
                    dialog.dismiss();
                    // 跳转到通知设置页面
                    NotificationUtil.jumpToSetNoticePage(getApplication());
                }
            }).create(R.style.QMUI_Dialog).show();

        }

    }

    /**
     * 阿里云视频上传事件
     */
    private static class MyUploadCompleteListener implements OnUploadCompleteListener {
        /**
         * Holds the activity weakly so upload callbacks do not keep it alive. If the activity is
         * already gone, both callbacks do nothing.
         */
        WeakReference<MainActivity> weakReference;

        MyUploadCompleteListener(MainActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(String videoId, String aliyunImageUrl, String describe) {
            Log.i(TAG, "视频上传成功:videoId=> " + videoId + "，imageUrl=>" + aliyunImageUrl + ",describe=>" + describe);
            if (weakReference != null) {
                MainActivity activity = weakReference.get();
                // A result that arrives after publishCreateData has been cleared is discarded, and
                // no publish request is sent.
                if (activity != null && activity.publishCreateData != null) {
                    // 提交到自己APP服务器时使用
                    activity.publishCreateData.setAliYunImageUrl(aliyunImageUrl);
                    activity.publishCreateData.setAliYunVideoId(videoId);
                    // Continues the chain by submitting the publish to the app server.
                    activity.requestVideoPublish();
                }
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            // 视频上传失败处理
            Log.i(TAG, "视频上传失败: " + code + "，msg:" + msg);
            if (weakReference != null) {
                MainActivity activity = weakReference.get();
                if (activity != null) {
                    // 视频上传Aliyun服务器失败事件上报
                    activity.reportAction("阿里云视频上传失败，错误码：" + code + "，msg：" + msg);

                    // Clearing the data means any later success callback for this upload is
                    // ignored by onSuccess.
                    activity.publishCreateData = null;
                    activity.mAlivcVideoUploadView.showFailed(activity.getResources()
                            .getString(R.string.alivc_little_main_tip_publish_error) + msg);
                }
            }
        }
    }

}
