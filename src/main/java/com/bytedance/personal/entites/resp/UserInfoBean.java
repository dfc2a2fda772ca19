package com.bytedance.personal.entites.resp;

/**
 * Reply of shopUserInfo: the user's verified identity; code 200 means the user is verified.
 */
public class UserInfoBean {
}
