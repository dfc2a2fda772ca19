package com.fenletia.common.entity.req;

import java.io.Serializable;

/**
 * Body of the comment delete call.
 */
public class REQPostCommentDeleteEntity implements Serializable {

    private long commentId;

    public REQPostCommentDeleteEntity(long commentId) {
        this.commentId = commentId;
    }
}
