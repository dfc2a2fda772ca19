// Stand-in for the Aliyun crop module's AlivcCropOutputParam: the cropped file, its start and its length in ms.
package com.aliyun.svideo.crop.bean;

import java.io.Serializable;

public class AlivcCropOutputParam implements Serializable {

    private String outputPath;
    private long duration;
    private long startTime;

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
