/*
 * Full-screen host for ImagePickerFragment. It sets up the status and navigation bars, places the
 * fragment in R.id.container, and finishes when the fragment calls either closeView or
 * selectFinish through PickerEventListener.
 */
package com.fenletia.common.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenletia.common.R;
import com.fenletia.common.fragment.ImagePickerFragment;
import com.fenletia.common.utils.AndroidWorkaround;
import com.fenletia.common.utils.StatusBar;

public class ImagePickerActivity extends AppCompatActivity implements ImagePickerFragment.PickerEventListener {

    private ImagePickerFragment mImagePickerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        StatusBar.setTransparentStatusBar(this);//设置透明状态栏
        StatusBar.setAndroidNativeLightStatusBar(this, false);
        // The black navigation bar and the AndroidWorkaround adjustment apply only on devices that
        // report a navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        }
        initImagePickerFragment();
    }

    protected void initImagePickerFragment() {
        if (mImagePickerFragment == null) {
            mImagePickerFragment = new ImagePickerFragment();
            mImagePickerFragment.setListener(this);
        }
        // replace removes any fragment already in the container, such as one restored after
        // recreation. commitAllowingStateLoss lets the transaction run even after state is saved,
        // but the change may then not be kept.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, mImagePickerFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void selectFinish() {
        finish();
    }
}
