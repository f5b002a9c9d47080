/*
 * Contact and group-chat callbacks: user edit and info, a contact list, chat members paired with
 * contacts, and group create, add and remove results, each as a String list.
 */
package com.taldetec.dgt.iview.contact;

import com.taldetec.dgt.model.http.user.LoginModel;

import java.util.List;

public interface IContactView {
    void userEditUser();
    void userInfo(LoginModel userModel);
    void imLinkMansS(List<LoginModel> userList);
    void imInitGroupChat(List<LoginModel> chatUserList, List<LoginModel> contacts);
    void createGroupMember(List<String> groupId);
    void addGroupMember(List<String> groupId);
    void removeGroupMember(List<String> groupId);
}
