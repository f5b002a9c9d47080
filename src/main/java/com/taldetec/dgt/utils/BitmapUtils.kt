package com.taldetec.dgt.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

object BitmapUtils {

    /**
     * 把 view 当前显示的内容画成 Bitmap（白底），用作分享卡片的封面。未布局的 view 得到 1x1 的白图。
     */
    fun createBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }
}
