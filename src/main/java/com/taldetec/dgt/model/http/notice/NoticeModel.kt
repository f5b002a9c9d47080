/*
 * Serializable notice record whose fields, except originalTargetId, cannot be reassigned from
 * outside the class, through a private setter or val.
 */
package com.taldetec.dgt.model.http.notice

import java.io.Serializable

class NoticeModel :Serializable {
    /**
     * Declared val, so Kotlin code cannot reassign it after construction.
     */
    val userNotificationId: String=""// 消息ID
    var createTime: String?=null
        private set
    var userId: String?=null
        private set
    var notificationType: Int = 0
        private set
    var content: String? = null // 消息文案
        private set
    var imageInfo: String? = null // 消息图片地址
        private set
    var sendUserId: String? = null // 发送方ID
        private set
    var sendUserHeadImage: String? = null // 发送方头像
        private set
    var sendUserNickName: String? = null // 发送方昵称
        private set
    var version: Int = 0
        private set
    /**
     * Unlike the other fields, this one is publicly settable.
     */
    var originalTargetId: String? = null//原始目标ID

}
