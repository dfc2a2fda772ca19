package com.fenletia.common.entity;

/**
 * The signed-in user or a profile read from the server, built by Gson only. The whole record,
 * token included, is kept as JSON under the "user" preference key by TokenUtil.
 */
public class User {

    /**
     * 用户主键, also the Tencent IM user id
     */
    private long id;
    /**
     * 小宠书号, shown to users and editable
     */
    private String userId;
    private String userName;
    /**
     * 头像和封面地址; the size suffixes in size are appended to them
     */
    private String userThumbUrl;
    private String coverUrl;
    private SizeUtil size;
    private String gender;
    private String birthday;
    private String province;
    private String city;
    /**
     * 个性签名
     */
    private String sign;
    /**
     * 腾讯IM的UserSig
     */
    private String imSign;
    /**
     * "1" on the first sign-in
     */
    private String firstLog;
    private String token;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserThumbUrl() {
        return userThumbUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public SizeUtil getSize() {
        return size;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSign() {
        return sign;
    }

    public String getImSign() {
        return imSign;
    }

    public String getFirstLog() {
        return firstLog;
    }

    public String getToken() {
        return token;
    }
}
