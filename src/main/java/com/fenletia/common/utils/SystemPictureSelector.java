/*
 * Runs a flow of one or two steps over startActivityForResult. A capture or pick request comes
 * first; when cropping is on, a crop request follows, and its result is read back from the file at
 * outputPath. The camera file is kept in the instance between the camera request and its result,
 * so that same instance must receive the result. Each handled result ends either in one listener
 * call, with a file or a message, or in a further crop request.
 */
package com.fenletia.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the system camera or picks one from the system gallery, optionally crops it
 * with the system crop screen, and hands the resulting file to OnSystemPictureSelectListener.
 * The host activity must pass its onActivityResult to bindingActivityForResult. File Uris go out
 * through PictureSelector's FileProvider ("<package>.luckProvider") on Android 7.0 and later.
 */
public class SystemPictureSelector {
    private static final String TAG = "SystemPictureSelector";
    /**
     * These codes tell the three results apart in bindingActivityForResult, so they must not
     * collide with other request codes the host activity uses.
     */
    private static final int REQUEST_CAMERA = 10601;
    private static final int REQUEST_GALLERY = 10602;
    private static final int REQUEST_CROP = 10603;

    public interface OnSystemPictureSelectListener {
        void onSelectedSuccess(File file);

        void onSelectedMessage(String errorMessage);
    }

    private final Builder mBuilder;
    /**
     * Set by getSystemPhotoByCamera and read when its result comes back; it is null until a camera
     * request has been made.
     */
    private File mCameraFile;

    private SystemPictureSelector(Builder builder) {
        mBuilder = builder;
    }

    public void getSystemPhotoByCamera() {
        Activity activity = mBuilder.activity;
        mCameraFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(mCameraFile));
        // The camera app writes through this Uri, so it needs write as well as read permission on
        // the content Uri used from Android 7.0.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void getSystemPhotoByGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mBuilder.activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Handles the camera, gallery and crop results; other request codes are ignored.
     */
    public void bindingActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            message("已取消");
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (mBuilder.cropped) {
                crop(uriOf(mCameraFile));
            } else {
                success(mCameraFile);
            }
        } else if (requestCode == REQUEST_GALLERY) {
            // A gallery pick returns a content Uri in the result data; a null intent or Uri is
            // reported as a message rather than dereferenced.
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {
                message("未获取到图片");
            } else if (mBuilder.cropped) {
                crop(uri);
            } else {
                // Without cropping, the picked image is copied to outputPath, so the listener
                // still receives a File rather than a Uri.
                copyToOutput(uri);
            }
        } else {
            // The crop result is judged only by the file the crop app wrote to outputPath; a
            // missing or empty file counts as failure even with RESULT_OK.
            File output = new File(mBuilder.outputPath);
            if (output.exists() && output.length() > 0) {
                success(output);
            } else {
                message("裁剪失败");
            }
        }
    }

    private void crop(Uri source) {
        File output = new File(mBuilder.outputPath);
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        // This is a system crop action outside the public SDK; its extras (aspect, output size,
        // format) are conventions that crop apps honour.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", mBuilder.cropWidth);
        intent.putExtra("aspectY", mBuilder.cropHeight);
        intent.putExtra("outputX", mBuilder.outputWidth);
        intent.putExtra("outputY", mBuilder.outputHeight);
        intent.putExtra("scale", true);
        // With return-data false, the cropped bitmap stays out of the result Intent, whose size is
        // limited, and comes back only as the output file.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "PNG");
        Uri outputUri = uriOf(output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The ClipData carries the output Uri so that the grant flags below apply to it; as a
        // plain extra, EXTRA_OUTPUT is not covered by those flags.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mBuilder.activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private void copyToOutput(Uri uri) {
        File output = new File(mBuilder.outputPath);
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        try (InputStream in = mBuilder.activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(output)) {
            // openInputStream may return null; turning that into an IOException sends it down the
            // same failure path.
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "copyToOutput: " + e.getMessage());
            message("读取图片失败");
            return;
        }
        success(output);
    }

    private Uri uriOf(File file) {
        Activity activity = mBuilder.activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".luckProvider", file);
        }
        return Uri.fromFile(file);
    }

    private void success(File file) {
        if (mBuilder.listener != null) {
            mBuilder.listener.onSelectedSuccess(file);
        }
    }

    private void message(String text) {
        if (mBuilder.listener != null) {
            mBuilder.listener.onSelectedMessage(text);
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * The selector reads these fields directly at each use, so changes made to the builder
         * after create() still take effect.
         */
        private boolean cropped;
        private int cropWidth;
        private int cropHeight;
        private int outputWidth;
        private int outputHeight;
        /**
         * Required when cropping or when picking from the gallery, because new File(null) throws a
         * NullPointerException.
         */
        private String outputPath;
        private OnSystemPictureSelectListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder isCropped(boolean cropped) {
            this.cropped = cropped;
            return this;
        }

        /**
         * The crop frame's aspect ratio.
         */
        public Builder setCropSize(int width, int height) {
            this.cropWidth = width;
            this.cropHeight = height;
            return this;
        }

        /**
         * The cropped picture's size in pixels.
         */
        public Builder setOutputSize(int width, int height) {
            this.outputWidth = width;
            this.outputHeight = height;
            return this;
        }

        /**
         * Where the cropped (or picked) picture is written.
         */
        public Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public Builder setOnSelectListener(OnSystemPictureSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public SystemPictureSelector create() {
            return new SystemPictureSelector(this);
        }
    }
}
