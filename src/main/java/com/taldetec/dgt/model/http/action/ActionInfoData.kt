/*
 * Serializable wrapper whose nullable data field holds one ActionInfoModel payload.
 */
package com.taldetec.dgt.model.http.action

import java.io.Serializable

/**
 * @Description 福利活动相关
 */
class ActionInfoData : Serializable {
    var data: ActionInfoModel?=null
}
