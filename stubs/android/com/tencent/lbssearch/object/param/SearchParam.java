// Stand-in for Tencent LBS search's SearchParam: a keyword place search inside a city.
package com.tencent.lbssearch.object.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class SearchParam {

    private final String keyword;
    private final Region region;
    private int pageIndex = 1;
    private int pageSize = 10;

    public SearchParam(String keyword, Region region) {
        this.keyword = keyword;
        this.region = region;
    }

    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * The web service query, for example keyword=park, boundary=region(Beijing,0), page_size=40,
     * page_index=1 (values not yet encoded).
     */
    public Map<String, String> toQuery() {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("keyword", keyword);
        query.put("boundary", "region(" + region.city + "," + (region.autoExtend ? 1 : 0) + ")");
        query.put("page_size", String.valueOf(pageSize));
        query.put("page_index", String.valueOf(pageIndex));
        return query;
    }

    public static class Region {
        private final String city;
        private boolean autoExtend = true;

        public Region(String city) {
            this.city = city;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }
    }
}
