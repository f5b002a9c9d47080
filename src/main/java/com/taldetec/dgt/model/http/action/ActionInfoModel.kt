/*
 * Serializable holder of a single activity status flag, defaulting to false.
 */
package com.taldetec.dgt.model.http.action

import java.io.Serializable

class ActionInfoModel : Serializable {
    var activityStatus: Boolean=false
}
