/*
 * Returns the stored "baseUrl" string: empty if unset, null before the preferences are
 * initialised.
 */
package com.taldetec.dgt.utils

object ReadConfigUrl {

    // 读取 ip 配置文件信息
    fun readBaseUrl(): String?{
        return SharedPreferencesWrapper.read<String>("baseUrl")
    }

}
