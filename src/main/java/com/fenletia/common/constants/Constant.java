/*
 * Holds app-wide static values: a base web address and three endpoint addresses, layout sizes for
 * a staggered grid, a long list of string keys, integer follow states with their display labels,
 * and a multi-paragraph consent text. Nothing here runs logic. Every field is public static final
 * with a literal or primitive value, so each is a compile-time constant that the language inlines
 * into the classes that read it; a changed value only reaches a reader once that reader is
 * recompiled. Most keys use their own field name as their value, but several do not, so matching
 * code must compare the value and not the name.
 */
package com.fenletia.common.constants;

public class  Constant {
    /**
     * The three endpoint addresses below spell out this same host in full instead of concatenating
     * HttpUrl, so moving to another host means editing all four literals.
     */
    public static final String  HttpUrl ="https://www.petbook.example";
    /**
     * The cover and head endpoints share one path up to /update/v1/ and differ only in the last
     * segment, while the identity upload endpoint sits under a separate /certify/v1 path.
     */
    public static final String UpdateAvatarCoverUrl = "https://www.petbook.example/user/api/update/v1/updateCover";
    public static final String UpdateAvatarImageUrl = "https://www.petbook.example/user/api/update/v1/updateHead";
    public static final String UpdateIdentityImageUrl = "https://www.petbook.example/user/api/certify/v1/upload";
    /** 接口密钥*/
    public static final String AppSecret = "YOUR_APP_SECRET";
    /**
     * Grid sizes, in dp by their names: a gap of 4 and item heights bounded by 150 and 210, a
     * spread of 60.
     */
    public static final int StaggeredGridSlDp =4;
    /**
     * Keep this minimum at or below the maximum on the next line, or the height range between them
     * becomes empty.
     */
    public static final int StaggeredGridMinHeightDp =150;
    public static final int StaggeredGridMaxHeightDp =210;
    /**首页Post监听  */
    public static final String SEARCH_VIEW = "SEARCH_VIEW";
    /**
     * Like SEARCH_VIEW above, each key in this group uses its field name as its value; keep each
     * value distinct from every other key, since code that compares strings cannot tell two equal
     * values apart.
     */
    public static final String SCAN_PAGE = "SCAN_PAGE";
    public static final String PERSONAL_BACK_ACTION = "PERSONAL_BACK_ACTION";
    public static final String AppViewPagerScrollState = "AppViewPagerScrollState";
    public static final String CHOOSE_REGION = "CHOOSE_REGION";
    public static final String CONTACT_PERMISSION = "CONTACT_PERMISSION";

    /**
     * The touch keys name a start, update and end phase, and the UPDATE_VIDEO_*_POSITION keys
     * cover the touch end, current, total and buffered positions as four separate values.
     */
    public static final String VIDEO_PROGRESS_SHOW = "VIDEO_PROGRESS_SHOW";
    public static final String VIDEO_PROGRESS_HIDE = "VIDEO_PROGRESS_HIDE";
    public static final String VIDEO_PROGRESS_STATE = "VIDEO_PROGRESS_STATE";
    public static final String VIDEO_PROGRESS_TOUCH_START = "VIDEO_PROGRESS_TOUCH_START";
    public static final String VIDEO_PROGRESS_TOUCH_UPDATE = "VIDEO_PROGRESS_TOUCH_UPDATE";
    public static final String VIDEO_PROGRESS_TOUCH_END = "VIDEO_PROGRESS_TOUCH_END";
    public static final String UPDATE_VIDEO_TOUCH_END_POSITION = "UPDATE_VIDEO_TOUCH_END_POSITION";
    public static final String UPDATE_VIDEO_CURRENT_POSITION = "UPDATE_VIDEO_CURRENT_POSITION";
    public static final String UPDATE_VIDEO_TOTAL_POSITION = "UPDATE_VIDEO_TOTAL_POSITION";
    public static final String UPDATE_VIDEO_BUFFERED_POSITION = "UPDATE_VIDEO_BUFFERED_POSITION";
    public static final String VIDEO_COMMENT_VIEW_SHOW = "VIDEO_COMMENT_VIEW_SHOW";

