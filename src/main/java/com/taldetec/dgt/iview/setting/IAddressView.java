/*
 * Address callbacks: the list arrives as AddressBeans, while removal and save report completion
 * without data.
 */
package com.taldetec.dgt.iview.setting;

import com.taldetec.dgt.model.http.address.AddressBean;

import java.util.List;

public interface IAddressView {
    void userAddressList(List<AddressBean> list);
    void removeUserAddress();
    void saveUserAddress();
}
