/*
 * Carries one search page for breeds, and its single constructor sets all four fields.
 */
package com.fenletia.petcard.entity.req;

/**
 * Request body of petVarietiesList: one page of the breeds of petType (1 cat, 2 dog) whose name holds keyword.
 */
public class VarietiesListEntity {

    private String keyword;
    /**
     * The page number and the rows per page. Neither is bounds-checked here, so the caller decides
     * whether numbering starts at 0 or 1.
     */
    private int pageNum;
    private int pageSize;
    /**
     * An int here, while PetInfoBean keeps petType as a String, so a caller must parse when it
     * passes one to the other.
     */
    private int petType;

    public VarietiesListEntity(String keyword, int pageNum, int pageSize, int petType) {
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.petType = petType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public int getPetType() {
        return petType;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }
}
