/*
 * Top level of the county tree: each entry is a town, and its villages hang under it in
 * positionVillageInfoList.
 */
package com.taldetec.dgt.model.http.country;

import java.util.List;

/**
 * The towns of a county.
 */
public class CountryListBean {

    private List<PositionTownInfoBean> positionTownInfoList;

    public List<PositionTownInfoBean> getPositionTownInfoList() {
        return positionTownInfoList;
    }

    public void setPositionTownInfoList(List<PositionTownInfoBean> positionTownInfoList) {
        this.positionTownInfoList = positionTownInfoList;
    }
}
