/*
 * Mutable holder of a nullable code and key plus a required description.
 */
package com.taldetec.dgt.model.inner

class Tag(var code: Int?, var key: String?, var desc: String) {


}
