/*
 * Holds one process-wide SharedPreferences handle and offers typed save and read helpers around
 * it. initSharedPreferences must run first: until then the handle is null, so save does nothing
 * and read returns null for every type. The setter replaces the handle even when one is already
 * set, while init only fills it when it is empty.
 */
package com.taldetec.dgt.utils

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesWrapper {

    private var sharedPreferences : SharedPreferences? = null

    fun getSharedPreferences() : SharedPreferences?{
        return sharedPreferences
    }

    fun setSharedPreferences(sharedPreferences : SharedPreferences?){
        this.sharedPreferences = sharedPreferences
    }

    /**
     * 初始化SharedPreferences
     */
    fun initSharedPreferences(context : Context){
        if (sharedPreferences == null){
            // Opens the file named by SP_KEY in private mode; later calls, even with another
            // context, keep the first handle.
            sharedPreferences = context.getSharedPreferences(SP_KEY,Context.MODE_PRIVATE)
        }
    }

    /**
     * 存储数据
     * @param key 存储的key键
     * @param value 需要存储的值
     */
    fun save(key : String, value: Any) {
        val editor = sharedPreferences?.edit()
        // A value of any other type, such as Double, matches no branch, so nothing is stored,
        // though apply still runs.
        when (value) {
            is Int -> {
                editor?.putInt(key, value)
            }
            is Long -> {
                editor?.putLong(key, value)
            }
            is Float -> {
                editor?.putFloat(key, value)
            }
            is Boolean -> {
                editor?.putBoolean(key, value)
            }
            is String -> {
                editor?.putString(key, value)
            }
            is MutableSet<*> -> {
                editor?.putStringSet(key, value as MutableSet<String>?)
            }
        }
        // apply updates the in-memory values at once and writes them to disk asynchronously, so
        // reads made right after save already see the new value.
        editor?.apply()
    }

    /**
     * 读取数据
     * @param key 存储的key
     */
    inline fun <reified T : Any> read(key : String) : T? {
        // Dispatch is on the reified class, and Long and Int are matched through javaObjectType
        // because a reified T is the boxed type.
        return when (T::class.java) {
            Long::class.javaObjectType -> {
                // Missing keys give -1 for Long and Int, false for Boolean and an empty string for
                // String, so a missing key looks the same as a stored default.
                getSharedPreferences()?.getLong(key,-1) as T
            }
            Int::class.javaObjectType -> {
                getSharedPreferences()?.getInt(key,-1) as T
            }
            Boolean::class.javaObjectType -> {
                getSharedPreferences()?.getBoolean(key,false) as T
            }
            String::class.java -> {
                getSharedPreferences()?.getString(key,"") as T
            }
            Set::class.java -> {
                getSharedPreferences()?.getStringSet(key,null) as T
            }
            else -> {
                null
            }
        }
    }

    /**
     * This is the preference file name that initSharedPreferences opens.
     */
    const val SP_KEY = "zelyyconfig"

}
