/*
 * Response model for one audit record, returned as a list by auditDetailList and read by
 * AuditDetailsAdapter. state is kept as display text, and its exact value is compared against a
 * literal to choose the row colour. integral is the point amount shown with a plus sign.
 */
package com.fenletia.petscore.bean.resp;

/*审核详情记录
* */

public class AuditDetailBean {

    private String coverImageUrl;
    private int integral;
    private int materialId;
    private String state;
    /**
     * time is display text that the adapter shows unchanged, with no parsing.
     */
    private String time;

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
