package com.fenletia.common.constants;

/**
 * 子模块管理类
 */
public class ModuleConfig {
    //模块
    public static final String[] MODULESLIST = new String[]{
            ("com.bytedance.message.app.MessageApplication"),
            ("com.bytedance.imagetext.app.ImageTextApplication"),
            ("com.bytedance.personal.app.PersonalApplication"),
            ("com.aliyun.svideo.recorder.app.AliyunRecorderApplication"),
    };
}
