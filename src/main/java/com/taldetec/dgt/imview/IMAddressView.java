/*
 * No-op IAddressView: the list, remove and save callbacks all do nothing, so it can fill a
 * required view slot or be subclassed selectively.
 */
package com.taldetec.dgt.imview;

import com.taldetec.dgt.iview.setting.IAddressView;
import com.taldetec.dgt.model.http.address.AddressBean;

import java.util.List;

public class IMAddressView implements IAddressView {
    @Override
    public void userAddressList(List<AddressBean> addressList) {
    }

    @Override
    public void removeUserAddress() {

    }

    @Override
    public void saveUserAddress() {

    }
}
