package com.aliyun.apsara.alivclittlevideo.entity.download;

import com.aliyun.apsara.alivclittlevideo.adapter.DownloadingAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The download cell of the download sheet: the file size, the progress in percent and whether the
 * download has finished.
 */
public class DownloadStateEntity implements MultiItemEntity {

    private String size;
    private int progress;
    private boolean finish;

    public DownloadStateEntity(String size, int progress, boolean finish) {
        this.size = size;
        this.progress = progress;
        this.finish = finish;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    @Override
    public int getItemType() {
        return DownloadingAdapter.DOWN_TYPE;
    }
}
