/*
 * Listener that receives either a resulting File on success or a failure call.
 */
package com.fenletia.common.interfaces;

import java.io.File;

public interface VideoResultCallback {

    void onSuccess(File file);

    void onFailure();
}
