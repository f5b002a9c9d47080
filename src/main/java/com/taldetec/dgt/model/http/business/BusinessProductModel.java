/*
 * Serializable data holder whose fields describe an entry with an id, sender details, start, end,
 * create and send times, images, like and comment counts and a list of item models. Each getter
 * and setter reads or writes one field directly with no checks, so nulls and any numbers pass
 * through unchanged. Several fields have two accessor spellings that share one field, and
 * setPraise is overloaded across two different fields, so the argument type decides which value
 * changes.
 */
package com.taldetec.dgt.model.http.business;

import com.taldetec.dgt.model.http.user.LoginModel;

import java.io.Serializable;
import java.util.List;

public class BusinessProductModel implements Serializable {
    /**
     * Read and written by both getuId/setuId and getUId/setUId; all four share this one field, so
     * a value set through either spelling is seen by both.
     */
    private String uId;
    private String sendId;
    private String title;
    /**
     * Set by the five-argument constructor with title, endTime, type and pic; nothing here
     * enforces any order between it and endTime.
     */
    private long startTime;
    private long endTime;
    private int type;
    private String pic;
    private String templateTitle;
    private String isRelease;


    private String coverImg;
    /**
     * Int value separate from the boolean isPraise; only setPraise(int) and getPraise touch it.
     */
    private int praise;
    private int praiseNum;
    /**
     * Kept as one raw String; this class never splits or parses it, whatever isParsePraiseUsers
     * holds.
     */
    private String praiseUsers;
    private int id;
    private String imageTextJson;
    private long createTime;
    private long sendTime;
    private int commandNum;

    private String sendIcon;
    private String sendNickName;
    private String sendAnonymous;
    /**
     * Written by both setIsPraise and setPraise(boolean), and read by isPraise().
     */
    private boolean isPraise;
    /**
     * Written by setAccusation and setIsAccusation alike, and read by isAccusation().
     */
    private boolean isAccusation;
    // 商家认证
    private String authBusiness;
    /**
     * Must be null or Serializable for Java serialization of the whole object to succeed; the same
     * holds for businessItemModels, its list and its items.
     */
    private LoginModel sendModel;
    private int isMerchant;
    /**
     * Starts true because the initializer runs before either constructor body;
     * setIsParsePraiseUsers and setParsePraiseUsers both overwrite it, and only
     * isParsePraiseUsers() reads it here.
     */
    private boolean isParsePraiseUsers = true;
    private String merchantPhone;
    private List<BusinessItemModel> businessItemModels;


    /**
     * Leaves every field at its Java default (null, 0, 0L, false), except isParsePraiseUsers,
     * which the initializer has already set to true.
     */
    public BusinessProductModel() {

    }

    /**
     * Fills only the five given fields; the rest keep their defaults, so for example getId()
     * returns 0 and getBusinessItemModels() returns null until set.
     */
    public BusinessProductModel(String title, long startTime, long endTime, int type, String pic) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.pic = pic;
    }

    public LoginModel getSendModel() {
        return sendModel;
    }

    public void setSendModel(LoginModel sendModel) {
        this.sendModel = sendModel;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public int getIsMerchant() {
        return isMerchant;
    }

    public void setIsMerchant(int isMerchant) {
        this.isMerchant = isMerchant;
    }

    public void setIsParsePraiseUsers(boolean isParsePraiseUsers) {
        this.isParsePraiseUsers = isParsePraiseUsers;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public void setPraiseUsers(String praiseUsers) {
        this.praiseUsers = praiseUsers;
    }

    public String getAuthBusiness() {
        return authBusiness;
    }

    public void setAuthBusiness(String authBusiness) {
        this.authBusiness = authBusiness;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageTextJson() {
        return imageTextJson;
    }

    public void setImageTextJson(String imageTextJson) {
        this.imageTextJson = imageTextJson;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getCommandNum() {
        return commandNum;
    }

    public void setCommandNum(int commandNum) {
        this.commandNum = commandNum;
    }

    public String getPraiseUsers() {
        return praiseUsers;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getSendIcon() {
        return sendIcon;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public String getSendAnonymous() {
        return sendAnonymous;
    }

    public void setSendAnonymous(String sendAnonymous) {
        this.sendAnonymous = sendAnonymous;
    }

    /**
     * Reports the boolean flag, not the int value returned by getPraise.
     */
    public boolean isPraise() {
        return isPraise;
    }

    /**
     * Overload pitfall: setPraise(true) changes the boolean isPraise, while setPraise(1) changes
     * the int praise; the two values are never kept in step.
     */
    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public void setAccusation(boolean accusation) {
        isAccusation = accusation;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(String isRelease) {
        this.isRelease = isRelease;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getPraise() {
        return praise;
    }

    /**
     * Int overload; passing a boolean resolves to the other setPraise and changes a different
     * field.
     */
    public void setPraise(int praise) {
        this.praise = praise;
    }

    public boolean isAccusation() {
        return isAccusation;
    }

    public void setIsAccusation(boolean accusation) {
        isAccusation = accusation;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    /**
     * Returns the stored list reference itself, so changes to it alter this object; it is null if
     * never set.
     */
    public List<BusinessItemModel> getBusinessItemModels() {
        return businessItemModels;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through this object.
     */
    public void setBusinessItemModels(List<BusinessItemModel> businessItemModels) {
        this.businessItemModels = businessItemModels;
    }

    public boolean isParsePraiseUsers() {
        return isParsePraiseUsers;
    }

    public void setParsePraiseUsers(boolean parsePraiseUsers) {
        isParsePraiseUsers = parsePraiseUsers;
    }
}
