/*
 * Holds a friend profile as a long id and eight private strings; no constructor or accessors are
 * declared.
 */
package com.bytedance.personal.entites;

public class FriendEntity {
    private long id;
    private String name;
    private String cityName;
    private String avatarUrl;
    private String coverUrl;
    private String sex;
    private String idCode;
    private String sign;
    private String birthday;
}
