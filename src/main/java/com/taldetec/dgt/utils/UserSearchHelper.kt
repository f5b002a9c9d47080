/*
 * Keeps a per-user list of recent search keywords, newest first and capped at 10. The list is
 * stored as a JSON string array in the preference file named by PreferencesUtils.PREFERENCE_NAME.
 * Each change reads the list through getSearchHistory, edits it in memory, serialises it with Gson
 * and writes it back through setString under "searchy_history:" plus the user id. The context
 * lives in a nullable field set by the init block; getString and setString apply !! to the
 * preferences they open, so they throw if that field becomes null.
 */
package com.taldetec.dgt.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galmeno.base.utils.PreferencesUtils
import com.galmeno.base.utils.StringUtils

/**
 * UserSearchHelper
 *
 * @param context       SharedPreferences的环境
 */
class UserSearchHelper(context: Context) {
    var context: Context? = null

    /**
     * 保存搜索历史记录
     */
    fun saveSearchHistory(userId: String, keyword: String): List<String> {
        // The cast works because both Gson's list result and the empty-list branch are ArrayList
        // instances, which are mutable.
        val historyList = getSearchHistory(userId) as MutableList<String>
        //如果历史记录包含此次搜索
        if (historyList.contains(keyword)) {
            //删除原有的keyword，并加入keyword值到第一个元素
            historyList.remove(keyword)
            historyList.add(0, keyword)
        } else { //如果历史记录大于最大容量则删除最后一个在添加
            // For example, with 10 stored and a new keyword, the last (oldest) entry is dropped
            // and the keyword goes first, leaving 10.
            if (historyList.size >= 10) {
                historyList.removeAt(historyList.size - 1)
            }
            historyList.add(0, keyword)
        }
        val gson = Gson()
        val json = gson.toJson(historyList)
        //保存搜索历史记录为json
        setString("searchy_history:" + userId, json)

        return historyList
    }

    /**
     * 获得搜索历史记录
     * @return 搜索历史的list
     */
    fun getSearchHistory(userId: String): List<String> {
        val gson = Gson()
        // A missing key gives an empty string, and so does a history cleared by
        // deleteSearchHistoryItem; both lead to a new empty list below.
        val json = getString("searchy_history:" + userId) as String
        val historyList: List<String>
        //如果存在搜索记录则添加
        if (!StringUtils.isEmpty(json)) {
            val type = object : TypeToken<List<String>>() {}.type
            historyList = gson.fromJson(json, type)
        } else { //否则创建一个列表
            historyList = ArrayList()
        }
        return historyList
    }

    /**
     * SharedPreferences获取String类型的数据
     *
     * @param key String
     */
    fun getString(key: String?): String? {
        val sp: SharedPreferences? =
            context?.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE)
        return sp!!.getString(key, "")
    }

    /**
     * SharedPreferences存入String类型的数据
     *
     * @param key String
     * @param value String
     */
    fun setString(key: String?, value: String?) {
        val editor: SharedPreferences.Editor =
            context?.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME,Context.MODE_PRIVATE)!!.edit()
        editor.putString(key, value)
        // commit writes synchronously on the calling thread, unlike the apply used by
        // SharedPreferencesWrapper.save.
        editor.commit()
    }

    /**
     * 删除搜索历史记录
     */
    fun deleteSearchHistoryItem(userId: String) {
        // This stores an empty string rather than removing the key, and getSearchHistory reads
        // that as no history.
        setString("searchy_history:" + userId, "")
    }
    /**
     * 删除搜索历史记录
     */
    fun deleteSearchHistoryItem(userId: String, keyword: String?) : List<String> {
        val historyList = getSearchHistory(userId) as MutableList<String>
        // A keyword that is absent or null leaves the list unchanged, but the list is still
        // written back.
        historyList.remove(keyword)
        val gson = Gson()
        val json = gson.toJson(historyList)
        setString("searchy_history:" + userId,json)
        return historyList
    }

    /**
     * This runs after the field initializer has set context to null, so the field ends up holding
     * the constructor argument.
     */
    init {
        this.context = context
    }
}
