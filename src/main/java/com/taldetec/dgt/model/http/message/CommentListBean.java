/*
 * Extends CommonList with a list of MessageCommenBean items; the getter returns the stored list
 * reference unchanged.
 */
package com.taldetec.dgt.model.http.message;

import com.taldetec.dgt.model.http.CommonList;

import java.util.List;

public class CommentListBean extends CommonList {


    private List<MessageCommenBean> list;

    public List<MessageCommenBean> getList() {
        return list;
    }

    public void setList(List<MessageCommenBean> list) {
        this.list = list;
    }
}
