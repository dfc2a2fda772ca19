/*
 * Receives an activity result Intent; overriding the failure handler is optional.
 */
package com.fenletia.common.interfaces;

import android.content.Intent;

public abstract class ActivityResultCallback {

    public abstract void onSuccess(Intent bundle);

    public void onFailure() {
    }
}
