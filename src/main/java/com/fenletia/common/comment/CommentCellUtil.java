package com.fenletia.common.comment;

import com.fenletia.common.entity.CommentMoreBean;
import com.fenletia.common.entity.FirstCommentEntity;
import com.fenletia.common.entity.SecondCommentEntity;
import com.fenletia.common.entity.resp.MaterialComment;

/**
 * Maps server comments to the rows of CommentMutiAdapter.
 */
public class CommentCellUtil {

    /**
     * A first-level row. hasLike becomes isLike 1 or 0, and the poster is the row's user.
     */
    public FirstCommentEntity fillFirstCommentData(MaterialComment comment) {
        FirstCommentEntity firstCommentEntity = new FirstCommentEntity();
        firstCommentEntity.setId(comment.getId());
        firstCommentEntity.setUserId(comment.getPoster());
        firstCommentEntity.setContent(comment.getContent());
        firstCommentEntity.setHeadImg(comment.getOutPosterThumbUrl());
        firstCommentEntity.setUserName(comment.getOutPosterName());
        firstCommentEntity.setCreateTime(comment.getCreateTime());
        firstCommentEntity.setIsLike(comment.isHasLike() ? 1 : 0);
        firstCommentEntity.setLikeCount(comment.getLikeCount());
        return firstCommentEntity;
    }

    /**
     * A reply row, mapped like a first-level row plus the first-level id it belongs to and the
     * id of the comment it answers.
     */
    public SecondCommentEntity fillSecondCommentData(MaterialComment comment) {
        SecondCommentEntity secondCommentEntity = new SecondCommentEntity();
        secondCommentEntity.setId(comment.getId());
        secondCommentEntity.setUserId(comment.getPoster());
        secondCommentEntity.setContent(comment.getContent());
        secondCommentEntity.setHeadImg(comment.getOutPosterThumbUrl());
        secondCommentEntity.setUserName(comment.getOutPosterName());
        secondCommentEntity.setCreateTime(comment.getCreateTime());
        secondCommentEntity.setIsLike(comment.isHasLike() ? 1 : 0);
        secondCommentEntity.setLikeCount(comment.getLikeCount());
        secondCommentEntity.setFirstId(comment.getFirstId());
        secondCommentEntity.setReplayId(comment.getReplayId());
        return secondCommentEntity;
    }

    /**
     * The "more replies" row under a first-level comment: its parent is the comment's firstId,
     * enableMoreCount the replies still to show, state 1 (more to load) or 2 (all loaded).
     */
    public CommentMoreBean fillSecondMoreData(MaterialComment comment, long enableMoreCount, int state) {
        CommentMoreBean commentMoreBean = new CommentMoreBean();
        commentMoreBean.setParentId(comment.getFirstId());
        commentMoreBean.setEnableMoreCount(enableMoreCount);
        commentMoreBean.setState(state);
        return commentMoreBean;
    }
}
