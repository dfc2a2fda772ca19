/*
 * Full-screen camera for the card photos. The shoot button builds a .jpg path in the app's cache
 * directory and passes it to ClipCamera.takePicture, while cancel just closes the screen. The
 * screen closes itself when a path is posted on the IDENTITY_CAMERA_IMAGE channel, the same
 * channel IdentityAuthActivity observes to preview and upload the image. Autofocus requests from
 * ClipCamera come back through the IAutoFocus callback.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.bytedance.personal.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.ClipCamera;

/**
 * 实名认证拍照Activity
 */
@Route(path = "/identity/auth/camera")
public class IdentityCameraActivity extends AppCompatActivity implements View.OnClickListener, ClipCamera.IAutoFocus {

    private ClipCamera clipCamera;
    private Button btnShoot;
    private Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_camera);
        StatusBar.setTransparentStatusBar(IdentityCameraActivity.this); // 设置状态栏透明
        StatusBar.setAndroidNativeLightStatusBar(IdentityCameraActivity.this, true);

        btnShoot = findViewById(R.id.btn_shoot);
        btnShoot.setOnClickListener(this::onClick);

        btnCancel = findViewById(R.id.btn_cancle);
        btnCancel.setOnClickListener(this::onClick);

        clipCamera = findViewById(R.id.surface_view);
        // Registers this activity so that ClipCamera's autoFocus callback reaches setAutoFocus
        // below.
        clipCamera.setIAutoFocus(this);

        // Finishing here rather than after takePicture keeps the camera open until an image path
        // is actually delivered on the channel.
        LiveEventBus.get("IDENTITY_CAMERA_IMAGE", String.class).observe(IdentityCameraActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                IdentityCameraActivity.this.finish();
            }
        });

    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_shoot) {
            this.takePhoto();
        } else if (vId == R.id.btn_cancle){
            this.finish();
        }
    }

    @Override
    public void autoFocus() {
        clipCamera.setAutoFocus();
    }

    /**
     * 拍摄身份证
     */
    protected void takePhoto() {

        //存放照片的文件夹
        String path = getCacheDir().getPath();
        //照片的命名，目标文件夹下，以当前时间“.jpg”为名称的文件
        path += "/" + System.currentTimeMillis() + ".jpg";
        // The path is the app's private cache directory plus the current milliseconds, for example
        // 1234567890123 gives .../1234567890123.jpg. Names are therefore unique only to the
        // millisecond.
        clipCamera.takePicture(path);
    }

}
