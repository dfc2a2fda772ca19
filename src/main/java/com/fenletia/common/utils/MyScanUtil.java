/*
 * Starts a barcode scan once camera and storage permissions are granted, reads the scan result,
 * and builds QR code bitmaps. The steps run in this order: requestPermissions asks for the
 * permissions. The activity then passes onRequestPermissionsResult to requestPermissionsResult,
 * which opens the scanner with REQUEST_CODE_SCAN. Finally onActivityResult goes to getResult.
 */
package com.fenletia.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class MyScanUtil {
    private static final String TAG = "MyScanUtil";
    public static final int REQUEST_CODE_SCAN = 0X01;
    public static final int DEFINED_CODE = 222;

    public static void requestPermissions(Activity activity) {
        // Below API level 23 no request is made, so the scan is never started through this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, DEFINED_CODE);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // 判断请求码，如果等于自定义码。那么就执行具体操作
        if (permissions != null && grantResults != null && grantResults.length >= 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == DEFINED_CODE) {
                startScan(activity);
            }
        }
    }

    public static void getResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult: " + requestCode);
        Log.e(TAG, "onActivityResult~: " + resultCode);
        // Only a successful result for REQUEST_CODE_SCAN is read. The decoded text is logged, not
        // returned.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE_SCAN) {
            Log.e(TAG, "onActivityResult: 获取结果");
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                HmsScan hmsScan = (HmsScan) obj;
                if (!TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                    Log.e(TAG, "getResult: " + hmsScan.getOriginalValue());
                }
            }
        }
    }

    private static void startScan(Activity activity) {
        ScanUtil.startScan(activity, REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
    }

    /**
     * 生成二维码
     * @param content
     * @param width
     * @param height
     * @return
     */
    public static Bitmap generateQRCode(String content, int width, int height) {
        // Draws black modules on white with no margin. On WriterException the method returns null,
        // so callers must check for it.
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(Color.WHITE)
                .setBitmapColor(Color.BLACK)
                .setBitmapMargin(0)
                .create();
        try {
            return ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, width, height, options);
        } catch (WriterException e) {
            Log.w("buildBitmap", e);
            return null;
        }
    }

}
