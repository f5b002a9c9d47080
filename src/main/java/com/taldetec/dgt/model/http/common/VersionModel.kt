/*
 * Serializable version-check result; every field is nullable, so callers must treat null as
 * unknown rather than false.
 */
package com.taldetec.dgt.model.http.common

import java.io.Serializable

class VersionModel: Serializable {
    var mandatoryUpdate: Boolean? = null
    var updateStatus: Boolean? = null
    var url: String? = null
    var verifyStatus: Boolean? = null
    var version: String? = null
    var versionContent: String? = null
    var versionTitle: String? = null
}
