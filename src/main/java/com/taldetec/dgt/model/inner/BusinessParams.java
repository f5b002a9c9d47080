/*
 * Serializable parameter bundle carrying a discount type, an image info bean, a list title, a shop
 * id and content text, with plain accessors that store and return values unchanged.
 */
package com.taldetec.dgt.model.inner;

import com.taldetec.dgt.model.http.message.CircleMessageImageBean;

import java.io.Serializable;

public class BusinessParams implements Serializable {

    /**
     * discountType is a primitive, so it reads 0 when never set.
     */
    private int discountType;
    /**
     * Serializing this object succeeds only if the image info object is serializable too.
     */
    private CircleMessageImageBean imageInfo;
    private String listTitle;
    private String shopId;
    private String content;

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public CircleMessageImageBean getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(CircleMessageImageBean imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
