/*
 * Hosts one screen for capturing or picking media, then routes the selection to an image publisher
 * or a video editor. onCreate rebuilds the recording settings from intent extras and checks
 * runtime permissions; once they are granted, a recording fragment or a media-picker fragment is
 * shown in a shared container, switched by three tabs. Picked items arrive through
 * SelectMediaPickerViewModel and fill a horizontal strip; "next" sends image-only selections to
 * ImagesPublishActivity and transcodes mixed selections before opening EditorActivity. Tapping a
 * video cover opens the crop screen, whose result rewrites that item. Event-bus observers close
 * the screen after publishing, and a phone-state listener, live between onStart and onStop, mutes
 * recording during calls.
 */
package com.aliyun.svideo.recorder.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.common.utils.MySystemParams;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.svideo.base.widget.ProgressDialog;
import com.aliyun.svideo.common.entity.VideoPublishCreateEntity;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.PermissionUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.svideo.crop.AliyunVideoCropActivity;
import com.aliyun.svideo.crop.bean.AlivcCropInputParam;
import com.aliyun.svideo.crop.bean.AlivcCropOutputParam;
import com.aliyun.svideo.editor.Transcoder;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import com.aliyun.svideo.editor.editor.EditorActivity;
import com.aliyun.svideo.media.MediaInfo;
import com.aliyun.svideo.record.R;
import com.aliyun.svideo.recorder.adapter.MediaPickerSelectedAdapter;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideo.recorder.bean.RenderingMode;
import com.aliyun.svideo.recorder.bean.VideoDisplayParam;
import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;
import com.aliyun.svideo.recorder.fragment.AlivcSvideoRecordFragment;
import com.aliyun.svideo.recorder.fragment.MediaPickerFragment;
import com.aliyun.svideo.recorder.images.activity.ImagesPublishActivity;
import com.aliyun.svideo.recorder.util.FixedToastUtils;
import com.aliyun.svideo.recorder.util.NotchScreenUtil;
import com.aliyun.svideo.recorder.util.voice.PhoneStateManger;
import com.aliyun.svideo.recorder.viewmodel.SelectMediaPickerViewModel;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.configlib.config.RecordConfig;
import com.fenletia.common.utils.AndroidWorkaround;
import com.fenletia.common.utils.StatusBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 创建素材（包含拍摄视频和照片、选择照片和视频）
 */
