package com.taldetec.dgt.utils

import android.content.Context
import android.widget.Toast

/**
 * duration 同 Toast：0 短，1 长。
 */
fun showToast(context: Context, msg: String, duration: Int) {
    Toast.makeText(context, msg, duration).show()
}
