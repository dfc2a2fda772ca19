/*
 * Holds one page of comments as a serializable data object: a total count plus a list of
 * CommentData entries. Each entry can carry its own nested list of CommentData, so replies form a
 * tree of any depth. Every member is a plain getter or setter with no validation or copying, so
 * callers share the same list instances and must handle null lists and strings themselves.
 */
package com.aliyun.apsara.alivclittlevideo.entity;

import java.io.Serializable;
import java.util.List;

public class VideoComment implements Serializable {


    /**
     * Stored independently of list; nothing here keeps it equal to list.size(), so the two can
     * disagree.
     */
    private int count;
    /**
     * Null until setList is called; the list passed in is kept as is, not copied.
     */
    private List<CommentData> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentData> getList() {
        return list;
    }

    public void setList(List<CommentData> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing VideoComment and can only
     * be constructed through one; serializing it also writes that outer object.
     */
    public class CommentData implements Serializable {

        private String evaluateContent;
        private String evaluateDate;
        private String evaluateName;
        private String evaluatePhoto;
        private String evaluateState;
        private String evaluateType;
        /**
         * The int fields default to 0 when never set, while the String fields default to null.
         */
        private int id;
        private int evaluatePid;
        private String evaluateRevertPid;
        /**
         * Children of the same type, which makes the structure recursive; code that walks it must
         * stop at a null or empty list.
         */
        private List<CommentData> colonelEvaluateList;
        private String superiorEvaluateName;
        private String evaluatePids;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        private int evaluateColonelId;
        private int evaluateCorrelationId;

        public void setEvaluateColonelId(int evaluateColonelId) {
            this.evaluateColonelId = evaluateColonelId;
        }

        public int getEvaluateColonelId() {
            return evaluateColonelId;
        }

        public void setEvaluateCorrelationId(int evaluateCorrelationId) {
            this.evaluateCorrelationId = evaluateCorrelationId;
        }

        public int getEvaluateCorrelationId() {
            return evaluateCorrelationId;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluatePhoto(String evaluatePhoto) {
            this.evaluatePhoto = evaluatePhoto;
        }

        public String getEvaluatePhoto() {
            return evaluatePhoto;
        }

        public void setEvaluateName(String evaluateName) {
            this.evaluateName = evaluateName;
        }

        public String getEvaluateName() {
            return evaluateName;
        }

        public void setEvaluateDate(String evaluateDate) {
            this.evaluateDate = evaluateDate;
        }

        public String getEvaluateDate() {
            return evaluateDate;
        }

        public void setEvaluateState(String evaluateState) {
            this.evaluateState = evaluateState;
        }

        public String getEvaluateState() {
            return evaluateState;
        }

        public void setEvaluateType(String evaluateType) {
            this.evaluateType = evaluateType;
        }

        public String getEvaluateType() {
            return evaluateType;
        }

        public void setEvaluatePid(int evaluatePid) {
            this.evaluatePid = evaluatePid;
        }

        public int getEvaluatePid() {
            return evaluatePid;
        }

        public void setEvaluateRevertPid(String evaluateRevertPid) {
            this.evaluateRevertPid = evaluateRevertPid;
        }

        public String getEvaluateRevertPid() {
            return evaluateRevertPid;
        }


        /**
         * Stores the given list directly, so later changes made by the caller show through
         * getColonelEvaluateList.
         */
        public void setColonelEvaluateList(List<CommentData> colonelEvaluateList) {
            this.colonelEvaluateList = colonelEvaluateList;
        }

        public List<CommentData> getColonelEvaluateList() {
            return colonelEvaluateList;
        }

        public void setSuperiorEvaluateName(String superiorEvaluateName) {
            this.superiorEvaluateName = superiorEvaluateName;
        }

        public String getSuperiorEvaluateName() {
            return superiorEvaluateName;
        }

        public void setEvaluatePids(String evaluatePids) {
            this.evaluatePids = evaluatePids;
        }

        public String getEvaluatePids() {
            return evaluatePids;
        }
    }
}
