/*
 * Pairs getters that expose search data as MutableLiveData holding an FFResponse with load methods
 * that take a request. The user, all and material searches take a keyword request. The history and
 * hot-keyword loads take a plain search request.
 */
package com.fenletia.apsara.svideo.viewmodel.intefaces;

import androidx.lifecycle.MutableLiveData;

import com.fenletia.apsara.svideo.entity.req.REQSearchEntity;
import com.fenletia.apsara.svideo.entity.req.REQSearchKeywordEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchHistoryEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchHotKeywordEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchResultForAllEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchUserEntity;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;

import java.util.List;

public interface ISearch {

    MutableLiveData<FFResponse<List<RESPSearchUserEntity>>> getSearchUserResult();
    MutableLiveData<FFResponse<RESPSearchResultForAllEntity>> getSearchAllResult();
    MutableLiveData<FFResponse<List<Material>>> getSearchMaterialResult();
    MutableLiveData<FFResponse<List<RESPSearchHistoryEntity>>> getSearchHistory();
    MutableLiveData<FFResponse<List<RESPSearchHotKeywordEntity>>> getHotKeyword();
    MutableLiveData<FFResponse<String>> getClearHistoryKeywords();

    void loadSearchUserResult(REQSearchKeywordEntity request);
    void loadSearchAllResult(REQSearchKeywordEntity request);
    void loadSearchMaterialResult(REQSearchKeywordEntity request);

    void loadSearchHistory(REQSearchEntity request);
    void loadHotKeyword(REQSearchEntity request);

    /**
     * Unlike the other load methods, this one takes no request, and its getter carries a String
     * response rather than a list.
     */
    void clearHistoryKeywords();

}
