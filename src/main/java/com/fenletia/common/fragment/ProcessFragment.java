package com.fenletia.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenletia.common.interfaces.ActivityResultCallback;

/**
 * Headless fragment added by ProcessResultUtil. It asks for permissions and starts activities for
 * a result on behalf of its host, and hands the answers to the callbacks it was given.
 */
public class ProcessFragment extends Fragment {

    private static final int REQUEST_PERMISSIONS = 100;
    private static final int REQUEST_ACTIVITY_RESULT = 101;

    private Runnable mPermissionSuccessAction;
    private ActivityResultCallback mActivityResultCallback;

    /**
     * Runs successAction at once when every permission is already granted; otherwise asks for
     * them and runs it only if all are granted.
     */
    public void requestPermissions(String[] permissions, Runnable successAction) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            successAction.run();
            return;
        }
        mPermissionSuccessAction = successAction;
        requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mPermissionSuccessAction = null;
                return;
            }
        }
        if (grantResults.length > 0 && mPermissionSuccessAction != null) {
            mPermissionSuccessAction.run();
        }
        mPermissionSuccessAction = null;
    }

    /**
     * RESULT_OK goes to callback.onSuccess with the returned data, any other result to onFailure.
     */
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mActivityResultCallback = callback;
        startActivityForResult(intent, REQUEST_ACTIVITY_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ACTIVITY_RESULT || mActivityResultCallback == null) {
            return;
        }
        ActivityResultCallback callback = mActivityResultCallback;
        mActivityResultCallback = null;
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(data);
        } else {
            callback.onFailure();
        }
    }

    /**
     * Drops the pending callbacks, so nothing is called back after the host is done.
     */
    public void release() {
        mPermissionSuccessAction = null;
        mActivityResultCallback = null;
    }
}
