/*
 * A mutable Serializable holder of content text, a first id, a material id, a replay id and a
 * replay poster, each filled by its own setter.
 */
package com.fenletia.common.entity.req;

import java.io.Serializable;

public class REQPostCommentEntity implements Serializable {
    /**
     * Stays null until setContent is called, because the class has only the implicit no-argument
     * constructor.
     */
    private String content;
    /**
     * Each long field reads as 0 if its setter is never called.
     */
    private long firstId;
    private long materialId;
    private long replayId;
    private long replayPoster;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getFirstId() {
        return firstId;
    }

    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public long getReplayId() {
        return replayId;
    }

    public void setReplayId(long replayId) {
        this.replayId = replayId;
    }

    public long getReplayPoster() {
        return replayPoster;
    }

    public void setReplayPoster(long replayPoster) {
        this.replayPoster = replayPoster;
    }
}
