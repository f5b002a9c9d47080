// Small stand-in for TakePhoto (com.jph.takephoto) written for this project.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * Lacks the cropping and multi-select calls of TakePhoto's own interface.
 */
public interface TakePhoto {

    /** 从文件（系统选择器）选一张图片 */
    void onPickFromDocuments();

    /** 拍照；outPutUri 为 file:// 时照片另存一份到该位置 */
    void onPickFromCapture(Uri outPutUri);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
