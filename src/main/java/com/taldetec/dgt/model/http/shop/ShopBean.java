/*
 * A shop as the server sends it: its name and address, its review state, its pictures and its map
 * point. Coordinates are primitive doubles, so a missing point reads as 0 rather than null.
 */
package com.taldetec.dgt.model.http.shop;

import com.taldetec.dgt.model.http.message.CircleMessageImageBean;

import java.io.Serializable;
import java.util.List;

/**
 * A shop and its review state.
 */
public class ShopBean implements Serializable {

    private String shopId;
    private String shopName;
    private String shopAddress;
    /**
     * Only 0 and 2 are named here, so other values must not be assumed to mean passed.
     */
    private int verificationStatus;  // 0 未认证, 2 认证通过
    /**
     * Shop pictures, whose width and height are text that must be parsed; the list may be null.
     */
    private List<CircleMessageImageBean> shopImages;
    /**
     * Longitude, paired with dimension below; both default to 0, so 0,0 cannot be told apart from
     * a missing point.
     */
    private double longitude;
    private double dimension;  // 纬度 (the server's name for latitude)

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public int getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(int verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public List<CircleMessageImageBean> getShopImages() {
        return shopImages;
    }

    public void setShopImages(List<CircleMessageImageBean> shopImages) {
        this.shopImages = shopImages;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDimension() {
        return dimension;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }
}
