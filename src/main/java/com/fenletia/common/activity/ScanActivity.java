package com.fenletia.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.fenletia.common.R;
import com.fenletia.common.entity.req.IsBindEntity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.service.MaterialCommentService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Scans a code with the HMS RemoteView and asks the server whether it is already bound. If it is
 * not, the bind screen opens.
 */
public class ScanActivity extends AppCompatActivity {
    private static final String TAG = "ScanActivity";
    /**
     * 扫码回调的key码
     */
    public static final String SCAN_RESULT = "scanResult";
    /**
     * Huawei renderView
     */
    private RemoteView remoteView;

    int mScreenWidth;
    int mScreenHeight;
    /**
     * 自定义扫码框大小
     */
    final int SCAN_FRAME_SIZE = 300;

    private boolean isJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_scan);
        float mDensity = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // Calculate the window size of the scanning frame.
        int scanFrameSize = (int) (SCAN_FRAME_SIZE * mDensity);
        // Square frame of 300 dp centred on the screen. At density 3 the side is 900 px, so on a
        // 1080x2340 screen the box is left 90, right 990, top 720, bottom 1620.
        Rect rect = new Rect();
        rect.left = mScreenWidth / 2 - scanFrameSize / 2;
        rect.right = mScreenWidth / 2 + scanFrameSize / 2;
        rect.top = mScreenHeight / 2 - scanFrameSize / 2;
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2;

        // Initialize the RemoteView instance, and set callback for the scanning result.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        // When the Activity is created, set the activity status of the remoteView.
        remoteView.onCreate(savedInstanceState);
        // Set the scanning result callback.
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Check the result.
                Log.e(TAG, "onResult: " + result);
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    Log.e(TAG, "onResult: " + result[0].originalValue);
                    // Only values longer than 58 characters are used. The first 58 characters are
                    // dropped and the rest is sent as the code.
                    if (result[0].originalValue.length()>58){
                        String qrCode = result[0].originalValue.substring(58);
                        Log.e(TAG, "onResult: " + qrCode);
                        isBindPet(qrCode);
                    }
                }

            }
        });
        // Add the preceding customized RemoteView UI to the view of the current Activity.
        FrameLayout frameLayout = findViewById(R.id.rim);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView, params);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 输入宠物码是否已绑定
     */
    @SuppressLint("CheckResult")
    private void isBindPet(String qrCode) {
        IsBindEntity isBindEntity = new IsBindEntity(qrCode);
        RequestRetrofit.getInstance(MaterialCommentService.class)
                .isBindQrCode(isBindEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<String>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(FFResponse<String> ffResponse) throws Exception {
                        // Code 200 opens the bind screen and 500 means the code is already bound.
                        // Any other code, and any error, is ignored.
                        if (ffResponse!=null && ffResponse.getCode()==200){
                            // The screen starts only while isJump is false. The flag is set on
                            // the first 200 reply and stays set.
                            if (!isJump){
                                Intent intent = new Intent();
                                // The target is named by a string, so this exact class name must
                                // exist in the installed app or startActivity throws.
                                intent.setClassName(ScanActivity.this, "com.fenletia.petcard.activity.PetBindActivity");
                                // The key is the literal "SCAN_RESULT", not the value of the
                                // SCAN_RESULT constant.
                                intent.putExtra("SCAN_RESULT", qrCode);
                                startActivity(intent);
                                finish();
                            }
                            isJump = true;
                        }else if (ffResponse!=null && ffResponse.getCode()==500){
                            ToastUtils.show(ScanActivity.this,"该二维码已经绑定，请更换二维码进行绑定");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the Activity is displayed, set the activity status of the remoteView.
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the Activity is continuously displayed, set the activity status of the remoteView.
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the Activity runs in the background, set the activity status of the remoteView.
        remoteView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the Activity is destroyed, set the activity status of the remoteView.
        remoteView.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the Activity is stopped, set the activity status of the remoteView.
        remoteView.onStop();
    }
}
