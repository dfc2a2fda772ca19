/*
 * Listener with three callbacks: beforeCamera, success with a File, and failure.
 */
package com.fenletia.common.interfaces;

import java.io.File;

public interface ImageResultCallback {

    void beforeCamera();

    void onSuccess(File file);

    void onFailure();
}
