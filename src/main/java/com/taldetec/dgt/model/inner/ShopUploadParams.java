/*
 * Collects the shop review form's inputs before they are sent: the map point and place text, the
 * shop's name and address, and the picked photos. customLocation records whether lat and lon came
 * from a map pick. Serializable lets the form travel as one object between steps.
 */
package com.taldetec.dgt.model.inner;

import com.taldetec.dgt.model.inner.common.UploadFile;

import java.io.Serializable;
import java.util.List;

/**
 * What the shop review form collects. customLocation: the place was typed in, not picked on the map.
 */
public class ShopUploadParams implements Serializable {

    /**
     * Coordinates of the picked point; they stay 0 until set, so a typed-in place may leave them
     * at 0.
     */
    private double lat;
    private double lon;
    /**
     * Place text of the chosen point, stored apart from shopAddress.
     */
    private String location;
    private boolean customLocation;
    private String shopAddress;
    private String shopName;
    /**
     * Photos picked for upload as UploadFile entries; null until set.
     */
    private List<UploadFile> shopImgs;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isCustomLocation() {
        return customLocation;
    }

    public void setCustomLocation(boolean customLocation) {
        this.customLocation = customLocation;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<UploadFile> getShopImgs() {
        return shopImgs;
    }

    public void setShopImgs(List<UploadFile> shopImgs) {
        this.shopImgs = shopImgs;
    }
}
