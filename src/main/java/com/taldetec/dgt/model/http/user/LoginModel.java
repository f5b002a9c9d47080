/*
 * One user shape serves the login answer, user info and member lists, so any field an endpoint
 * does not send stays null, or false for newFlag. Several flags are strings compared against "0",
 * "1" or "2", so compare them with equals, never by parsing, and expect null. Serializable lets
 * the whole user be written out as one object.
 */
package com.taldetec.dgt.model.http.user;

import java.io.Serializable;

/**
 * A user as the server sends it (login answer, user info, member lists).
 */
public class LoginModel implements Serializable {

    private String userId;
    /**
     * Not transient, so serializing this object writes the token out with the other fields.
     */
    private String token;  // 登录令牌
    /**
     * A primitive boolean, so an answer without it reads as false.
     */
    private boolean newFlag;  // 是否新用户
    /**
     * Any value other than "0", including null, means the profile still needs completing.
     */
    private String modifiedFlag;  // "0" = 资料已完善
    private String nickName;
    private String headImg;
    private String coverImage;
    private String phone;
    /**
     * A String flag: compare it with equals to "1" rather than parsing it as a number.
     */
    private String phoneHideStatus;  // "0" 公开手机号, "1" 隐藏
    private String signature;
    private String gender;  // "0" 未设置, "1" 男, "2" 女
    /**
     * Date text, unparsed here; may be null when the user has not set it.
     */
    private String birthdayDay;  // yyyy-MM-dd
    /**
     * Test for both null and empty before deciding the user has no shop.
     */
    private String shopId;  // 空 = 没有店铺
    /**
     * Town and village names used only for display; either may be null.
     */
    private String townName;
    private String villageName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public String getModifiedFlag() {
        return modifiedFlag;
    }

    public void setModifiedFlag(String modifiedFlag) {
        this.modifiedFlag = modifiedFlag;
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

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneHideStatus() {
        return phoneHideStatus;
    }

    public void setPhoneHideStatus(String phoneHideStatus) {
        this.phoneHideStatus = phoneHideStatus;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public void setBirthdayDay(String birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }
}
