/*
 * Declares profile edits for head and cover images, name, code, sex, location, birthday, sign,
 * identity submission and notification settings, all returning void.
 */
package com.bytedance.personal.viewmodel.interfaces;

import com.bytedance.personal.entites.req.REQIdentitySubmitEntity;
import com.bytedance.personal.entites.req.REQUserImageEntity;
import com.bytedance.personal.entites.resp.RESPUserNotifyEntity;

public interface IUserProfileEdit {

    void updateUserHead(REQUserImageEntity param);
    void updateUserCover(REQUserImageEntity param);
    /**
     * The six field edits from here through editUserSign take Object, so the compiler checks no
     * argument type for them.
     */
    void editUserName(Object param);
    void editUserCode(Object param);
    void editUserSex(Object param);
    void editUserLocation(Object param);
    void editUserBirthday(Object param);
    void editUserSign(Object param);
    void submitIdentity(REQIdentitySubmitEntity param);

    void updateNotifyManager(RESPUserNotifyEntity param);
    void loadNotifyManager();



}
