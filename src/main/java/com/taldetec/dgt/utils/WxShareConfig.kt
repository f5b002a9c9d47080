/*
 * Shares mini program cards to a WeChat chat through the WeChat Open SDK and prepares their cover
 * images. Creating an instance builds an IWXAPI for the configured app id and registers it at
 * once. Each share method fills in a WXMiniProgramObject, wraps it in a WXMediaMessage with title,
 * description and JPEG thumbnail bytes, and sends a SendMessageToWX request. The helpers turn a
 * bitmap into those thumbnail bytes and cut a centred square cover from a larger image.
 */
package com.taldetec.dgt.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.taldetec.dgt.R
import com.taldetec.dgt.base.Config
import com.taldetec.dgt.model.http.message.MessageBean
import com.galmeno.base.utils.EmptyUtils
import com.galmeno.base.utils.LogUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

class WxShareConfig(var context: Context){

    /**
     * Registration in init runs during construction, so every share call on an instance goes
     * through an api already registered with the same app id.
     */
    private var api: IWXAPI = WXAPIFactory.createWXAPI(context, Config.getWxAppId())

    init {
        api.registerApp(Config.getWxAppId())
    }



    //分享小程序页面
    fun shareWXMiniProgram(item: MessageBean,bitmap: Bitmap){
        LogUtil.logE("bitmap-->----"+bitmap)
        // The message id travels as a query parameter, so the opened mini program page can load
        // that one message.
        val path ="/pages/gtqdetail/Gtqdetail?messageId=${item.messageId}"
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
        // The preview type is chosen only when the configured URL contains this gateway address;
        // with ignoreCase false the match is case-sensitive, and -1 means not found.
        if (Config.getUrl().indexOf("http://203.0.113.10/gateway/", 0, false) != -1){
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW// 小程序类型
        }else{
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 小程序类型
        }
        miniProgram.userName = Config.miniProgramName()     // 小程序原始id
        miniProgram.path = path            //小程序页面路径
        val msg = WXMediaMessage(miniProgram)
        // Title and description share one rule: empty content falls back to the nickname text,
        // otherwise the content itself is used.
        msg.description = if (EmptyUtils.isEmpty(item.content)) "${item.nickName}分享给你一条馆陶圈" else item.content//小程序消息 desc
        msg.title = if (EmptyUtils.isEmpty(item.content)) "${item.nickName}分享给你一条馆陶圈" else item.content           //小程序消息 title
        // If cropping fails or the bitmap is unusable, centerSquareScaleBitmap returns null and
        // thumbData becomes null. The cropped image is recycled after encoding; for a bitmap no
        // larger than 400 on both sides, that is the caller's own bitmap.
        msg.thumbData =bmpToByteArray(centerSquareScaleBitmap(bitmap, 400),true)     //小程序消息封面图片
        val req = SendMessageToWX.Req()
        // The current time in milliseconds tags the request, so two sends in the same millisecond
        // carry the same transaction value.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession  // 发送到会话
        api.sendReq(req)
    }


    //分享积赞页面
    fun shareWXMiniAction(userId: String){
        val path ="/pages/actpraise/ActPraise?shareUserId=$userId"
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = Config.miniProgramName()      // 小程序原始id
        miniProgram.path = path                               //小程序页面路径
        val msg = WXMediaMessage(miniProgram)
        msg.title = "积赞赢礼品，包邮到家!"                    // 小程序消息title
        msg.description = "积攒赢礼品，包邮到家!"               // 小程序消息desc
        // A fresh bitmap is decoded from resources on each call, so recycling it after encoding
        // does not touch any shared image.
        msg.thumbData =bmpToByteArray(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_action),true)     //小程序消息封面图片
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession  // 发送到会话
        api.sendReq(req)
    }

    /**
     * 将位图转换为ByteArray
     * @param src 位图
     * @param recycle 是否回收
     * @return ByteArray
     *
     */
    private fun bmpToByteArray(src: Bitmap?, recycle: Boolean): ByteArray? {
        val output = ByteArrayOutputStream()
        if (src == null) {
            return null
        }
        // Quality 100 keeps the most JPEG detail and so gives the largest byte array.
        src.compress(Bitmap.CompressFormat.JPEG, 100, output)
        if (recycle) {
            src.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
    /**
     * Returns null for a null bitmap, a non-positive edge length, or when scaling or cropping
     * throws.
     */
    fun centerSquareScaleBitmap(bitmap: Bitmap?, edgeLength: Int): Bitmap? {
        if (null == bitmap || edgeLength <= 0) {
            return null
        }
        var result: Bitmap? = bitmap
        val widthOrg = bitmap.width
        val heightOrg = bitmap.height
        // Scales so the shorter side equals edgeLength, then crops the centre. For 800x600 and
        // 400: longer edge 400*800/600=533, scaled 533x400, offsets 66 and 0. Images no larger than
        // edgeLength on both sides come back unchanged and possibly non-square.
        if (widthOrg > edgeLength || heightOrg > edgeLength) {
            val longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg)
            val scaledWidth = if (widthOrg > heightOrg) longerEdge else edgeLength
            val scaledHeight = if (widthOrg > heightOrg) edgeLength else longerEdge
            var scaledBitmap: Bitmap? = null
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
            } catch (e: Exception) {
                return null
            }
            // Halving the excess centres the crop: the longer side loses equal amounts on both
            // ends, and the shorter side gets offset 0.
            val xOffset = (scaledWidth - edgeLength) / 2
            val yOffset = (scaledHeight - edgeLength) / 2
            try {
                result = Bitmap.createBitmap(scaledBitmap, xOffset, yOffset, edgeLength, edgeLength)
                // Only the intermediate scaled copy is recycled here; the input bitmap is left as
                // it is.
                scaledBitmap!!.recycle()
            } catch (e: Exception) {
                return null
            }

        }
        return result
    }
}
