/*
 * List row for one discount. It holds the card's title and cover, the publisher's name and avatar,
 * and the type that tells the screen what opening the row should lead to.
 */
package com.taldetec.dgt.model.http.discount;

import com.taldetec.dgt.model.http.message.CircleMessageImageBean;

import java.io.Serializable;

/**
 * A 馆陶惠 discount in the list; imageInfo is its cover.
 */
public class DiscountBean implements Serializable {

    /**
     * Server id of the discount, kept as text.
     */
    private String discountInfoId;
    private int discountType;  // 0 图文段落, 1 链接, 2 无详情
    /**
     * Title shown on the list card, separate from any detail content.
     */
    private String listTitle;
    /**
     * Nick name and avatar URL shown beside the card; either may be null.
     */
    private String nickName;
    private String headImg;
    /**
     * Cover picture, reusing the post picture bean, so its width and height arrive as text and
     * must be parsed before they can size a view; null when no cover was sent.
     */
    private CircleMessageImageBean imageInfo;

    public String getDiscountInfoId() {
        return discountInfoId;
    }

    public void setDiscountInfoId(String discountInfoId) {
        this.discountInfoId = discountInfoId;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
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

    public CircleMessageImageBean getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(CircleMessageImageBean imageInfo) {
        this.imageInfo = imageInfo;
    }
}
