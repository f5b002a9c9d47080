/*
 * Shop callbacks: a review submission result without data, and a ShopBean of shop details.
 */
package com.taldetec.dgt.iview.shop;

import com.taldetec.dgt.model.http.shop.ShopBean;

public interface IShopView {
    void submitReviewSuccess();

    void shopInfo(ShopBean data);

}
