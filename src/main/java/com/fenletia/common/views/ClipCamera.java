package com.fenletia.common.views;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenletia.common.activity.CameraPreViewActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照预览View: shows the back camera while its surface exists. takePicture saves a JPEG and opens
 * CameraPreViewActivity with the file as extra "path".
 */
public class ClipCamera extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "ClipCamera";

    private Camera mCamera;
    private IAutoFocus mIAutoFocus;

    public ClipCamera(Context context) {
        super(context);
        init();
    }

    public ClipCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
    }

    public void setIAutoFocus(IAutoFocus iAutoFocus) {
        this.mIAutoFocus = iAutoFocus;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCamera = Camera.open();
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "surfaceCreated: ", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The screen is portrait: the preview is turned 90 degrees, and so is the saved JPEG.
        mCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(90);
        mCamera.setParameters(parameters);
        mCamera.startPreview();
        // The host decides when to focus; it is asked once the preview runs.
        if (mIAutoFocus != null) {
            mIAutoFocus.autoFocus();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the preview asks the host to focus again.
        if (event.getAction() == MotionEvent.ACTION_UP && mIAutoFocus != null) {
            mIAutoFocus.autoFocus();
        }
        return true;
    }

    /**
     * 自动对焦
     */
    public void setAutoFocus() {
        if (mCamera != null) {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    Log.i(TAG, "onAutoFocus: " + success);
                }
            });
        }
    }

    /**
     * 拍照, saves the JPEG at path and opens the preview screen for it.
     */
    public void takePicture(final String path) {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try (FileOutputStream outputStream = new FileOutputStream(path)) {
                    outputStream.write(data);
                } catch (IOException e) {
                    Log.e(TAG, "onPictureTaken: 保存照片失败", e);
                    return;
                }
                // Taking a picture stops the preview; it runs again for when the user comes back
                // from the preview screen without confirming.
                camera.startPreview();

                Intent intent = new Intent(getContext(), CameraPreViewActivity.class);
                intent.putExtra("path", path);
                getContext().startActivity(intent);
            }
        });
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public interface IAutoFocus {
        void autoFocus();
    }
}
