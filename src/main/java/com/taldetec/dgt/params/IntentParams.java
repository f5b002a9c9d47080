/*
 * Extends BaseParams with nine independent slots for model objects. Each slot is null until its
 * setter is called, and its getter returns that same reference. Nothing ties the slots together or
 * checks which ones are set, so a reader must expect null in any slot it was not given.
 */
package com.taldetec.dgt.params;

import com.taldetec.dgt.model.http.business.BusinessItemModel;
import com.taldetec.dgt.model.http.country.PositionTownInfoBean;
import com.taldetec.dgt.model.http.discount.DiscountBean;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.http.user.WxLoginModel;
import com.taldetec.dgt.model.inner.BusinessParams;
import com.taldetec.dgt.model.inner.common.CommonWebModel;

/**
 * Whether an instance can go through Java serialization depends on BaseParams and on every
 * non-null slot being serializable.
 */
public class IntentParams extends BaseParams {

    /**
     * The first four slots are package-private, so same-package code can read or write them
     * directly without the accessors; the rest are private.
     */
    CommonWebModel commonWebModel;
    BusinessItemModel businessItemModel;
    PositionTownInfoBean positionTownInfoBean;
    LoginModel loginModel;
    private MessageBean messageBean;
    private ShopBean shopBean;
    private BusinessParams businessParams;
    private DiscountBean discountBean;
    private WxLoginModel wxLoginModel;

    /**
     * Returns the stored WxLoginModel, or null when setWxLoginModel was never called.
     */
    public WxLoginModel getWxLoginModel() {
        return wxLoginModel;
    }

    public void setWxLoginModel(WxLoginModel wxLoginModel) {
        this.wxLoginModel = wxLoginModel;
    }

    public DiscountBean getDiscountBean() {
        return discountBean;
    }

    public void setDiscountBean(DiscountBean discountBean) {
        this.discountBean = discountBean;
    }

    /**
     * The business params bean is held by reference, so later changes made to it through any other
     * holder show up here too.
     */
    public BusinessParams getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(BusinessParams businessParams) {
        this.businessParams = businessParams;
    }

    public ShopBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopBean shopBean) {
        this.shopBean = shopBean;
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

    public CommonWebModel getCommonWebModel() {
        return commonWebModel;
    }

    public void setCommonWebModel(CommonWebModel commonWebModel) {
        this.commonWebModel = commonWebModel;
    }

    public BusinessItemModel getBusinessItemModel() {
        return businessItemModel;
    }

    public void setBusinessItemModel(BusinessItemModel businessItemModel) {
        this.businessItemModel = businessItemModel;
    }

    public PositionTownInfoBean getPositionTownInfoBean() {
        return positionTownInfoBean;
    }

    public void setPositionTownInfoBean(PositionTownInfoBean positionTownInfoBean) {
        this.positionTownInfoBean = positionTownInfoBean;
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
    }
}
