/*
 * Pairs the inherited total row count with this page's discount rows; list stays null until it is
 * set.
 */
package com.taldetec.dgt.model.http.discount;

import com.taldetec.dgt.model.http.CommonList;

import java.util.List;

/**
 * One page of discounts.
 */
public class DiscountListBean extends CommonList {

    private List<DiscountBean> list;

    public List<DiscountBean> getList() {
        return list;
    }

    public void setList(List<DiscountBean> list) {
        this.list = list;
    }
}
