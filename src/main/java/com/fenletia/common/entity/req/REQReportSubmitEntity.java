/*
 * A mutable Serializable holder of six report values: two int codes (behaviorType and reportType),
 * a comment id, a material id, and description and title strings. It is built through the implicit
 * no-argument constructor and filled by setters, so any field left unset keeps 0 or null.
 */
package com.fenletia.common.entity.req;

import java.io.Serializable;

public class REQReportSubmitEntity implements Serializable {
    private int behaviorType;
    private long commentId;
    private long materialId;
    private String reportDescribe;
    /**
     * A plain int code. RESPReportTypeEntity in this document carries its int as reportTypeId,
     * beside a String field that is also named reportType.
     */
    private int reportType;
    private String reportTitle;

    public int getBehaviorType() {
        return behaviorType;
    }

    public void setBehaviorType(int behaviorType) {
        this.behaviorType = behaviorType;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getReportDescribe() {
        return reportDescribe;
    }

    public void setReportDescribe(String reportDescribe) {
        this.reportDescribe = reportDescribe;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }
}
