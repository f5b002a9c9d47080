/*
 * Empty IDiscountView whose list and detail callbacks both discard their arguments; a subclass
 * overrides only the one it needs.
 */
package com.taldetec.dgt.imview;

import com.taldetec.dgt.iview.discount.IDiscountView;
import com.taldetec.dgt.model.http.discount.DiscountBean;
import com.taldetec.dgt.model.inner.BusinessParams;

import java.util.List;

public class IMDiscountView implements IDiscountView {
    @Override
    public void discountInfoList(List<DiscountBean> list) {
    }

    @Override
    public void discountInfoDetail(BusinessParams params) {

    }
}
