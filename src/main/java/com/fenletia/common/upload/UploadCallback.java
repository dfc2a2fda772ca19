package com.fenletia.common.upload;

import java.util.List;

/**
 * Called once on the main thread when UploadAliImpl.upload ends.
 */
public interface UploadCallback {
    /**
     * @param list    the beans given to upload, with remoteAccessUrl filled for each uploaded file
     * @param success true when every file was uploaded
     */
    void onFinish(List<UploadBean> list, boolean success);
}
