/*
 * Extends CommonList with a LoginModel list; the field is package-private, so same-package code
 * can bypass the accessors.
 */
package com.taldetec.dgt.model.http.user;

import com.taldetec.dgt.model.http.CommonList;

import java.util.List;

public class UserList extends CommonList {

    List<LoginModel> list;

    public List<LoginModel> getList() {
        return list;
    }

    public void setList(List<LoginModel> list) {
        this.list = list;
    }
}
