/*
 * Declares the friend and follow operations a view model offers: recommended-follow lists and
 * search, following, two poster follow lists, the friend list and search, contact upload and
 * matching, friend remarks, friend info and blocking. Every method returns void, and this
 * interface exposes no LiveData or callback, so callers get no result through the interface
 * itself.
 */
package com.bytedance.personal.viewmodel.interfaces;

import com.bytedance.personal.entites.req.REQAttentionEntity;
import com.bytedance.personal.entites.req.REQAttentionListEntity;
import com.bytedance.personal.entites.req.REQBlockUserEntity;
import com.bytedance.personal.entites.req.REQFriendContactEntity;
import com.bytedance.personal.entites.req.REQFriendInfoData;
import com.bytedance.personal.entites.req.REQFriendInfoTypeEntity;
import com.bytedance.personal.entites.req.REQMyFriendEntity;
import com.bytedance.personal.entites.req.REQPhoneContactsEntity;
import com.bytedance.personal.entites.req.REQRecommendedFollowEntity;
import com.bytedance.personal.entites.req.REQSearchFriendEntity;
import com.bytedance.personal.entites.req.REQSearchRecommendFollowEntity;
import com.bytedance.personal.entites.req.REQUpdateFriendRemarkEntity;

import java.util.List;

public interface IFriend {
    void recommendedAttentionList(REQRecommendedFollowEntity param);
    void attention(REQAttentionEntity param);
    /**
     * Takes a bare long rather than a request entity, unlike the other methods here.
     */
    void removeRecommendedAttention(long param);
    void searchRecommendedFriend(REQSearchRecommendFollowEntity param);

    void posterAttentionList(REQAttentionListEntity param);
    void posterAttentionedList(REQAttentionListEntity param);

    void myFriendList(REQMyFriendEntity param);
    void searchFriend(REQSearchFriendEntity param);
    /**
     * The only method here that takes a list, so several contacts go out in one call.
     */
    void postContactPhone(List<REQPhoneContactsEntity> entityList);
    void contactFriendList(REQFriendContactEntity param);
    void updateFriendRemark(REQUpdateFriendRemarkEntity param);
    void friendInfoData(REQFriendInfoData param);
    void friendInfoType(REQFriendInfoTypeEntity param);
    void doBlockUser(REQBlockUserEntity param);

}
