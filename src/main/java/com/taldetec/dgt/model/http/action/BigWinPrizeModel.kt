/*
 * Serializable holder of a nullable list of ticket code strings.
 */
package com.taldetec.dgt.model.http.action

import java.io.Serializable

class BigWinPrizeModel : Serializable {
    var bigTicketCodes: List<String>?=null

}
