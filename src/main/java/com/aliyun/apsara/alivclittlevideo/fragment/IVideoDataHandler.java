/*
 * Callback contract for a video list that loads Material lists from several sources. Most sources
 * have a trigger method and a matching CallBack that receives an FFResponse of Material lists.
 */
package com.aliyun.apsara.alivclittlevideo.fragment;

import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;

import java.util.List;

public interface IVideoDataHandler {

    /**
     * Poster and likes sources have separate before and after directions, each with its own
     * callback.
     */
    void onInitVideoData();

    void onFillDataList(List<Material> dataList);

    void onPosterBeforeData();

    void onPosterAfterData();

    void onPosterBeforeDataCallBack(FFResponse<List<Material>> response);

    void onPosterAfterDataCallBack(FFResponse<List<Material>> response);

    void onLikesBeforeData();

    void onLikesAfterData();

    void onLikesBeforeDataCallBack(FFResponse<List<Material>> response);

    void onLikesAfterDataCallBack(FFResponse<List<Material>> response);

    void onSingleData();

    void onSingleDataCallBack(FFResponse<List<Material>> response);

    void onFeedData();

    void onFeedDataCallBack(FFResponse<List<Material>> response);
}