    /**
     * There is one key per profile field (name, avatar, cover, sign, location, sex, birthday,
     * code), so a change to one field can be matched without matching the others.
     */
    public static final String UPDATE_USER_PROFILE_NAME = "UPDATE_USER_PROFILE_NAME";
    public static final String UPDATE_USER_PROFILE_AVATAR = "UPDATE_USER_PROFILE_AVATAR";
    public static final String UPDATE_USER_PROFILE_COVER = "UPDATE_USER_PROFILE_COVER";
    public static final String UPDATE_USER_PROFILE_SIGN = "UPDATE_USER_PROFILE_SIGN";
    public static final String UPDATE_USER_PROFILE_LOCATION = "UPDATE_USER_PROFILE_LOCATION";
    public static final String UPDATE_USER_PROFILE_SEX = "UPDATE_USER_PROFILE_SEX";
    public static final String UPDATE_USER_PROFILE_BIRTHDAY = "UPDATE_USER_PROFILE_BIRTHDAY";
    public static final String UPDATE_USER_PROFILE_CODE = "UPDATE_USER_PROFILE_CODE";
    public static final String IPHONE_ZHEN_DONG = "IPHONE_ZHEN_DONG";
    public static final String TIM_UNREAD = "TIM_UNREAD";
    public static final String TIM_NEW_MESSAGE = "TIM_NEW_MESSAGE";
    /*  拍摄身份证 图片 上传  */
    public static final String IDENTITY_CAMERA_IMAGE = "IDENTITY_CAMERA_IMAGE";
    /**
     * Unlike its neighbours, this value is a Chinese sentence rather than an identifier-like word,
     * and it differs from the field name; any place that stores or reads it should use the
     * constant rather than retype the text.
     */
    public final static String ShowLoginPage ="是否显示登录页";
    public final static  String CHAT_INFO ="chatInfo";//聊天的userId
    public final static  String VideoTryStopPlay ="VideoTryStopPlay";
    public final static  String VideoTryStartPlay ="VideoTryStartPlay";
    public final static  String ViewPagerNotScroll ="ViewPagerNotScroll";
    public final static  String ViewPagerEnableScroll ="ViewPagerEnableScroll";

    public static final String FOLLOW_USER ="FOLLOW_USER";
    /**
     * The follow states are plain ints from 1 to 5 with no zero, so 0, the default of an unset
     * int, matches none of them.
     */
    public static final int attention =1;//关注
    public static final int attentionSelf =2;//自己
    public static final int attentionBack =3;//回关
    public static final int attentioned =4;//已关注
    public static final int attentionFriended =5;//互相关注
    /**
     * There are four labels for five states: by their names they pair with attention,
     * attentionBack, attentioned and attentionFriended, and the self state 2 has no label.
     */
    public static final String attentionText ="关注";
    public static final String attentionBackText ="回关";
    public static final String attentionedText ="已关注";
    public static final String attentionFriendedText ="互相关注";
    /** 是否关注*/
    public static final String attentionPoster ="attentionPoster";
    /**
     * This value ends in a full-width colon, so it reads as a prefix to be followed by a value,
     * e.g. the prefix followed by 12345, rather than as a key.
     */
    public static final String userIdKey ="小宠书号：";


    /**
     * The value is DO_FILL_POSTER_DATA in upper snake case while the field is camel case, so
     * searching the code for the field name's text will not find string literals that use the
     * value.
     */
    public static final String doFillPosterData = "DO_FILL_POSTER_DATA";
    public static final String homeTabPositionUpdate = "homeTabPositionUpdate";
    public static final String homeVideoFollowUpdate = "homeVideoFollowUpdate";
    public static final String homeVideoPositionUpdate = "homeVideoPositionUpdate";
    public static final String homeVideoAvatarClick = "homeVideoAvatarClick";
    public static final String homeInOutPoster = "homeInOutPoster";
    public static final String posterVideoFollowUpdate = "posterVideoFollowUpdate";
    public static final String updateMineStaticsCount = "updateMineStaticsCount";
    public static final String refreshFriendList = "refreshFriendList";

