/*
 * Holds storage paths under the public DCIM folder, plus short string keys for image and video
 * choice, preview and camera switches, pet fields and a video path. DCMI_PATH calls Environment
 * during class initialization, so it and the two paths built from it are computed at run time
 * rather than inlined like the plain string keys.
 */
package com.fenletia.common.constants;

import android.os.Environment;

/**
 * 常量信息
 */
public class Constants {
    /**
     * 应用ID
     */
    public static final String APPLICATION_ID = "com.fenletia.apsara.svideo";

    /**DCIM文件夹路径*/
    public static final String DCMI_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    /** 拍摄出图片的路径 */
    public static final String CAMERA_IMAGE_PATH = DCMI_PATH + "/xiaochongshu"+"/camera/";
    /**
     * This field holds the folder name that the camera and record paths repeat as their own
     * literals, so renaming it alone moves neither path. The camera path ends in a slash and the
     * record path does not.
     */
    private static final String  DIR_NAME= "xiaochongshu";




    /** 选择图片*/
    public static final String CHOOSE_IMG = "chooseImg";
    /** 选择视频*/
    public static final String CHOOSE_VIDEO = "chooseVideo";

    /** 推送任务*/
    public static final String PAYLOAD = "payload";


    /** 是否启用预览*/
    public static final String USE_PREVIEW="usePreview";
    /** 是否启用拍摄*/
    public static final String USE_CAMERA="useCamera";
    public static final String PET_ID="petId";
    /** 宠物名称*/
    public static final String PET_NAME="petName";
    /** 宠物提示语*/
    public static final String PET_NOTICE="petNotice";
    public static final String HOME_PET_VIDEO_URL="videoUrl";

    /**
     * 视频录制路径
     */
    public static final String VIDEO_PATH_RECORD = Constants.DCMI_PATH +"/xiaochongshu"+ "/video/record";
    public static final String VIDEO_PATH = "videoPath";

}
