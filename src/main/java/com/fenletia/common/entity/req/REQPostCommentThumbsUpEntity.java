package com.fenletia.common.entity.req;

import java.io.Serializable;

/**
 * Body of the comment like call.
 */
public class REQPostCommentThumbsUpEntity implements Serializable {

    private long commentId;
    /**
     * 1 = like, 0 = cancel
     */
    private int isLike;

    public REQPostCommentThumbsUpEntity(long commentId, int isLike) {
        this.commentId = commentId;
        this.isLike = isLike;
    }
}
