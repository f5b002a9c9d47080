/*
 * Empty IShopView; the review-submitted and shop-info callbacks do nothing until overridden.
 */
package com.taldetec.dgt.imview;

import com.taldetec.dgt.iview.shop.IShopView;
import com.taldetec.dgt.model.http.shop.ShopBean;

public class IMShopView implements IShopView {

    @Override
    public void submitReviewSuccess() {

    }

    @Override
    public void shopInfo(ShopBean shopBean) {

    }
}
