/*
 * Plain holder for one saved delivery address, filled from the server's JSON and read back through
 * getters; no field is checked, so any of them may be null.
 */
package com.taldetec.dgt.model.http.address;

/**
 * A delivery address of the user.
 */
public class AddressBean {

    /**
     * Server id of the address; the three fields below are plain text for the recipient and the
     * place.
     */
    private String userAddressId;
    private String userName;
    private String phone;
    private String address;

    public String getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
