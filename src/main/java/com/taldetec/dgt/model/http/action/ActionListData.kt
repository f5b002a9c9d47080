/*
 * Serializable page of ActionListModel entries plus a nullable total count.
 */
package com.taldetec.dgt.model.http.action

import java.io.Serializable

class ActionListData : Serializable {

        var list: List<ActionListModel>?=null
        var total: Int? = null

}