public class CreateMaterialActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = CreateMaterialActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private MediaPickerSelectedAdapter mAdapter;

    /**
     * Its view id is overwritten in onCreate with mFragmentContainerId, so every fragment
     * transaction in this class targets this view.
     */
    private View container;//创建素材的容器

    private View closeView; //关闭按钮

    private View bottomView; // 已选择View

    /**
     * createFragment and clearFragment look fragments up by this id, and initFragment adds
     * fragments to the same view through container.getId().
     */
    private int mFragmentContainerId;//创建素材的容器
    private FragmentManager fragmentManager;
    private Button nextBtn; //下一步

    private XTabLayout tabLayout; //选择tab
    /**
     * Only initFragment sets this: 0 means the recording fragment, 1 means the media picker. The
     * photo tab also sets 0. Call muting, the in-call toast and the play-result cleanup act only
     * while it is 0.
     */
    private int currentFragment = 0; // 当前Fragment, 0为拍视频
    /**
     * A RESULT_OK carrying this request code makes onActivityResult clear all recorded parts and
     * finish the activity.
     */
    private final static int REQUEST_CODE_PLAY = 2002;
    /**
     * Shown by onRestart while a call is active on the recording tab; onPause cancels it and
     * clears the field.
     */
    private Toast phoningToast;
    /**
     * Created and registered in onStart, then unregistered and set back to null in onStop, so
     * calls are watched only while the screen is started.
     */
    private PhoneStateManger phoneStateManger;
    /**
     * 是否正在打电话
     */
    private boolean isCalling = false;
    // android 6.0 以上需要动态申请权限
    String[] permission = {
            //相机权限
            Manifest.permission.CAMERA,
            //录音权限
            Manifest.permission.RECORD_AUDIO,
            //保存文件到SD卡的权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            //定位权限
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Passed with the permission request and matched in onRequestPermissionsResult; results with
     * any other code are ignored there.
     */
    public static final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * 配置信息
     */
    private AlivcRecordInputParam mInputParam;
    /**
     * The label order fixes the tab positions that onTabSelected switches on: 0 shoots video, 1
     * takes photos, 2 opens the album.
     */
    private List<String> tabBarItems = new ArrayList<>();
    /**
     * checkHasVideoItem writes this right before calling videoEditFlow, which reads it to block an
     * over-long selection.
     */
    private boolean isReachedMaxDuration = false;

    /**
     * Milliseconds. The 30 s default is replaced in onCreate by the configured import limit, and
     * it is divided by 1000 for the seconds shown in the toast.
     */
    private int maxImportTime = 30 * 1000;

    /**
     * 视频操作
     */
    private ProgressDialog progressDialog;
    /**
     * Created on the first videoEditFlow call and reused afterwards; the progress dialog's cancel
     * listener also calls cancel on it.
     */
    private Transcoder mTransCoder;
    /**
     * Built once by initEditParam; the transcoded media list is stored in it just before the
     * editor is launched.
     */
    private AlivcEditInputParam mEditParam;
    /**
     * 裁剪视频配置
     */
    private AlivcEditInputParam mEditInputParam;
    /**
     * 裁剪视频位置
     */
    private int mCropPosition;
    /**
     * Set when a cover is tapped; a crop result is applied only while this is non-null.
     */
    private LocalMediaItem mCurrMediaInfo;
    /**
     * Fixed duration in milliseconds given to each image item, both in the duration total and in
     * the MediaInfo handed to the transcoder.
     */
    private final int imageDuration = 3000;
    /**
     * 相册选择；
     */
    private MediaPickerFragment mImagePickerFragment;
    /**
     * 录制
     */
    private AlivcSvideoRecordFragment mAlivcSvideoRecordFragment;
    /**
     * Obtained in initSubscribe, the last step of onCreate. The delete click uses it, but that can
     * happen only after onCreate has returned.
     */
    private SelectMediaPickerViewModel selectMediaPickerViewModel;

    /**
     * The setup order matters: getData must build mInputParam before checkPermissions, because
     * checkPermissions can call initFragment(0) right away, and that passes mInputParam to the
     * recording fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_material);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, false);
        // Only devices that report a navigation bar get the layout workaround and a black
        // navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            // 适配虚拟导航栏
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // Replaces the field default before any duration check can run.
        maxImportTime = RecordConfig.getInstance().getImportMaxDuration();
        Log.i(TAG, "CreateMaterialActivity:getHeight=> " + ScreenUtils.getHeight(getBaseContext()));
        mFragmentContainerId = R.id.fragmentPosterContainer;
        //容器
        container = findViewById(R.id.container);
        // After this the container is found by mFragmentContainerId instead of its layout id.
        container.setId(mFragmentContainerId);
        // The status bar was made transparent above, so the content is pushed down by the
        // status-bar height to stay clear of it.
        container.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        //关闭按钮
        closeView = findViewById(R.id.closeView);
        closeView.setOnClickListener(this);
        // A 50 dp square close button, placed 15 dp below the status bar, so it keeps the same gap
        // at any status-bar height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dip2px(this, 50), DensityUtils.dip2px(this, 50));
        params.setMargins(0, ScreenUtils.getStatusBarHeight(this) + DensityUtils.dip2px(this, 15), 0, 0);
        closeView.setLayoutParams(params);

        initAdapter(); // 初始化Adapter
        initConfig(); // 初始化配置
        getData(); // 初始化录制参数
        setTabBar(); // 初始化TabBar
        checkPermissions(); // 检查权限
        initSubscribe(); // 初始化订阅
    }

    protected void initAdapter() {
        // The adapter's data list is the selection shown in the bottom strip; deleting, next-step
        // checks, transcoding and crop results all read and write it.
        mAdapter = new MediaPickerSelectedAdapter(this);
        // 添加删除资源的点击事件
        mAdapter.addChildClickViewIds(R.id.deleteSelectView2);
        // 资源封面事件
        mAdapter.addChildClickViewIds(R.id.ivCover);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deleting notifies the view model with the item before removing it, because the
                // item has to be read at that position before remove shifts the list.
                if (view.getId() == R.id.deleteSelectView2) {
                    //删除事件
                    Log.i(TAG, "onItemChildClick: " + position);
                    //通知删除选中项
                    selectMediaPickerViewModel.setDeleteItem(mAdapter.getData().get(position));
                    mAdapter.getData().remove(position);
                    mAdapter.notifyDataSetChanged();
                    //更新下一步按钮文字
                    updateNextBtn();
                    //如果选择为空，则隐藏底部视图
                    if (mAdapter.getData().size() == 0) {
                        hideBottomView();
                    }

                }
                // The position and item are stored so the crop result in onActivityResult can
                // write back to the same row.
                if (view.getId() == R.id.ivCover) {
                    // 裁剪视频
                    mCropPosition = position;
                    mCurrMediaInfo = mAdapter.getData().get(position);
                    //裁剪视频逻辑操作
                    doCropVideo();
                }
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The selected items scroll sideways in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * 初始化配置，竖屏、全屏、屏幕常亮
     */
    protected void initConfig() {
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MySystemParams.getInstance().init(this);

        final Window window = getWindow();
        // 非刘海屏设置全屏
        if (!NotchScreenUtil.checkNotchScreen(this)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 动态权限申请
     */
    protected void checkPermissions() {
        // If any listed permission is missing, the first fragment is shown only after the grant
        // arrives in onRequestPermissionsResult; otherwise the recording fragment is shown right
        // away.
        if (!PermissionUtils.checkPermissionsGroup(getBaseContext(), permission)) {
            // Android 6.0以上版本才需要动态申请权限
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        } else {
            // 初始化fragment,并展示拍摄Fragment
            initFragment(0);
        }
    }

    /**
     * Each fragment is created once, added with a tag, and then only hidden or shown, so its state
     * survives tab switches. For example, opening the album tab the first time hides the recorder
     * and adds the picker; going back to tab 0 shows the same recorder instance again.
     */
    private void initFragment(int currentFragment) {
        this.currentFragment = currentFragment;
        //设置Fragment
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏所有Fragment
        hideAllFragment(transaction);
        switch (currentFragment) {
            case 0:
                if (mAlivcSvideoRecordFragment == null) {
                    mAlivcSvideoRecordFragment = AlivcSvideoRecordFragment.newInstance(mInputParam);
                    transaction.add(container.getId(), mAlivcSvideoRecordFragment, "record");
                }
                transaction.show(mAlivcSvideoRecordFragment);
                break;
            case 1:
                if (mImagePickerFragment == null) {
                    mImagePickerFragment = new MediaPickerFragment();
                    transaction.add(container.getId(), mImagePickerFragment, "image");
                }
                transaction.show(mImagePickerFragment);
                break;

        }
        // The hide, add and show steps are committed together as one transaction, so the two
        // fragments never appear at once.
        transaction.commit();
    }

    private void hideAllFragment(FragmentTransaction transaction) {
        if (mImagePickerFragment != null) {
            transaction.hide(mImagePickerFragment);
        }
        if (mAlivcSvideoRecordFragment != null) {
            transaction.hide(mAlivcSvideoRecordFragment);
        }
    }


    /**
     * Activity内的Fragment切换
     *
     * @param newFragment
     */
    protected void createFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(mFragmentContainerId);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.add(mFragmentContainerId, newFragment);
        transaction.commit();
    }

    /**
     * Commits only when a fragment was found; with an empty container the transaction is dropped
     * unused.
     */
    protected void clearFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(mFragmentContainerId);
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    /**
     * 开始视频录制
     *
     * @param context
     * @param inputParam
     */
    public static void startRecord(Context context, AlivcRecordInputParam inputParam) {
        Intent intent = new Intent(context, CreateMaterialActivity.class);
        intent.putExtra("mResolutionMode", inputParam.getResolutionMode());
        intent.putExtra("mMaxDuration", inputParam.getMaxDuration());
        intent.putExtra("mMinDuration", inputParam.getMinDuration());
        intent.putExtra("mRatioMode", inputParam.getRatioMode());
        intent.putExtra("mGop", inputParam.getGop());
        intent.putExtra("mFrame", inputParam.getFrame());
        intent.putExtra("mVideoQuality", inputParam.getVideoQuality());
        intent.putExtra("mVideoCodec", inputParam.getVideoCodec());
        intent.putExtra("videoOutputPath", inputParam.getVideoOutputPath());
        intent.putExtra("mRenderingMode", inputParam.getmRenderingMode());
        intent.putExtra("mRecordFlip", inputParam.isUseFlip());
        intent.putExtra("mIsSvideoRace", inputParam.isSvideoRace());
        context.startActivity(intent);
    }


    /**
     * Missing extras fall back to the defaults in the reads below: resolution mode 3, maximum
     * 15000 ms, minimum 2000 ms, ratio mode 2, GOP 250 and 30 frames. Null enum extras fall back
     * to HD, H264_HARDWARE and FaceUnity, and the output path may stay null.
     */
    private void getData() {
        Intent intent = getIntent();
        int mResolutionMode = intent.getIntExtra("mResolutionMode", 3);
        int mMaxDuration = intent.getIntExtra("mMaxDuration", 15000);
        int mMinDuration = intent.getIntExtra("mMinDuration", 2000);
        final int mRatioMode = intent.getIntExtra("mRatioMode", 2);
        final int mGop = intent.getIntExtra("mGop", 250);
        int mFrame = intent.getIntExtra("mFrame", 30);
        VideoQuality mVideoQuality = (VideoQuality) intent.getSerializableExtra("mVideoQuality");
        if (mVideoQuality == null) {
            mVideoQuality = VideoQuality.HD;
        }
        VideoCodecs mVideoCodec = (VideoCodecs) intent.getSerializableExtra("mVideoCodec");
        if (mVideoCodec == null) {
            mVideoCodec = VideoCodecs.H264_HARDWARE;
        }
        RenderingMode mRenderingMode = (RenderingMode) intent.getSerializableExtra("mRenderingMode");
        if (mRenderingMode == null) {
            mRenderingMode = RenderingMode.FaceUnity;
        }
        String outputPath = intent.getStringExtra("videoOutputPath");
        boolean mIsUseFlip = intent.getBooleanExtra("mRecordFlip", false);
        boolean mIsSvideoRace = intent.getBooleanExtra("mIsSvideoRace", false);

        // The display parameter is built with the builder's defaults, because no extra carries it.
        mInputParam = new AlivcRecordInputParam.Builder()
                .setResolutionMode(mResolutionMode)//
                .setRatioMode(mRatioMode)//
                .setMaxDuration(mMaxDuration)//
                .setMinDuration(mMinDuration)//
                .setGop(mGop)//
                .setFrame(mFrame)//
                .setVideoQuality(mVideoQuality)//
                .setVideoCodec(mVideoCodec)
                .setVideoOutputPath(outputPath)
                .setVideoRenderingMode(mRenderingMode)
                .setIsUseFlip(mIsUseFlip)
                .setSvideoRace(mIsSvideoRace)
                .setPlayDisplayParam(new VideoDisplayParam.Builder()
                        .build())
                .build();
    }

    /**
     * Static, with a weak reference, so the progress dialog does not keep a finished activity in
     * memory. If the activity is already gone, canceling does nothing.
     */
    private static class OnCancelListener implements DialogInterface.OnCancelListener {
        private WeakReference<CreateMaterialActivity> weakReference;

        private OnCancelListener(CreateMaterialActivity createMaterialActivity) {
            weakReference = new WeakReference<>(createMaterialActivity);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Canceling disables "next" and stops the transcode; the transcoder's onCancelComplete
            // callback turns the button back on.
            CreateMaterialActivity recorderActivity = weakReference.get();
            if (null != recorderActivity) {
                recorderActivity.nextBtn.setEnabled(false);
                recorderActivity.mTransCoder.cancel();
            }
        }
    }


    /**
     * 监听来电
     */
    private void initPhoneStateManger() {
        // The null check prevents a second registration if onStart runs again before onStop has
        // cleared the field.
        if (phoneStateManger == null) {
            phoneStateManger = new PhoneStateManger(this);
            phoneStateManger.registPhoneStateListener();
            phoneStateManger.setOnPhoneStateChangeListener(new PhoneStateManger.OnPhoneStateChangeListener() {
                @Override
                public void stateIdel() {
                    // Mute changes reach the recorder only on the recording tab and while the
                    // fragment is attached. isCalling is updated in every case, because onRestart
                    // reads it for the in-call toast.
                    if (currentFragment == 0) {
                        if (mAlivcSvideoRecordFragment != null && !mAlivcSvideoRecordFragment.isDetached()) {
                            //通话结束，取消录制静音
                            mAlivcSvideoRecordFragment.getVideoRecordView().setRecordMute(false);
                        }
                    }
                    isCalling = false;
                }

                @Override
                public void stateOff() {
                    // The off-hook state, an answered or outgoing call, mutes recording like
                    // ringing does.
                    if (currentFragment == 0) {
                        if (mAlivcSvideoRecordFragment != null && !mAlivcSvideoRecordFragment.isDetached()) {
                            //通话中，录制静音
                            mAlivcSvideoRecordFragment.getVideoRecordView().setRecordMute(true);
                        }
                    }
                    isCalling = true;
                }

                @Override
                public void stateRinging() {
                    if (currentFragment == 0) {
                        if (mAlivcSvideoRecordFragment != null && !mAlivcSvideoRecordFragment.isDetached()) {
                            //来电时，录制静音
                            mAlivcSvideoRecordFragment.getVideoRecordView().setRecordMute(true);
                        }
                    }
                    isCalling = true;
                }
            });
        }
    }


    private void setTabBar() {
        tabLayout = findViewById(R.id.mXTabLayout);
        tabBarItems.add("拍视频");
        tabBarItems.add("拍照");
        tabBarItems.add("相册");

        // Tabs are added in list order, so a tab's position equals its label's index.
        for (String s : tabBarItems) {
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }
        //设置Tab显示数量
        tabLayout.setxTabDisplayNum(tabBarItems.size());

        //Tab选择事件
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override   //选中tab
            public void onTabSelected(XTabLayout.Tab tab) {
                Log.i(TAG, "onTabSelected: " + tab.getPosition());
                // The video and photo tabs both show the recording fragment and differ only in the
                // value posted under "changeRecord": true for video, false for photo.
                if (tab.getPosition() == 0) {
                    initFragment(0);
                    LiveEventBus.get("changeRecord").post(true);
                }
                if (tab.getPosition() == 1) {
                    initFragment(0);
                    LiveEventBus.get("changeRecord").post(false);
                }
                if (tab.getPosition() == 2) {
                    initFragment(1);
                }
            }

            @Override  //未选中tab
            public void onTabUnselected(XTabLayout.Tab tab) {
                Log.i(TAG, "onTabUnselected: " + tab.getPosition());
            }

            @Override // 再次选择
            public void onTabReselected(XTabLayout.Tab tab) {
                Log.i(TAG, "onTabReselected: " + tab.getPosition());
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart pairs with the release in onStop, so the listener is re-created each time the
        // screen becomes visible.
        initPhoneStateManger();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If neither fragment exists, no permission grant has reached initFragment yet, for
        // example after a trip to the settings screen, so the check runs again on return.
        if (mAlivcSvideoRecordFragment == null && mImagePickerFragment == null) {
            checkPermissions();
        }
        if (isCalling && currentFragment == 0) {
            //通话中返回页面时提示
            phoningToast = FixedToastUtils.show(this, getResources().getString(R.string.alivc_recorder_record_tip_phone_state_calling));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The toast is dropped here, so it does not linger over the next screen.
        if (phoningToast != null) {
            phoningToast.cancel();
            phoningToast = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The callback is cleared before unregistering, so a late state change can no longer reach
        // this activity.
        if (phoneStateManger != null) {
            phoneStateManger.setOnPhoneStateChangeListener(null);
            phoneStateManger.unRegistPhoneStateListener();
            phoneStateManger = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode);
        // Only successful results are handled; canceled crop or play screens leave the selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            //处理裁剪回调
            if (requestCode == 1) {
                AlivcCropOutputParam mCropOutputParam = (AlivcCropOutputParam) data.getSerializableExtra("outputParam");
                if (mCropOutputParam == null) {
                    return;
                }
                String path = mCropOutputParam.getOutputPath();

                long duration = mCropOutputParam.getDuration();
                long startTime = mCropOutputParam.getStartTime();

                Log.d(TAG, "onActivityResult: duration=>" + duration);
                Log.d(TAG, "onActivityResult: path=>" + path);
                Log.d(TAG, "onActivityResult: startTime=>" + startTime);

                // The result is applied only with a non-empty path, a positive duration and a
                // remembered item. startTime is only logged, and the duration is narrowed to int.
                if (!TextUtils.isEmpty(path) && duration > 0 && mCurrMediaInfo != null) {
                    cropVideoCallBack((int) duration, path);
                }
            }
            if (requestCode == REQUEST_CODE_PLAY) {
                if (currentFragment == 0) {
                    // Recorded parts are cleared only when the recorder was the active, attached
                    // tab, and the activity finishes either way.
                    if (mAlivcSvideoRecordFragment != null && !mAlivcSvideoRecordFragment.isDetached()) {
                        mAlivcSvideoRecordFragment.getVideoRecordView().deleteAllPart();
                    }
                }
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Every requested permission must be granted; one denial sends the user to the dialog.
            // An empty result array leaves granted true.
            boolean granted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                initFragment(0);
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * Created once and reused, so repeated denials show one dialog instead of stacking new ones.
     */
    AlertDialog openAppDetDialog = null;

    /**
     * The message is the app name followed by the reminder text. The dialog cannot be dismissed by
     * tapping outside or back, so the user must either open settings or leave.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(getString(R.string.app_name) + getResources().getString(R.string.alivc_recorder_record_dialog_permission_remind));
        alertBuilder.setPositiveButton(getResources().getString(R.string.alivc_record_request_permission_positive_btn_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // This opens this app's details page in system settings; onRestart re-checks
                // permissions when the user comes back.
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        alertBuilder.setCancelable(false);
        alertBuilder.setNegativeButton(getResources().getString(R.string.alivc_recorder_record_dialog_not_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        if (openAppDetDialog == null) {
            openAppDetDialog = alertBuilder.create();
        }
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The button is compared by reference. nextBtn stays null until updateNextBtn has looked
        // it up, so its branch cannot fire before then.
        if (v == closeView) {
            finish();
        } else if (v == nextBtn) {
            checkHasVideoItem();
        }
    }

    /**
     * 注册订阅事件
     */
    protected void initSubscribe() {
        // Each subscription is tied to this activity's lifecycle through observe(this).
        LiveEventBus.get("publishBegin", VideoPublishCreateEntity.class).observe(this, new Observer<VideoPublishCreateEntity>() {

            @Override
            public void onChanged(VideoPublishCreateEntity o) {
                //开始发布，关闭本页面
                finish();
            }
        });

        LiveEventBus.get("recordBegin", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRecord) {
                // Tab bar and close button are hidden while recording and shown again when it
                // stops.
                if (tabLayout == null) {
                    return;
                }
                if (isRecord) {
                    closeView.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                } else {
                    closeView.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        LiveEventBus.get("imagesPublishResult", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    finish();
                }
            }
        });
        //监听sdk拍照
        LiveEventBus.get("takePhotoSDK", String.class).observe(this, new Observer<String>() {
            // A photo taken in the recorder is wrapped in a one-item list and sent straight to the
            // image publisher, skipping the selection strip.
            @Override
            public void onChanged(String s) {
                Log.d(TAG, "监听拍照图片路径: " + s);
                LocalMediaItem mediaItem = new LocalMediaItem();
                mediaItem.setPath(s);
                List<LocalMediaItem> mediaItemList = new ArrayList<>();
                mediaItemList.add(mediaItem);
                ImagesPublishActivity.start(CreateMaterialActivity.this, mediaItemList);
            }
        });

        selectMediaPickerViewModel = new ViewModelProvider(this).get(SelectMediaPickerViewModel.class);
        // The observer receives the whole current selection each time and replaces the strip's
        // contents with it.
        selectMediaPickerViewModel.getSelectMediaItem().observe(this, new Observer<List<LocalMediaItem>>() {
            @Override
            public void onChanged(List<LocalMediaItem> localMediaItems) {
                Log.i(TAG, "接受选择的Item发送：" + localMediaItems.size());
                showSelectedPickerDialogView(localMediaItems);
            }
        });

    }
    /**
     * =============================相册媒体选择部分==========================
     */

    /**
     * 选择器VIew
     *
     * @param localMediaItems
     */
    protected void showSelectedPickerDialogView(List<LocalMediaItem> localMediaItems) {
        // Only an empty list with a non-empty strip takes the clear-and-hide path. When both are
        // empty, the code below still runs with the empty list.
        if (localMediaItems.size() <= 0 && mAdapter.getData().size() > 0) {
            //如果为空，则隐藏视图
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            hideBottomView();
            return;
        }
        // The adapter's list is replaced, not merged, so the strip always mirrors the picker's
        // latest selection.
        mAdapter.setList(localMediaItems);
        updateNextBtn();
        if (bottomView == null) {
            bottomView = findViewById(R.id.bottomView);
        }
        // The enter animation plays only on the change from hidden to visible, not on every
        // update.
        if (bottomView.getVisibility() != View.VISIBLE) {
            bottomView.setVisibility(View.VISIBLE);
            //加载进入动画
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.picker_enter_anim);
            bottomView.setAnimation(animation);
        }

    }


    /**
     * 隐藏底部View
     */
    protected void hideBottomView() {
        // 加载退出动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.picker_exit_anim);
        // bottomView is looked up only in showSelectedPickerDialogView, so that method must have
        // run before this one is called.
        bottomView.setAnimation(animation);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * 更新下一步按钮
     */
    protected void updateNextBtn() {
        if (mAdapter != null) {
            if (nextBtn == null) {
                nextBtn = findViewById(R.id.nextBtn);
                nextBtn.setOnClickListener(this);
            }

            if (mAdapter.getData().size() > 0) {
                nextBtn.setText("下一步(" + mAdapter.getData().size() + ")");
            } else {
                nextBtn.setText("下一步");
            }
        }

    }

    /**
     * 检测是否有视频选项
     */
    protected void checkHasVideoItem() {
        // 检测是否有视频
        Log.d(TAG, "checkHasVideoItem: ");
        // An empty selection does nothing.
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {

            boolean hasVideoItem = false;
            Iterator<LocalMediaItem> iterator = mAdapter.getData().iterator();
            while (iterator.hasNext()) {
                // 类型 2 为视频
                if (iterator.next().getType() == 2) {
                    hasVideoItem = true;
                    break;
                }
            }
            if (hasVideoItem) {
                int totalDuration = 0;
                for (LocalMediaItem item : mAdapter.getData()) {
                    Log.d(TAG, "checkHasVideoItem: getItemType=>" + item.getType());
                    // 类型 1 为图片，按固定时长计算
                    if (item.getType() == 1) {
                        totalDuration += imageDuration;
                    }
                    if (item.getType() == 2) {
                        totalDuration += item.getDuration();
                        Log.d(TAG, "checkHasVideoItem: getDuration=>" + item.getDuration());
                    }
                }
                if (totalDuration > maxImportTime) {
                    isReachedMaxDuration = true;
                } else {
                    isReachedMaxDuration = false;
                }
                //执行视频逻辑
                videoEditFlow();
            } else {
                //跳转到多图编辑
                imagesEditFlow();
            }
        }
    }

    /**
     * 进入多图逻辑
     */
    protected void imagesEditFlow() {
        // Shows a toast for an empty selection; otherwise the adapter's list is passed to the
        // image publisher.
        if (mAdapter.getData().size() == 0) {
            //未选择照片
            ToastUtils.show(getBaseContext(), "请选择照片", 1, 1500);
            return;
        }
        ImagesPublishActivity.start(this, mAdapter.getData());
    }

    /**
     * 视频逻辑
     */
    protected void videoEditFlow() {
        // A rapid repeat tap is ignored.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (isReachedMaxDuration) {
            ToastUtil.showToast(this, "视频总时长不超过" + maxImportTime / 1000 + "秒，请裁剪后继续!");
            return;
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mEditParam == null) {
            initEditParam();
        }
        if (mTransCoder == null) {
            initTransCoder();
        }
        // 添加所有的文件
        for (LocalMediaItem item : mAdapter.getData()) {
            MediaInfo mMediaInfo = new MediaInfo();
            mMediaInfo.addTime = item.getCreateTime();
            mMediaInfo.duration = item.getType() == 1 ? imageDuration : item.getDuration();
            mMediaInfo.mimeType = item.getMineType();
            mMediaInfo.filePath = item.getType() == 1 ? item.getPath() : item.getPlayUrl();
            mTransCoder.addMedia(mMediaInfo);
        }
        int videoCount = mTransCoder.getVideoCount();
        Log.i(TAG, "videoEditFlow: " + videoCount);
        // Transcoding starts only if the transcoder counts at least one video and no progress
        // dialog is already showing; otherwise the "select a video" toast appears.
        if (videoCount > 0 && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = ProgressDialog.show(this, null, getResources().getString(com.aliyun.svideo.editor.R.string.alivc_media_wait));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new OnCancelListener(this));
            // The scale mode comes from mEditParam, which initEditParam builds with FILL.
            mTransCoder.transcode(getBaseContext(), mEditParam.getScaleMode());
            return;
        }
        ToastUtil.showToast(this, R.string.alivc_media_please_select_video);
    }

    /**
     * init edit param
     */
    protected void initEditParam() {

        // Fixed editor output settings, independent of the intent: 25 fps, GOP 30, CRF 23,
        // OpenH264 software encoding, no tail animation and no watermark.
        mEditParam = new AlivcEditInputParam.Builder()
                .setFrameRate(25)//
                .setGop(30)//
                .setRatio(2)//
                .setVideoQuality(VideoQuality.HD)//
                .setResolutionMode(3)//
                .setVideoCodec(VideoCodecs.H264_SOFT_OPENH264)//
                .setCrf(23)//
                .setScaleRate(1f)//
                .setScaleMode(VideoDisplayMode.FILL)//
                .setHasTailAnimation(false)//
                .setCanReplaceMusic(true)//
                .setHasWaterMark(false)
                .build();
    }

    /**
     * init trans coder
     */
    protected void initTransCoder() {
        mTransCoder = new Transcoder();
        mTransCoder.init(this);
        // Results come back through this callback. onError and onCancelComplete move their UI work
        // onto the main thread with runOnUiThread.
        mTransCoder.setTransCallback(new Transcoder.TransCallback() {
            @Override
            public void onError(Throwable errorMsg, final int errorCode) {
                CreateMaterialActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Every code other than -20004002 ends in the same crop-failed toast.
                        switch (errorCode) {
                            // 暂不支持裁剪不含视频的音频
                            case -20004002:
                                ToastUtil.showToast(getBaseContext(), R.string.alivc_crop_video_tip_not_supported_audio);
                                break;
                            // 裁剪过程出错
                            case -20004001:
                                ToastUtil.showToast(getBaseContext(), R.string.alivc_crop_video_tip_crop_failed);
                                break;
                            default:
                                ToastUtil.showToast(getBaseContext(), R.string.alivc_crop_video_tip_crop_failed);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                Log.i(TAG, "转码进度: " + progress);
                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onComplete(List<MediaInfo> previewList) {
                Log.d(TAG, "转码完成, dialog : " + (progressDialog == null));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The transcoded list replaces the edit parameters' media, and the editor opens
                // with exactly those files.
                mEditParam.setMediaInfos((ArrayList<MediaInfo>) previewList);
                // 跳转到编辑页面
                EditorActivity.startEdit(CreateMaterialActivity.this, mEditParam);

            }

            @Override
            public void onCancelComplete() {
                CreateMaterialActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enables the button that the dialog's cancel listener disabled.
                        nextBtn.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * 裁剪当前选中的视频
     */
    protected void doCropVideo() {
        // The crop settings are built once and kept: 30 fps, GOP 250 and FFmpeg software encoding.
        if (mEditInputParam == null) {
            mEditInputParam = new AlivcEditInputParam.Builder()
                    .setFrameRate(30)//
                    .setGop(250)//
                    .setRatio(2)//
                    .setVideoQuality(VideoQuality.HD)//
                    .setResolutionMode(3)//
                    .setVideoCodec(VideoCodecs.H264_SOFT_FFMPEG)//
                    .setCrf(23)//
                    .setScaleRate(1f)//
                    .setScaleMode(VideoDisplayMode.FILL)//
                    .setHasTailAnimation(false)//
                    .setCanReplaceMusic(true)//
                    .setDeNoise(false)//
                    .setHasWaterMark(false)//
                    .build();
        }
        // 裁剪参数
        AlivcCropInputParam mCropParam = new AlivcCropInputParam.Builder().setRatioMode(mEditInputParam.getRatio())//
                .setResolutionMode(mEditInputParam.getResolutionMode())//
                .setCropMode(mEditInputParam.getScaleMode())//
                .setFrameRate(mEditInputParam.getFrameRate())//
                .setGop(mInputParam.getGop())//
                .setUseGPU(true)//
                .setQuality(mInputParam.getVideoQuality())//
                .setVideoCodecs(mInputParam.getVideoCodec())//
                .setAction(1)//
                .build();
        // Only a video item (type 2) opens the crop screen, with request code 1, which
        // onActivityResult matches.
        if (mCurrMediaInfo.getType() == 2) {
            Log.d(TAG, "doCropVideo: " + mCurrMediaInfo.getPlayUrl());
            mCropParam.setPath(mCurrMediaInfo.getPlayUrl());
            AliyunVideoCropActivity.startVideoCropForResult(this, mCropParam, 1);
        } else if (mCurrMediaInfo.getType() == 1) {
            mCropParam.setPath(mCurrMediaInfo.getPath());
        }
    }

    /**
     * 裁切回调
     *
     * @param duration
     */
    protected void cropVideoCallBack(int duration, String path) {
        Log.d(TAG, "cropVideoCallBack: " + path);
        LocalMediaItem croppedItem = mAdapter.getData().get(mCropPosition);
        croppedItem.setPlayUrl(path);
        croppedItem.setDuration(duration);
        // Writing the item back and notifying that single row refreshes just that cover instead of
        // rebinding the whole strip.
        mAdapter.setData(mCropPosition, croppedItem);
        mAdapter.notifyItemChanged(mCropPosition, croppedItem);

    }
}
