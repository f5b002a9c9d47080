package com.taldetec.dgt.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.galmeno.base.utils.ToastUtils

object ClipboardUtils {

    /**
     * 复制文本到剪贴板并提示；空文本或没有 Context 时不复制。
     */
    fun copyText(text: String?, context: Context?) {
        if (text.isNullOrEmpty() || context == null) return
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
        ToastUtils.show(context, "已复制")
    }
}
