/*
 * Serializable wrapper around a mutable notice list that only this class can reassign.
 */
package com.taldetec.dgt.model.http.notice

import java.io.Serializable

class NoticeData : Serializable {

    var list: MutableList<NoticeModel>? = null
        private set
}
