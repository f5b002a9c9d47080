/*
 * One entry of a post's praise list. It names the user who gave the praise, so a screen can show
 * avatars and check whether the viewer is among them.
 */
package com.taldetec.dgt.model.http.message;

import java.io.Serializable;

/**
 * One praise of a post: who gave it.
 */
public class MessagePraiseBean implements Serializable {

    /**
     * Id of the praising user; comparing it with the viewer's id tells whether they already
     * praised.
     */
    private String createUserId;
    private String nickName;
    private String headImg;

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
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
}
