/*
 * Shows a QR code generated on the device and offers to scan codes or save this one as an image.
 * Scanning is handed to MyScanUtil, which receives every activity result and the permission
 * results whose code is not PERMISSION_REQUEST_CODE. Saving checks the storage permissions first.
 * If they are missing, it asks for them and resumes in onRequestPermissionsResult. The download
 * listener callbacks only write to the log.
 */
package com.bytedance.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.common.utils.PermissionUtils;
import com.bytedance.personal.R;
import com.fenletia.common.http.AUpDownloadEngine;
import com.fenletia.common.http.DownloadEngine;
import com.fenletia.common.utils.MyBitmapUtil;
import com.fenletia.common.utils.MyScanUtil;
import com.fenletia.common.utils.StatusBar;

@Route(path = "/card/scan",name = "名片扫码")
public class UserScanCodeActivity extends AppCompatActivity implements AUpDownloadEngine.EventListener {

    private static final String TAG = UserScanCodeActivity.class.getSimpleName();
    /**
     * Reserved for the storage request made in saveFile. Other codes go to MyScanUtil, so a scan
     * request using this value would be routed to saving instead.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Storage permissions checked before writing the QR bitmap to a file.
     */
    String[] permission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    private View navBarBack;

    private AUpDownloadEngine downloadEngine;


    /**
     * QR image that is both shown and saved; it stays null if generation returns null, and the
     * image view then keeps its layout default.
     */
    private Bitmap bitmap;
    private ImageView ivQrCode;
    private View scanQrCode;
    private View downQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_scan_code);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, false);

        navBarBack = findViewById(R.id.navBarBack);
        navBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scanQrCode = findViewById(R.id.scanQrCode);
        scanQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyScanUtil.requestPermissions(UserScanCodeActivity.this);

            }
        });
        downQrCode = findViewById(R.id.downQrCode);
        downQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFile();
            }
        });

        ivQrCode = findViewById(R.id.ivQrCode);
        // Encodes a fixed text at 200 by 200 pixels once per onCreate; saveFile writes this same
        // bitmap.
        bitmap = MyScanUtil.generateQRCode("小宠书", 200, 200);
        if (bitmap != null) {
            ivQrCode.setImageBitmap(bitmap);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: " + requestCode);
        // Results for 1001 come from saveFile, and saving continues here once the prompt is granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Permissions are checked again instead of reading grantResults, so saving depends on
            // the current permission state. On denial nothing is saved and no message is shown.
            if (PermissionUtils.checkPermissionsGroup(this, permission)) {
                Log.e(TAG, "已获得保存相册权限，开始保存图片 ");
                MyBitmapUtil.saveBitmap2file(bitmap, this);
            }
        } else {
            MyScanUtil.requestPermissionsResult(this, requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request-code filter here; MyScanUtil receives every result.
        MyScanUtil.getResult(requestCode, resultCode, data);
    }


    /**
     * Creates a DownloadEngine with this activity as its listener, so start, progress, error and
     * success arrive in the callbacks below, which only log.
     */
    private void initDownloadManager() {
        downloadEngine = new DownloadEngine(getApplicationContext(), this);

        //开始下载
        downloadEngine.download("https://gdown.baidu.com/data/wisegame/10a3a64384979a46/ee3710a3a64384979a46542316df73d4.apk", "apk", "");
    }

    @Override
    public void onEngineStart() {
        Log.e(TAG, "文件下载 - onEngineStart: ");

    }

    @Override
    public void onProgress(int progress) {
        Log.e(TAG, "文件下载 - onProgress: " + progress);

    }

    @Override
    public void onException(String errorMessage) {
        Log.e(TAG, "文件下载 - onException: " + errorMessage);
    }

    @Override
    public void onSuccess(String path) {
        Log.e(TAG, "文件下载 - onSuccess: " + path);

    }

    /**
     * The same bitmap field is written in both branches, whether saving happens at once here or
     * later after the permission prompt.
     */
    private void saveFile() {
        if (PermissionUtils.checkPermissionsGroup(this, permission)) {// 检查否获取该权限  返回值： true 已获得权限   false  未获得权限
            //已获得权限，直接保存图片
            Log.e(TAG, "saveFile: 已获得权限");
            MyBitmapUtil.saveBitmap2file(bitmap, this);
        } else {
            //未获得权限，申请权限
            Log.e(TAG, "saveFile: 未获得权限");
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        }
    }

}
