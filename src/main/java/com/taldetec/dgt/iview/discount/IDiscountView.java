/*
 * Receives discount results: a DiscountBean list, and a detail delivered as BusinessParams rather
 * than as a DiscountBean.
 */
package com.taldetec.dgt.iview.discount;

import com.taldetec.dgt.model.http.discount.DiscountBean;
import com.taldetec.dgt.model.inner.BusinessParams;

import java.util.List;

public interface IDiscountView {
    void discountInfoList(List<DiscountBean> data);

    void discountInfoDetail(BusinessParams info);
}