    /**
     * The result id, result, position and update keys are four distinct values, so each must be
     * matched on its own.
     */
    public static final String materialThumbUpResultId = "materialThumbUpResultId";//点赞成功通知列表
    public static final String materialThumbUpResult = "materialThumbUpResult";//点赞成功通知列表
    public static final String materialThumbUpPosition = "materialThumbUpPosition";//主页点赞
    public static final String materialThumbUpUpdate = "materialThumbUpUpdate";//点赞列表刷新
    public static final String sharePlat = "sharePlat";
    public static final String takePhotoSDK = "takePhotoSDK";//拍照
    public static final String loginOut ="loginOut";
    public static final String loginSuccess ="loginSuccess";
    public static final String loginPhoneSuccess ="loginPhoneSuccess";//提交手机号
    public static final String deleteVideoResult ="deleteVideoResult";//删除视频
    public static final String deleteTextImageResult ="deleteTextImageResult";
    public static final String uploadsGetUrl ="uploadsGetUrl";//更新动态
    public static final String uploadsResult ="uploadsResult";//更新动态
    public static final String uploadProgress ="uploadProgress";//上传进度
    public static final String exitUserWorkPage ="exitUserWorkPage";//退出用户主页
    public static final String resetSearchKeywords ="resetSearchKeywords";
    /**
     * The value carries a Success suffix that the field name lacks, while
     * readExternalStorageRequest below keeps its name and value equal.
     */
    public static final String readExternalStorage ="readExternalStorageSuccess";
    /*修改密码成功*/
    public static final String updatePasswordSuccess ="updatePasswordSuccess";
    public static final String updateMaterialNumber ="updateMaterialNumber";
    public static final String updateMaterialDataResult ="updateMaterialDataResult";
    public static final String readExternalStorageRequest ="readExternalStorageRequest";
    public static final String selectedImagePickerFinish ="selectedImagePickerFinish";
    public static final String clearMeidaPicker ="clearMeidaPicker";
    /** 举报成功result*/
    public static final String reportSubmitSuccess ="reportSubmitSuccess";
    /** 点击编辑资料btn*/
    public static final String openEditUserActivity ="openEditUserActivity";
    //任务配置
    public static final String setTaskConfig ="setTaskConfig";
    /** 发布成功*/
    public static final String publishPostSuccess ="publishPostSuccess";

    public static final String pushMessageExt  ="pushMessageExt";
    public static final String pushMessageOnline  ="pushMessageOnline";
    /** 评论发布成功*/
    public static final String commentPostSuccess ="commentPostSuccess";
    /** 弹出发布窗口*/
    public static final String openPublishActivity ="openPublishActivity";
    /** 注销账户*/
    public static final String deleteAccountSuccess ="deleteAccountSuccess";
    /** 打开首页顶部状态栏和底部导航栏 */
    public static final String homeViewPagerItemUpdate = "homeViewPagerItemUpdate";
    /** 清除主页状态颜色  */
    public static final String clearHomeStatusBarColor = "clearHomeStatusBarColor";
    /**
     * This key pairs with clearHomeStatusBarColor above as a set and clear pair with distinct
     * values.
     */
    public static final String setHomeStatusBarColor = "setHomeStatusBarColor";
    public static final String setNavigationBarColor = "setNavigationBarColor";
    public static final String changeAppTab = "changeAppTab";

/*上传发布回调*/
    public static final String imagesPublishResult = "imagesPublishResult";
    /**
     * publishBegin and publishDoing sit beside imagesPublishResult; in this group only that result
     * key stands for a finished step.
     */
    public static final String publishBegin = "publishBegin";
    public static final String publishDoing = "publishDoing";


    /**
     * The text is joined from literal pieces with +, which is still one constant expression. Each
     * "\n\n" leaves a blank line, so the result is an opening paragraph followed by four numbered
     * points, with no break after the last point. The quotes around the agree word are escaped as
     * \" inside the literal.
     */
    public static final String zhiyin = "请充分阅读并理解\n\n"+
            "《用户服务协议》 和 《用户隐私政策》 ，点击\"同意\"按钮代表你已同意前述协议及以下约定。\n\n"+
            "1.为给您提供发布服务，我们可能会申请手机存储权限、摄像头权限、麦克风权限。\n\n"+
            "2.为了信息推送和账号安全，我们会申请系统设备权限收集设备IMEI信息、日志信息。\n\n"+
            "3.我们会努力采用各种技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息。\n\n"+
            "4.您还可以访问、更正、删除您的个人信息，我们也将提供注销、投诉方式。";
}
