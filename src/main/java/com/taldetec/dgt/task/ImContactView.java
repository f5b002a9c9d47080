/*
 * Implements IContactView with an empty body for every callback, so group-membership,
 * contact-list, user-info and edit results delivered to it are ignored. It can stand in wherever
 * an IContactView is required and no reaction to these results is wanted.
 */
package com.taldetec.dgt.task;

import com.taldetec.dgt.iview.contact.IContactView;
import com.taldetec.dgt.model.http.user.LoginModel;

import java.util.List;

public class ImContactView implements IContactView {


    @Override
    public void addGroupMember(List<String> ids) {

    }

    @Override
    public void removeGroupMember(List<String> ids) {

    }

    @Override
    public void imInitGroupChat(List<LoginModel> loginModels, List<LoginModel> remove) {

    }

    @Override
    public void imLinkMansS(List<LoginModel> loginModels) {

    }

    @Override
    public void userInfo(LoginModel loginModel) {

    }

    @Override
    public void createGroupMember(List<String> login) {

    }

    @Override
    public void userEditUser() {

    }
}
