/*
 * One comment in a post's thread: who wrote it, its text and time, and for a reply, the user and
 * item it answers. A reply can be told from a top-level comment by checking whether targetUserId
 * is empty, and its line can then be built from commentNickName and targetNickName.
 */
package com.taldetec.dgt.model.http.message;

import java.io.Serializable;

/**
 * A comment on a post. The target* fields name the comment/user replied to; they are empty for a
 * top-level comment.
 */
public class MessageCommenBean implements Serializable {

    /**
     * Server id of this comment, kept as text.
     */
    private String messageCommentId;
    /**
     * Writer's id, name and avatar, shown at the head of the comment; any of them may be null.
     */
    private String commentUserId;
    private String commentNickName;
    private String commentHeadImg;
    private String commentContent;
    /**
     * Null or empty for a top-level comment, so test both before treating this as a reply.
     */
    private String targetUserId;
    /**
     * Name of the user replied to, needed only when targetUserId is filled.
     */
    private String targetNickName;
    private String targetMessageId;
    /**
     * Time text exactly as the server sends it; nothing parses it here.
     */
    private String createTime;

    public String getMessageCommentId() {
        return messageCommentId;
    }

    public void setMessageCommentId(String messageCommentId) {
        this.messageCommentId = messageCommentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public void setCommentNickName(String commentNickName) {
        this.commentNickName = commentNickName;
    }

    public String getCommentHeadImg() {
        return commentHeadImg;
    }

    public void setCommentHeadImg(String commentHeadImg) {
        this.commentHeadImg = commentHeadImg;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public String getTargetMessageId() {
        return targetMessageId;
    }

    public void setTargetMessageId(String targetMessageId) {
        this.targetMessageId = targetMessageId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
