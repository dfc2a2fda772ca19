/*
 * Previews a captured image file and lets the user confirm or discard it. The path arrives in the
 * "path" intent extra. Confirming posts that path on the IDENTITY_CAMERA_IMAGE LiveEventBus key
 * and closes the screen; cancelling closes it without posting.
 */
package com.fenletia.common.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.R;
import com.fenletia.common.utils.StatusBar;

public class CameraPreViewActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnFinish;
    private ImageView imageView;
    private Button btnCancel;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_pre_view);

        StatusBar.setTransparentStatusBar(this);//设置透明状态栏
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        initView();
    }

    private void initView() {
        path = getIntent().getStringExtra("path");

        imageView = findViewById(R.id.imageView);
        // decodeFile returns null for a file it cannot read, which leaves the image view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));

        btnFinish = findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this::onClick);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnFinish) {
            // Only the confirm button posts, so a cancel or back press sends listeners nothing.
            LiveEventBus.get("IDENTITY_CAMERA_IMAGE").post(path);
            finish();
        } else if (id == R.id.btnCancel) {
            finish();
        }
    }
}
