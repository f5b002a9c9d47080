/*
 * Pairs the inherited total row count with this page's addresses; list stays null until it is set.
 */
package com.taldetec.dgt.model.http.address;

import com.taldetec.dgt.model.http.CommonList;

import java.util.List;

/**
 * One page of delivery addresses.
 */
public class AddressListBean extends CommonList {

    private List<AddressBean> list;

    public List<AddressBean> getList() {
        return list;
    }

    public void setList(List<AddressBean> list) {
        this.list = list;
    }
}
