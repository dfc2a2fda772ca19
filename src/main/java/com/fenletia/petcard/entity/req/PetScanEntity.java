/*
 * Request parameters built through four constructors: a pet id alone, a pet id with a media player
 * URL, paging with a pet id, or paging alone. Fields a constructor does not set keep their
 * defaults, 0 for pageNum and pageSize and null for the Strings. Setters can fill them in later.
 */
package com.fenletia.petcard.entity.req;

public class PetScanEntity {
    /**
     * pageNum : 1
     * pageSize : 10
     * petId : 1
     */

    private int pageNum;
    private int pageSize;
    private String petId;
    private String mediaPlayerUrl;

    /**
     * pageNum and pageSize stay 0 here, not the 1 and 10 shown in the sample above.
     */
    public PetScanEntity(String petId) {
        this.petId = petId;
    }

    public PetScanEntity(String petId, String mediaPlayerUrl) {
        this.petId = petId;
        this.mediaPlayerUrl = mediaPlayerUrl;
    }

    public PetScanEntity(int pageNum, int pageSize, String petId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.petId = petId;
    }

    /**
     * Leaves both petId and mediaPlayerUrl null.
     */
    public PetScanEntity(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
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

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getMediaPlayerUrl() {
        return mediaPlayerUrl;
    }

    public void setMediaPlayerUrl(String mediaPlayerUrl) {
        this.mediaPlayerUrl = mediaPlayerUrl;
    }
}
