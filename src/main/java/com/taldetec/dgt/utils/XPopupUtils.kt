/*
 * Opens full-screen image viewers through the XPopup library, loading images with XPopupImageLoad.
 */
package com.taldetec.dgt.utils

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

object XPopupUtils {
    fun  showSinglePhoto(context: Context,imageView: ImageView,imgUrl: String){
        // The shown ImageView is passed in as the source view for a single image.
        XPopup.Builder(context).asImageViewer(imageView,imgUrl,XPopupImageLoad()).show()
    }
    /**
     * For several images, a new ImageView that sits in no layout stands in as the source view. The
     * source-view update listener is empty, so nothing is updated when the viewer changes
     * position.
     */
    fun  showMultiplePhoto(context: Context,position: Int,photos: List<Any>){
        XPopup.Builder(context)
            .asImageViewer(
                ImageView(context),
                position,
                photos,
                true,
                true,
                -1,
                -1,
                -1,
                true,
                Color.rgb(32, 36, 46),
                OnSrcViewUpdateListener { popupView, position -> },
                XPopupImageLoad(),
                null
            )
            .show()

    }
}
