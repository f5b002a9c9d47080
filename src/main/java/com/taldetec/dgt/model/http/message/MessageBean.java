/*
 * One feed post as the server sends it: the author, the text, the time and place, two picture
 * lists, the comments that came with it plus the full comment count, and the praise list.
 * hideStatus and praiseStatus are int flags compared against 1, and any list field may be null
 * when the server left it out, so every reader must null-check before iterating.
 */
package com.taldetec.dgt.model.http.message;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the 圈子/信息 feeds with its pictures, latest comments and praises.
 */
public class MessageBean implements Serializable {

    /**
     * Server id of the post, used as text.
     */
    private String messageId;
    /**
     * Author's user id; comparing it with the logged-in user's id tells whether the post is the
     * viewer's own.
     */
    private String userId;
    private String nickName;
    private String headImg;
    private String content;
    private String createTime;  // yyyy-MM-dd HH:mm:ss
    /**
     * Place text shown with the post; may be null.
     */
    private String messageAddress;
    private int hideStatus;  // 1 = 不公开
    /**
     * The value 1 means the post is not yet praised, so do not read this as a praised-is-1 flag.
     */
    private int praiseStatus;  // 1 = 当前用户未点赞
    /**
     * Pictures come under two separate keys; either list may be null, so code showing images must
     * check each.
     */
    private List<CircleMessageImageBean> circleMessageImageList;
    private List<CircleMessageImageBean> messageImageList;
    /**
     * Only the comments sent along with the post, not all of them; use messageCommentTotal for the
     * real count, which may be larger than this list's size.
     */
    private List<MessageCommenBean> messageCommentList;
    private int messageCommentTotal;  // 评论总数
    /**
     * Users who praised the post; null when the server sent no list.
     */
    private List<MessagePraiseBean> messagePraiseList;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMessageAddress() {
        return messageAddress;
    }

    public void setMessageAddress(String messageAddress) {
        this.messageAddress = messageAddress;
    }

    public int getHideStatus() {
        return hideStatus;
    }

    public void setHideStatus(int hideStatus) {
        this.hideStatus = hideStatus;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public List<CircleMessageImageBean> getCircleMessageImageList() {
        return circleMessageImageList;
    }

    public void setCircleMessageImageList(List<CircleMessageImageBean> circleMessageImageList) {
        this.circleMessageImageList = circleMessageImageList;
    }

    public List<CircleMessageImageBean> getMessageImageList() {
        return messageImageList;
    }

    public void setMessageImageList(List<CircleMessageImageBean> messageImageList) {
        this.messageImageList = messageImageList;
    }

    public List<MessageCommenBean> getMessageCommentList() {
        return messageCommentList;
    }

    public void setMessageCommentList(List<MessageCommenBean> messageCommentList) {
        this.messageCommentList = messageCommentList;
    }

    public int getMessageCommentTotal() {
        return messageCommentTotal;
    }

    public void setMessageCommentTotal(int messageCommentTotal) {
        this.messageCommentTotal = messageCommentTotal;
    }

    public List<MessagePraiseBean> getMessagePraiseList() {
        return messagePraiseList;
    }

    public void setMessagePraiseList(List<MessagePraiseBean> messagePraiseList) {
        this.messagePraiseList = messagePraiseList;
    }
}
