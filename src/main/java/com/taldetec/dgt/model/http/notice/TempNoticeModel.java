/*
 * total is boxed and may be null, so unbox it only after a check. headImgList holds one avatar URL
 * string per entry, and this class does not tie its length to total.
 */
package com.taldetec.dgt.model.http.notice;

import java.util.List;

/**
 * Unread notifications: how many, and the avatars of their senders.
 */
public class TempNoticeModel {

    private Integer total;
    private List<String> headImgList;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<String> getHeadImgList() {
        return headImgList;
    }

    public void setHeadImgList(List<String> headImgList) {
        this.headImgList = headImgList;
    }
}
