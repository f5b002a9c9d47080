/*
 * One self-referencing class models both levels of the county tree, so a town and a village share
 * the same fields, and the name pair that is filled shows which level a node is. Serializable
 * allows a picked node to be passed on as a single object.
 */
package com.taldetec.dgt.model.http.country;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the county tree: a town (townId/townName) or a village (villageId/villageName); a
 * node with a non-empty positionVillageInfoList is a branch.
 */
public class PositionTownInfoBean implements Serializable {

    /**
     * On a town node the town pair is filled, and on a village node the village pair is, so check
     * which name is non-null before showing it.
     */
    private String townId;
    private String townName;
    private String villageId;
    private String villageName;
    /**
     * Children of this node. A null or empty list marks a leaf, so code that walks the tree must
     * null-check before it iterates.
     */
    private List<PositionTownInfoBean> positionVillageInfoList;

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public List<PositionTownInfoBean> getPositionVillageInfoList() {
        return positionVillageInfoList;
    }

    public void setPositionVillageInfoList(List<PositionTownInfoBean> positionVillageInfoList) {
        this.positionVillageInfoList = positionVillageInfoList;
    }
}
