/*
 * Adds a headless ProcessFragment to the given activity and passes permission requests and
 * activity-for-result calls to it. Results come back through a Runnable or an
 * ActivityResultCallback. release hands cleanup to the fragment.
 */
package com.fenletia.common.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.fenletia.common.fragment.ProcessFragment;
import com.fenletia.common.interfaces.ActivityResultCallback;

public class ProcessResultUtil {

    protected ProcessFragment mFragment;

    public ProcessResultUtil(FragmentActivity activity) {
        mFragment = new ProcessFragment();
        // commit() only schedules the transaction, so the fragment is attached once the manager
        // runs it.
        activity.getSupportFragmentManager().beginTransaction().add(mFragment, "ProcessFragment").commit();
    }

    public void requestPermissions(String[] permissions, Runnable successAction) {
        mFragment.requestPermissions(permissions, successAction);
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mFragment.startActivityForResult(intent, callback);
    }

    public void release() {
        if (null != mFragment) {
            mFragment.release();
        }
    }
}
