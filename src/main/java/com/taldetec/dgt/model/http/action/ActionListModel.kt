/*
 * Serializable record of one user's activity entry, carrying prize, address, contact and tracking
 * fields.
 */
package com.taldetec.dgt.model.http.action

import java.io.Serializable

class ActionListModel : Serializable {
    var userActivityRecordId: String=""
    var activityId: String=""
    var userId: String=""
    var remark: String=""
    var createTime: String=""
    var userAddressId: String=""
    var address: String=""
    var house: String=""
    var prizeId: String=""

    /**
     * Typed as Number and defaulting to -1, so compare it numerically via toInt(), since a boxed
     * Int never equals a boxed Long.
     */
    var status: Number=-1
    var prizeName: String=""
    var prizeImgUrl: String=""
    var traceNumber: String=""
    var phone: String=""
    var userName: String=""
    var version: Number=-1
}
