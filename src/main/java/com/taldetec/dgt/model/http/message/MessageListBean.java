/*
 * Pairs the inherited total row count with this page's posts; list stays null until it is set.
 */
package com.taldetec.dgt.model.http.message;

import com.taldetec.dgt.model.http.CommonList;

import java.util.List;

/**
 * One page of posts.
 */
public class MessageListBean extends CommonList {

    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }

    public void setList(List<MessageBean> list) {
        this.list = list;
    }
}
