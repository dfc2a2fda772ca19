/*
 * Declares a view model's material operations: totals, the CaoGao list and its deletion, material
 * and liked lists, statistics, material updates and video data. All methods return void, getList
 * and getLikeList share one request type, and getStaticsCount takes no argument.
 */
package com.bytedance.personal.viewmodel.interfaces;

import com.bytedance.personal.entites.req.REQCaoGaoEntity;
import com.bytedance.personal.entites.req.REQDeleteCaoGaoEntity;
import com.bytedance.personal.entites.req.REQEditVideoEntity;
import com.bytedance.personal.entites.req.REQMaterialTotalNumberEntity;
import com.bytedance.personal.entites.req.REQPosterMaterialListEntity;
import com.bytedance.personal.entites.req.REQUpdateMaterialDataEntity;

public interface IUserMaterial {
    void loadMaterialTotalNumber(REQMaterialTotalNumberEntity param);
    void loadCaoGaoList(REQCaoGaoEntity param);
    void deleteCaoGao(REQDeleteCaoGaoEntity param);

    void getList(REQPosterMaterialListEntity param);
    void getLikeList(REQPosterMaterialListEntity param);
    void getStaticsCount();

    void updateMaterialData(REQUpdateMaterialDataEntity param);
    void getVideoData(REQEditVideoEntity param);
}
