/*
 * Collects screen route paths as string constants, grouped under banner comments into common,
 * in-module, publish, message, personal, friend, floating-window, card, report and identity
 * sections. Every path starts with a slash and has at least two segments, e.g. /about/us. The
 * first segment does not always follow the banner: ABOUT_US starts with /about and the account
 * routes with /account, although both sit in the personal block. Keep every value distinct so that
 * no two fields name the same path.
 */
package com.fenletia.common.constants;

/**
 * 路由管理类
 */
public class RoutUtils {
    /**************************************************公共**************************************************/
    /**省*/
    public static final String REGION_PROVINCE = "/region/province";
    /**市*/
    public static final String REGION_CITY = "/region/city";
    /**********************************************内模块********************************************/
    //编辑名称
    public static final String MINE_EDIT_NAME = "/mine/edit/name";
    //编辑个性签名
    public static final String MINE_EDIT_BRIEF = "/mine/edit/brief";
    //编辑二维码
    public static final String MINE_EDIT_CODE = "/mine/edit/code";
    //头像编辑页面
    public static final String MINE_CROP_AVATAR = "/mine/crop/avatar";
    //搜索
    public static final String HOME_SEARCH = "/home/search";
    //推荐作品列表
    public static final String VIDEO_LIST_WORK = "/video/list/work";
    //作品列表页
    public static final String IMAGES_DETAIL = "/images/detail";
    //首页草稿列表页
    public static final String CAOGAO_INDEX = "/caogao/index";
    /**************************************************** 发布 *******************************************************/
    //发布 创建作品页
    public static final String PUBLISH_INDEX = "/publish/index";
    /***************************************************** 消息 *******************************************************/
    //点赞消息列表
    public static final String MESSAGE_LIKES = "/message/likes";
    //粉丝列表
    public static final String MESSAGE_FANS = "/message/fans";
    //关注列表
    public static final String MESSAGE_FOLLOW = "/message/follow";
    //通知列表
    public static final String MESSAGE_NOTICE = "/message/notice";
    //历史消息列表
    public static final String MESSAGE_ORDER = "/message/order";
    //@我的列表
    public static final String MESSAGE_AT_COMMENT = "/message/atcommnet";
    //聊天页面
    public static final String MESSAGE_CHAT = "/message/chat";
    //好友页面
    public static final String MESSAGE_FRIEND = "/message/friend";
    //官方消息
    public static final String MESSAGE_Official = "/message/official";
    //官方消息 详情
    public static final String MESSAGE_Official_detail = "/message/official/detail";
    /*******************************************************个人信息**************************************************************************/
    //个人中心 - 首页
    public static final String MINE_LOGIN_INDEX = "/mine/login/index";
    //登录 手机号
    public static final String MINE_LOGIN_PHONE = "/mine/login/phone";
    //登录 手机号 密码
    public static final String MINE_LOGIN_PHONE_PWD = "/mine/login/phone/pwd";
    //编辑用户资料
    public static final String MINE_EDIT_INFO = "/mine/editinfo";
    //设置
    public static final String MINE_SETTING = "/mine/setting";
    //账号管理
    public static final String ACCOUNT_MANAGER = "/account/manager";
    //修改绑定的手机号
    public static final String ACCOUNT_CHANGE_BIND_PHONE = "/account/change/bind/phone";
    //绑定手机号
    public static final String ACCOUNT_BIND_PHONE = "/account/bind/phone";
    //通知设置
    public static final String MINE_SETTING_NOTICE = "/mine/setting/notice";
    //智能隐私设置
    public static final String MINE_SETTING_PRIVACY = "/mine/setting/privacy";
    //H5页面
    public static final String MINE_SETTING_HTML = "/mine/setting/html";
    //我的草稿列表
    public static final String MINE_CAOGAO = "/mine/caogao";
    //关于我们
    public static final String ABOUT_US = "/about/us";
    //清除缓存
    public static final String MINE_SETTING_CLEAR = "/mine/setting/clear";
    //设置密码
    public static final String ACCOUNT_SET_PASSWORD = "/account/set/password";
    //验证登录密码
    public static final String ACCOUNT_SET_PASSWORD_AUTH = "/account/set/password/auth";
    //验证新手机号
    public static final String ACCOUNT_SET_PASSWORD_AUTH_PHONE = "/account/set/password/auth/phone";
    /**
     * Like AUTH_PHONE above, this route adds one segment to /account/set/password/auth. The chain
     * from /account/set/password is repeated as literal text in four fields, so renaming the base
     * path means editing all four.
     */
    public static final String ACCOUNT_SET_PASSWORD_AUTH_ORI = "/account/set/password/auth/ori";
    /*******************************************************好友**************************************************************************/
    //好友
    public static final String FRIEND_HOME_PAGE = "/friend/home/page";
    //通讯录
    public static final String FRIEND_CONTACT_PAGE = "/friend/contact/page";
/***************************************************************悬浮窗***********************************************************************/
    //发现好友
    public static final String MINE_FIND_FRIEND = "/mine/findfriend";
    //扫码
    public static final String MINE_SCAN_CODE = "/mine/scan/code";
    /*******************************************************名片**************************************************************************/
    // 关注/粉丝列表
    public static final String POSTER_FOLLOW_LIST = "/poster/follow/list";
    /**
     * This path shares the /poster prefix and /list suffix with POSTER_FOLLOW_LIST and differs
     * only in its middle segment; the comment above covers both.
     */
    public static final String POSTER_FANS_LIST = "/poster/fans/list";
    /***************************************************************举报***********************************************************************/
    // 举报内容
    public static final String REPORT_CONTENT = "/report/content";
    // 举报类型
    public static final String REPORT_TYPE = "/report/type";
    // 举报提交结果
    public static final String REPORT_SUBMIT = "/report/submit";
    /***************************************************************实名认证***********************************************************************/
    //身份校验
    public static final String IDENTITY_AUTH = "/identity/auth";
    /**
     * The camera and result routes add one segment to the /identity/auth of IDENTITY_AUTH, but
     * each is a full literal and not built from that field, so the three change together only by
     * hand.
     */
    public static final String IDENTITY_AUTH_CAMERA = "/identity/auth/camera";
    /**
     * Nesting here exists only in the path text: nothing in this class ties a child path to its
     * parent, so changing or deleting IDENTITY_AUTH leaves these two values as they are.
     */
    public static final String IDENTITY_AUTH_RESULT = "/identity/auth/result";
}
