/*
 * Wraps a SystemPictureSelector set up for cropping, so an activity can take a photo or pick one
 * from the gallery and get the cropped file back as a Uri. The constructor stores the activity and
 * the listener, then builds the selector once. takePhoto and choosePhoto first check the camera
 * and storage permissions. If any is missing they only request it, and the user has to start the
 * action again. The owning activity must pass its onActivityResult data to getImageResult, which
 * hands it to the selector, whose callback then reaches the ImageResultListener.
 */
package com.fenletia.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.aliyun.svideo.common.utils.PermissionUtils;

import java.io.File;

public class MyPictureUtil {
    private static final String TAG = "MyPictureUtil";
    private SystemPictureSelector pictureSelector;
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private final String savedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + System.currentTimeMillis() + ".png";

    private ImageResultListener resultListener;

    private Activity mActivity;

    /**
     * Gets the result of a pick: a file Uri of the cropped image on success, or the selector's
     * error text otherwise.
     */
    public interface ImageResultListener {
        void onSelectedSuccess(Uri uri);

        void onSelectedMessage(String errorMessage);
    }

    public MyPictureUtil(int width, int height, int outputWidth, int outputHeight, Activity activity, ImageResultListener resultListener) {
        mActivity = activity;
        this.resultListener = resultListener;

        initSystemPictureSelector(width, height, outputWidth, outputHeight);
    }

    private void initSystemPictureSelector(int width, int height, int outputWidth, int outputHeight) {
        if (pictureSelector == null) {
            SystemPictureSelector.Builder builder = new SystemPictureSelector.Builder(mActivity);
            Log.e(TAG, "initSystemPictureSelector: DIRECTORY_PICTURES=> " + Environment.DIRECTORY_PICTURES);
            // The output path is built once per instance from the app's own pictures directory and
            // the current time. Later picks through the same instance therefore reuse that file
            // name.
            String localPath = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            Log.d(TAG, "initSystemPictureSelector: localPath=>" + localPath);
            String saveToPath = localPath + "/" + System.currentTimeMillis() + ".png";
            Log.d(TAG, "initSystemPictureSelector: saveToPath=>" + saveToPath);
            //set isCropped to define effect of the picture is cropped or not
            builder.isCropped(true)
                    //define picture aspect ratio
                    .setCropSize(width, height)
                    //define the output size of cropped picture
                    .setOutputSize(outputWidth, outputHeight)
                    //define the output file path of the picture after it is cropped
                    .setOutputPath(saveToPath)
                    //register the callback and process the result
                    .setOnSelectListener(new SystemPictureSelector.OnSystemPictureSelectListener() {
                        @Override
                        public void onSelectedSuccess(File file) {
                            // The selector reports a File, which is turned into a file-scheme Uri
                            // before it reaches the listener.
                            Uri uri = Uri.fromFile(file);
                            if (resultListener != null) {
                                resultListener.onSelectedSuccess(uri);
                            }
                        }

                        @Override
                        public void onSelectedMessage(String errorMessage) {
                            if (resultListener != null) {
                                resultListener.onSelectedMessage(errorMessage);
                            }
                        }
                    });
            //build the instance
            pictureSelector = builder.create();
        }
    }


    /**
     * click camera action
     */
    public void takePhoto() {
        // The camera opens only when all three permissions are granted. Otherwise a request is
        // made and no photo is taken in this call.
        if (PermissionUtils.checkPermissionsGroup(mActivity.getBaseContext(), permissions)) {
            pictureSelector.getSystemPhotoByCamera();
        } else {
            PermissionUtils.requestPermissions(mActivity, permissions, 2018);
        }
    }

    /**
     * click gallery action
     */
    public void choosePhoto() {
        if (PermissionUtils.checkPermissionsGroup(mActivity.getBaseContext(), permissions)) {
            //to gallery
            pictureSelector.getSystemPhotoByGallery();
        } else {
            PermissionUtils.requestPermissions(mActivity, permissions, 2000);
        }
    }

    /**
     * Call this from the activity's onActivityResult. Without it the selector never sees the
     * result and no listener callback fires.
     */
    public void getImageResult(int requestCode, int resultCode, Intent data) {
        if (pictureSelector != null) {
            pictureSelector.bindingActivityForResult(requestCode, resultCode, data);
        }
    }

}
