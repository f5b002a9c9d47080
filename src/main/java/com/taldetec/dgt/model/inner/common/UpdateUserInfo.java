/*
 * A mutable holder of profile edits. Every field is a String with a matching getter and setter,
 * and nothing here checks, trims or defaults a value, so a field never set stays null.
 */
package com.taldetec.dgt.model.inner.common;

/**
 * Profile changes to submit; only the non-empty fields are sent.
 */
public class UpdateUserInfo {

    private String nickName;
    private String headImg;
    private String signature;
    /**
     * townId and townName are set apart from each other, so a caller changing the town sets both;
     * nothing here keeps the id and the name in step.
     */
    private String townId;
    private String townName;
    /**
     * Like the town pair, villageId and villageName must be set together by the caller.
     */
    private String villageId;
    private String villageName;
    /**
     * Kept as text rather than a boolean; which values it may hold is up to the caller and the
     * server.
     */
    private String phoneHideStatus;
    /**
     * The birthday stays in whatever text form the caller gives it; nothing here parses or formats
     * it.
     */
    private String birthdayDay;
    private String coverImage;
    /**
     * The gender code as text, e.g. "1" for the CommonTag gender code 1 (男).
     */
    private String gender;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getPhoneHideStatus() {
        return phoneHideStatus;
    }

    public void setPhoneHideStatus(String phoneHideStatus) {
        this.phoneHideStatus = phoneHideStatus;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public void setBirthdayDay(String birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
