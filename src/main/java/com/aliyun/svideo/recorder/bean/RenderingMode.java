package com.aliyun.svideo.recorder.bean;

/**
 * Beauty rendering used while recording: the race SDK or FaceUnity. Passed as an Intent extra.
 */
public enum RenderingMode {
    Race,
    FaceUnity
}
