/*
 * Query for a paged goods list, filtered by type id and keyword and ordered by the sort and type
 * codes. All six values are set in the constructor and stored without checks. Codes outside the
 * documented ranges, or a null keyword or typeId, therefore pass through to the request as they
 * are.
 */
package com.fenletia.mall.entity.req;

/**
 * sort: 0 none, 1 descending, 2 ascending; type: 0 default, 1 new, 2 sales, 3 price.
 */
public class GoodsListEntity {

    private String typeId;
    private int pageNum;
    private int pageSize;
    private String keyword;
    private int sort;
    private int type;

    /**
     * The argument order is typeId, pageNum, pageSize, keyword, sort, type; the int pairs can be
     * swapped without any compiler error.
     */
    public GoodsListEntity(String typeId, int pageNum, int pageSize, String keyword, int sort, int type) {
        this.typeId = typeId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.sort = sort;
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
