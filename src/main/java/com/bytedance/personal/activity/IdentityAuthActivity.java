/*
 * Collects a name, an ID card number and photos of both card sides, then submits them for identity
 * verification. Tapping the front or back box records the side in tapType and, once camera and
 * storage permissions are held, opens the camera route. Each captured file path comes back on the
 * IDENTITY_CAMERA_IMAGE bus channel, where it is previewed and uploaded to object storage, and the
 * remote URL fills file1Path or file2Path. Saving validates all four inputs and submits them
 * through UserProfileViewModel. On code 200 it opens the result screen with the server message and
 * closes this one.
 */
package com.bytedance.personal.activity;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.PermissionUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.fenletia.transfer.entity.resp.AliConfigBean;
import com.bytedance.personal.entites.req.REQIdentitySubmitEntity;
import com.bytedance.personal.service.UserMaterialService;
import com.bytedance.personal.viewmodel.UserProfileViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.http.AUpDownloadEngine;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.http.UploadEngine;
import com.fenletia.common.upload.UploadAliImpl;
import com.fenletia.common.upload.UploadBean;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证Activity
 */
@Route(path = "/identity/auth")
public class IdentityAuthActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = IdentityAuthActivity.class.getSimpleName();

    private NavWhiteBackView mNavBackView;

    /**
     * Tapping zmCameraBox sets tapType 1, whose upload fills file1Path, sent as the card front;
     * fmCameraBox sets tapType 2, whose upload fills file2Path, sent as the card back.
     */
    private View zmCameraBox;
    private View fmCameraBox;
    private ImageView zmImageView;
    private ImageView fmImageView;
    private Button saveBtn;

    private LoadingView mLoadingView;

    private EditText nameEditText;
    private EditText codeEditText;

    // 图片路径
    private String file1Path;
    /**
     * These hold remote URLs returned by the upload, not local paths. Each stays null until its
     * side's upload succeeds, and saveData refuses to submit while either is null.
     */
    private String file2Path;

    /**
     * Request code sent with the permission request so onRequestPermissionsResult can recognise
     * the answer.
     */
    private final int REQUEST_TAKE_PHOTO = 2018;

    /**
     * Side the next camera image belongs to: 0 before any tap, 1 front, 2 back. It is read when
     * the image arrives and again when its upload finishes, so the result goes to whichever box
     * was tapped last.
     */
    private int tapType = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there and may touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Set just before submitIdentity and cleared when the certify reply arrives, so repeated taps
     * on save send one request.
     */
    private boolean isRequest = false;

    private UserProfileViewModel viewModel;

    /**
     * Milliseconds used by the UploadEngine path, both as the delay before hiding the loading view
     * or toasting and as that toast's duration.
     */
    private final int handlerTime = 500;


    /**
     * Created lazily by uploadFile and cancelled in onDestroy.
     */
    private UploadAliImpl mUploadImpl;

    private AUpDownloadEngine uploadEngine;

    /**
     * Camera plus external storage.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        StatusBar.setTransparentStatusBar(IdentityAuthActivity.this); // 设置状态栏透明
        StatusBar.setAndroidNativeLightStatusBar(IdentityAuthActivity.this, true);

        // initViews has to run before initSubscribe, because the observers use the image views and
        // mLoadingView that it looks up.
        initViews();
        initSubscribe();
    }


    protected void initSubscribe() {

        // Receives the local path of each captured photo. The preview and the stored URL both go
        // by tapType; with tapType 0 nothing is previewed and the file is still uploaded, but its
        // URL is stored nowhere.
        LiveEventBus.get("IDENTITY_CAMERA_IMAGE", String.class).observe(IdentityAuthActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.i(TAG, "IDENTITY_CAMERA_IMAGE: " + s + ",typeId:" + tapType);
                if (tapType == 1) {
                    // decodeFile returns null for a file it cannot decode, which clears the
                    // preview.
                    zmImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                }
                if (tapType == 2) {
                    fmImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                }

                uploadFile(s);
            }
        });

        viewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
        // Handles the reply to submitIdentity. The loading view and isRequest are reset first, so
        // after a failure reply the user can correct the inputs and submit again.
        viewModel.getSaveCertify().observe(IdentityAuthActivity.this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> stringFFResponse) {
                mLoadingView.stop();
                mLoadingView.setVisibility(View.GONE);
                isRequest = false;
                // Only code 200 counts as success. Its message goes to the result screen as
                // resultStr, and this screen finishes so Back does not return to the filled form.
                if (stringFFResponse.getCode() == 200) {
                    ARouter.getInstance().build("/identity/auth/result")
                            .withString("resultStr", stringFFResponse.getMsg())
                            .navigation();
                    IdentityAuthActivity.this.finish();
                } else {
                    ToastUtils.show(getBaseContext(), stringFFResponse.getMsg(), 1, 1500);
                }
            }
        });

    }

    /**
     * Binds views by id and routes all three clickable views to onClick, which tells them apart by
     * id.
     */
    protected void initViews() {

        mNavBackView = findViewById(R.id.navi_view);
        mNavBackView.setTitle("实名认证");

        this.zmCameraBox = findViewById(R.id.zmCameraBox);
        this.zmCameraBox.setOnClickListener(this::onClick);
        this.fmCameraBox = findViewById(R.id.fmCameraBox);
        this.fmCameraBox.setOnClickListener(this::onClick);

        this.zmImageView = findViewById(R.id.zmImageView);
        this.fmImageView = findViewById(R.id.fmImageView);

        this.saveBtn = findViewById(R.id.saveBtn);
        this.saveBtn.setOnClickListener(this::onClick);

        this.nameEditText = findViewById(R.id.nameEditText);
        this.codeEditText = findViewById(R.id.codeEditText);

        mLoadingView = findViewById(R.id.mLoadingView);

    }

    /**
     * 拍摄身份证
     */
    protected void takePhoto() {
        // 申请权限
        if (PermissionUtils.checkPermissionsGroup(this, permissions)) {
            // With permissions already held, the camera opens at once. Otherwise the answer
            // arrives in onRequestPermissionsResult, which opens the camera only if the group is
            // then held.
            ARouter.getInstance().build("/identity/auth/camera").navigation();
        } else {
            //若没有授予权限，则请求权限
            PermissionUtils.requestPermissions(this, permissions, REQUEST_TAKE_PHOTO);
        }

    }

    /**
     * 检验数据
     */
    protected void saveData() {

        // A submission is in flight, so the tap is ignored until the certify observer clears the
        // flag.
        if (isRequest) {
            return;
        }

        // 姓名校验
        if (this.nameEditText.getText().length() == 0) {
            // Checks run in order and stop at the first failure, so one toast appears at a time:
            // name, ID number, front photo, back photo. Only zero length is rejected.
            ToastUtils.show(this, "请填写你的姓名", 1, 1500);
            return;
        }
        // 身份证号码校验
        if (this.codeEditText.getText().length() == 0) {
            ToastUtils.show(this, "请填写你的身份证号码", 1, 1500);
            return;
        }
        // 文件一
        if (file1Path == null) {
            // file1Path is set only after the front upload succeeds, so a previewed photo whose
            // upload is pending or failed also ends up here.
            ToastUtils.show(this, "请拍摄身份证正面照片", 1, 1500);
            return;
        }
        // 文件二
        if (file2Path == null) {
            ToastUtils.show(this, "请拍摄身份证反面照片", 1, 1500);
            return;
        }

        // Carries the two remote photo URLs, not local files, together with the typed name and
        // number.
        REQIdentitySubmitEntity entity = new REQIdentitySubmitEntity();
        entity.setName(this.nameEditText.getText().toString());
        entity.setCardNumber(this.codeEditText.getText().toString());
        entity.setCardFront(file1Path); // 身份证人头像面（照片）
        entity.setCardBehind(file2Path); // 身份证国徽面（照片）
        // The flag and the loading view are set before the call; the certify observer resets both.
        isRequest = true;
        mLoadingView.start();
        mLoadingView.setVisibility(View.VISIBLE);
        if (this.viewModel != null) {
            this.viewModel.submitIdentity(entity);
        }

    }


    @Override
    public void onClick(View v) {
        // tapType is set before takePhoto so it is already in place when the image comes back,
        // including after a permission prompt.
        if (v.getId() == R.id.zmCameraBox) {
            tapType = 1;
            this.takePhoto();
        } else if (v.getId() == R.id.fmCameraBox) {
            tapType = 2;
            this.takePhoto();
        } else if (v.getId() == R.id.saveBtn) {
            this.saveData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult requestCode: " + requestCode);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // Uses the permissions argument, which shadows the field, and asks PermissionUtils
                // again instead of reading grantResults. If the permissions are refused, nothing
                // happens.
                if (PermissionUtils.checkPermissionsGroup(this, permissions)) {
                    ARouter.getInstance().build("/identity/auth/camera").navigation();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Uploads one local file. It fetches storage settings from UserMaterialService.aliUpload on an
     * IO thread, then on the main thread uploads with UploadAliImpl and stores the first result's
     * remote URL for the side in tapType.
     */
    private void uploadFile(String fileUrl) {

        List<UploadBean> mUploadList = new ArrayList<>();
        UploadBean bean = new UploadBean(new File(fileUrl), 0);
        mUploadList.add(bean);

        Observable<AliConfigBean> observable = RequestRetrofit2.getInstance(UserMaterialService.class).aliUpload();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliConfigBean>() {
                    @Override
                    public void accept(AliConfigBean config) throws Exception {
                        // statusCode is compared as the string "200". Any other value only hides
                        // the loading view and leaves that side's path unchanged.
                        if ("200".equals(config.getStatusCode())) {
                            // The uploader is built once, from the access key, secret, security
                            // token, endpoint and bucket of the first successful response, and
                            // later uploads reuse it.
                            if (mUploadImpl == null) {
                                mUploadImpl = new UploadAliImpl(IdentityAuthActivity.this, config.getAccessKeyId(),
                                        config.getAccessKeySecret(), config.getSecurityToken(),
                                        config.getEndpoint(), config.getBucket());
                            }
                            mUploadImpl.upload(mUploadList, false, (results, isSuccess) -> {
                                if (isSuccess) {
                                    if (results != null && results.size() > 0) {
                                        // For example, tapType 2 at callback time writes
                                        // results.get(0)'s remote URL into file2Path, which
                                        // saveData sends as the card back.
                                        if (tapType == 1) {
                                            file1Path = results.get(0).getRemoteAccessUrl();
                                        }
                                        if (tapType == 2) {
                                            file2Path = results.get(0).getRemoteAccessUrl();
                                        }
                                        mLoadingView.stop();
                                        mLoadingView.setVisibility(View.GONE);

                                    } else {
                                        // Failure branches only hide the loading view, so a side
                                        // that uploaded successfully earlier keeps its previous
                                        // URL.
                                        if (mLoadingView != null) {
                                            mLoadingView.stop();
                                            mLoadingView.setVisibility(View.GONE);

                                        }
                                    }

                                } else {
                                    if (mLoadingView != null) {
                                        mLoadingView.stop();
                                        mLoadingView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            if (mLoadingView != null) {
                                mLoadingView.stop();
                                mLoadingView.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Request and parse errors are only logged, and the side's path is left as
                        // it was.
                        Log.e(TAG, "Throwable: " + e.getMessage());
                    }
                });
    }


    /**
     * Second upload path through UploadEngine. It posts the file with token and sign headers and
     * reads the URL from the JSON reply's data field. The engine and its listener are created on
     * the first call and reused afterwards.
     */
    private void doUploadFile(String fileUrl) {

        if (uploadEngine == null) {

            uploadEngine = new UploadEngine(getBaseContext(), new AUpDownloadEngine.EventListener() {
                @Override
                public void onEngineStart() {
                    // View changes are posted to mHandler so they run on the main thread; a 0 ms
                    // delay runs them as soon as the queue allows.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingView.start();
                            mLoadingView.setVisibility(View.VISIBLE);
                        }
                    }, 0);
                }

                @Override
                public void onProgress(int progress) {
                    Log.i(TAG, "onProgress: " + progress);
                }

                @Override
                public void onException(String error) {
                    Log.e(TAG, "上传身份证照片失败: " + error);
                    // Waits handlerTime (500 ms), then hides the loading view and shows the
                    // failure toast.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingView.stop();
                            mLoadingView.setVisibility(View.GONE);
                            ToastUtils.show(getBaseContext(), "身份证照片上传失败", 1, handlerTime);
                        }
                    }, handlerTime);

                }

                @Override
                public void onSuccess(String object) {
                    if (object == null) {
                        return;
                    }
                    // Expects an integer code and the remote URL as a string in data. With any
                    // code other than 200, nothing is stored and the loading view is not hidden.
                    JSONObject tokenResult = JSONObject.parseObject(object);
                    if (tokenResult.getInteger("code") == 200) {

                        if (tapType == 1) {
                            file1Path = tokenResult.getString("data");
                        }
                        if (tapType == 2) {
                            file2Path = tokenResult.getString("data");
                        }

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingView.stop();
                                mLoadingView.setVisibility(View.GONE);
                            }
                        }, handlerTime);

                    }
                }
            });
        }

        // Headers are read on every call, so a reused engine still sends the current token.
        String token = TokenUtil.getToken(this);
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("token", token);
        requestHeaders.put("timestamp", headers.getSign());
        requestHeaders.put("sign", headers.getSign());

        uploadEngine.uploadForPost("https://www.app-host.example/user/api/certify/v1/upload", requestHeaders, null, fileUrl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the storage uploader is cancelled, and it exists only after a config response with
        // status "200".
        if (mUploadImpl != null) {
            mUploadImpl.cancelUpload();
        }
        Log.i(TAG, "onDestroy: " + new Date());
    }
}
