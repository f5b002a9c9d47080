/*
 * Holds string keys shared by code that puts and reads Intent extras.
 */
package com.taldetec.dgt.base

object IntentConstant {

    var SHOW_POSITION = "show_position"

    val MESSAGE_OBJ = "message_obj"

    val IMAGE_ARR = "IMAGE_ARR"

    val ADDRESS_ID = "addressId"

}
