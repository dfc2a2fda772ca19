/*
 * Lets the user replace their avatar (typeId 1) or their profile cover (any other typeId) with a
 * camera shot or a gallery pick. A bottom sheet starts MyPictureUtil with crop sizes chosen by
 * typeId. The cropped file path is uploaded through OssUtil, and the returned URL is sent to
 * UserProfileViewModel. The user data that comes back through the observer registered in onCreate
 * is then saved, broadcast on LiveEventBus and shown. A loading view covers the whole round trip,
 * a shared Handler delays its dismissal, and onDestroy clears that Handler's pending work.
 */
package com.bytedance.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.utils.IMKit;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.req.REQUserImageEntity;
import com.bytedance.personal.viewmodel.UserProfileViewModel;
import com.google.gson.Gson;
import com.hfy.imageloader.ImageLoader;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.REQActionLogEntity;
import com.fenletia.common.http.AUpDownloadEngine;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.MyPictureUtil;
import com.fenletia.common.utils.OssUtil;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.SystemUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.viewmodel.ActionViewModel;
import com.fenletia.common.views.LoadingView;

import java.util.Date;

/**
 * 头像和封面裁切
 */
@Route(path = "/mine/crop/avatar")
public class AvatarCropActivity extends AppCompatActivity {
    private static final String TAG = AvatarCropActivity.class.getSimpleName();
    private LoadingView mLoadingView;
    private MyPictureUtil myPictureUtil;
    /**
     * Holds the picked image from the crop callback until the server confirms the change; it is
     * then shown in ivCover directly instead of reloading the remote URL.
     */
    private Uri chooseImageUri;
    private ImageView ivCover;
    private ActionViewModel actionViewModel;
    /**
     * Set by ARouter.inject from the "typeId" intent extra. When loading the current picture, 1
     * means avatar and 2 means cover. When cropping and uploading, any value other than 1 means
     * cover.
     */
    @Autowired
    public int typeId;
    /**
     * Crop ratio and output size in pixels, filled by setGetImageConfig and read once when
     * MyPictureUtil is built.
     */
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private AUpDownloadEngine uploadEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_crop);
        // Must run before typeId is read below; until then typeId is still 0, which matches
        // neither branch.
        ARouter.getInstance().inject(this);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, false);
        // Black navigation bar for this screen; onDestroy sets it back to white.
        getWindow().setNavigationBarColor(ContextCompat.getColor(getBaseContext(), R.color.black));
        findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivCover = findViewById(R.id.ivCover);
        findViewById(R.id.chooseImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenuSheetGrid();
            }
        });
        // With no stored user nothing is loaded, and ivCover keeps its layout image. The remote
        // URL is the base picture URL plus a size suffix from the user's size settings, so the
        // large variant is shown here.
        User user = TokenUtil.getUserInfo(this);
        if (user != null) {
            if (typeId == 1) {
                if (user.getUserThumbUrl() != null) {
                    ImageLoader.with(this).loadBitmapAsync(user.getUserThumbUrl() + user.getSize().getAvatarLargeUrl(), ivCover);
                } else {
                    ivCover.setImageResource(R.mipmap.avatar_default);
                }
            }
            if (typeId == 2) {
                if (user.getCoverUrl() != null) {
                    ImageLoader.with(this).loadBitmapAsync(user.getCoverUrl() + user.getSize().getCoverLargeUrl(), ivCover);
                } else {
                    ivCover.setImageResource(R.mipmap.ic_banner);
                }
            }
        }
        mLoadingView = findViewById(R.id.loading);
        actionViewModel = new ViewModelProvider(this).get(ActionViewModel.class);
        viewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
        //编辑数据回调
        viewModel.getUser().observe(this, new Observer<FFResponse<User>>() {
            @Override
            public void onChanged(FFResponse<User> user) {
                // update UI
                if (user.getCode() == 200) {
                    updateUserInfoCallBack(user.getData());
                } else {
                    mLoadingView.stop();
                    mLoadingView.setVisibility(View.GONE);
                    ToastUtils.show(getBaseContext(), user.getMsg(), 1, 3000);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode: " + requestCode + " , resultCode: " + resultCode + " ,data:" + data);
        // Forwards camera, gallery and crop results so MyPictureUtil can finish its flow and call
        // onSelectedSuccess; it expects myPictureUtil to have been built by a sheet choice before
        // a result arrives.
        myPictureUtil.getImageResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the permission prompt returns, code 2018 resumes the camera flow and 2000 resumes
        // the gallery flow.
        if (requestCode == 2018) {
            myPictureUtil.takePhoto();
        }
        if (requestCode == 2000) {
            myPictureUtil.choosePhoto();
        }
    }

    private void initPictureUtil() {
        // Built only once per activity, so the crop sizes passed here are those set by the
        // setGetImageConfig call that precedes the first sheet choice.
        if (myPictureUtil == null) {
            myPictureUtil = new MyPictureUtil(
                    aspectX,
                    aspectY,
                    outputX,
                    outputY,
                    this,
                    new MyPictureUtil.ImageResultListener() {
                        @Override
                        public void onSelectedSuccess(Uri uri) {
                            // A successful crop goes straight into the upload.
                            setCoverImage(uri);

                        }

                        @Override
                        public void onSelectedMessage(String message) {
                        }
                    }
            );
        }
    }

    public void showMoreMenuSheetGrid() {
        // Items are handled by position, not by their tags: 0 starts the camera and 1 the gallery,
        // and either way the sheet is dismissed afterwards.
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("拍一张", "tokePhoto")
                .addItem("从相册选择", "choosePhoto")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        switch (position) {
                            case 0:
                                // Sizes are set before initPictureUtil because the constructor
                                // receives the ints by value and keeps what it is given.
                                setGetImageConfig();
                                initPictureUtil();
                                myPictureUtil.takePhoto();
                                break;
                            case 1:
                                setGetImageConfig();
                                initPictureUtil();
                                myPictureUtil.choosePhoto();
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show()
        ;
    }

    private void setCoverImage(Uri uri) {
        if (ivCover != null) {
            // The uri is stored first so the success path can display it later.
            chooseImageUri = uri;
            // Uploads the local path of the cropped image; if the uri has no path, null reaches
            // doUploadFile and is rejected there.
            doUploadFile(uri.getPath());
        }
    }

    private void setGetImageConfig() {
        // typeId 1 gives a square 1:1 crop saved at 1000x1000. Any other value gives a 5:3 crop at
        // 1000x600, where 1000 × 3 / 5 = 600 keeps the output at the crop ratio.
        if (typeId == 1) {
            aspectX = 1;
            aspectY = 1;
            outputX = 1000;
            outputY = 1000;
        } else {
            aspectX = 5;
            aspectY = 3;
            outputX = 1000;
            outputY = 600;
        }
    }

    /**
     * Created with the activity on the main thread, so runnables posted to it from upload
     * callbacks update views on that thread.
     */
    private Handler mHandler = new Handler();
    private UserProfileViewModel viewModel;
    /**
     * Delay in milliseconds between a confirmed update and hiding the loading view, showing the
     * new picture and toasting success.
     */
    private final int handlerTime = 1000;

    //执行上传任务
    private void doUploadFile(String filePath) {
        Log.e(TAG, "doUploadFile: " + filePath);
        // A null or empty path is rejected before the loading view starts, so no spinner is left
        // running.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show(getBaseContext(), "上传的图片未知", 1, 1500);
            return;
        }
        mLoadingView.start();
        mLoadingView.setVisibility(View.VISIBLE);
        // 上传图片到OSS
        uploadOSS(filePath);
    }

    /**
     * 上传图片到OSS
     */
    private void uploadOSS(String filePath) {
        // Only the image URL from a successful upload moves on; progress reports are ignored.
        OssUtil.uploadImage(filePath, new OssUtil.OssUploadResultListener() {
            @Override
            public void onSuccess(final String imageUrl) {
                Log.w(TAG, "OSS图片上传成功: " + imageUrl);
                // Sends the URL to the server; the result arrives later through the observer set
                // in onCreate.
                updateUserInfo(imageUrl);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onError(String errorCode, final String errorMsg) {
                Log.e(TAG, "OSS图片上传失败: " + errorMsg);
                // Posted through mHandler with a 100 ms delay, so the view changes run on the main
                // thread whatever thread delivers the error.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.stop();
                        mLoadingView.setVisibility(View.GONE);
                        ToastUtils.show(getBaseContext(), "OSS图片上传失败:" + errorMsg, 1, 4500);
                    }
                }, 100);
            }
        });
    }

    private void updateUserInfo(String imageUrl) {
        // typeId 1 updates the avatar and every other value updates the cover, matching the split
        // in setGetImageConfig.
        if (typeId == 1) {
            viewModel.updateUserHead(new REQUserImageEntity(imageUrl));
        } else {
            viewModel.updateUserCover(new REQUserImageEntity(imageUrl));
        }
    }

    private void updateUserInfoCallBack(User mUser) {
        // Stores the returned user locally before broadcasting, so any reader of the stored user
        // sees the new data.
        TokenUtil.setUserInfo(this, mUser);
        if (typeId == 1) {
            // Posts the new picture URL on a LiveEventBus key. The avatar event carries the thumb
            // URL plus the small-size suffix, and the cover event carries the cover URL plus the
            // medium suffix. When IMKit reports a login, the new name and thumb URL are also
            // pushed to it.
            LiveEventBus.get("UPDATE_USER_PROFILE_AVATAR").post(mUser.getUserThumbUrl() + mUser.getSize().getAvatarSmallUrl());
            if (IMKit.getInstance().loginStatus()) {
                IMKit.getInstance().setUserProfile(mUser.getUserName(), mUser.getUserThumbUrl());
            }
        } else {
            LiveEventBus.get("UPDATE_USER_PROFILE_COVER").post(mUser.getCoverUrl() + mUser.getSize().getCoverMediumUrl());
        }
        // After handlerTime (1000 ms), ivCover shows the locally chosen image rather than the
        // uploaded URL, so no download is needed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.stop();
                mLoadingView.setVisibility(View.GONE);
                ivCover.setImageURI(chooseImageUri);
                String msg = typeId == 1 ? "头像更新成功" : "封面更新成功";
                ToastUtils.show(getBaseContext(), msg, 1, 1000);

            }
        }, handlerTime);
    }

    /**
     * Handles a raw JSON response string, where the integer "code" field decides the outcome. On
     * 200, the "data" field is parsed with Gson into a User and handled the same way as in
     * updateUserInfoCallBack.
     */
    private void uploadSuccess(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        int code = jsonObject.getInteger("code");
        if (code == 200) {
            Log.e(TAG, "uploadSuccess: mLoadingView.stop()");
            User mUser = new Gson().fromJson(jsonObject.getString("data"), User.class);
            TokenUtil.setUserInfo(this, mUser);
            if (typeId == 1) {
                LiveEventBus.get("UPDATE_USER_PROFILE_AVATAR").post(mUser.getUserThumbUrl() + mUser.getSize().getAvatarSmallUrl());
                if (IMKit.getInstance().loginStatus()) {
                    IMKit.getInstance().setUserProfile(mUser.getUserName(), mUser.getUserThumbUrl());
                }
            } else {
                LiveEventBus.get("UPDATE_USER_PROFILE_COVER").post(mUser.getCoverUrl() + mUser.getSize().getCoverMediumUrl());
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadingView.stop();
                    mLoadingView.setVisibility(View.GONE);
                    ivCover.setImageURI(chooseImageUri);
                    String msg = typeId == 1 ? "头像更新成功" : "封面更新成功";
                    ToastUtils.show(getBaseContext(), msg, 1, 1000);

                }
            }, handlerTime);
        } else {
            ToastUtils.show(getBaseContext(), "上传失败", 1, handlerTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending success and error runnables so none of them touch views after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        Log.i(TAG, "onDestroy: " + new Date());
        // Restores the white navigation bar that onCreate replaced with black.
        getWindow().setNavigationBarColor(ContextCompat.getColor(getBaseContext(), R.color.white));
    }

    /**
     * Does nothing before onCreate has created actionViewModel. Otherwise it sends the action name
     * together with the app's version code as a string.
     */
    protected void reportAction(String action) {
        if (null != actionViewModel) {
            actionViewModel.reportLogAction(
                    new REQActionLogEntity(String.valueOf(SystemUtil.getVersionCode(this)),
                            action));
        }
    }


}
