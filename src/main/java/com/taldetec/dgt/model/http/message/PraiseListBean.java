/*
 * Extends CommonList with a list of MessagePraiseBean items; the getter returns the stored list
 * reference unchanged.
 */
package com.taldetec.dgt.model.http.message;

import com.taldetec.dgt.model.http.CommonList;

import java.util.List;

public class PraiseListBean extends CommonList {


    private List<MessagePraiseBean> list;

    public List<MessagePraiseBean> getList() {
        return list;
    }

    public void setList(List<MessagePraiseBean> list) {
        this.list = list;
    }
}
