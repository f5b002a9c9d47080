/*
 * Logs out by overwriting the stored authorization value with an empty string.
 */
package com.taldetec.dgt.utils

/**
 * @desc：页面跳转工具类
 */
object SkipUtils {

    /**
     * 退出登录,清除保存的授权信息
     */
    fun loginOut() {
        SharedPreferencesWrapper.save("authorization","")
    }

}
