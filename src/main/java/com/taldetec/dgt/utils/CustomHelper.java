/*
 * Starts a photo pick or capture through TakePhoto. takePhoto prepares a jpg named by the current
 * time in a temp folder on external storage. It applies compression bounded by the screen size and
 * the photo options. Then it picks from documents for id 0 or captures into that file for id 1.
 */
package com.taldetec.dgt.utils;

import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TakePhotoOptions;
import com.galmeno.base.utils.ScreenManager;

import java.io.File;

public class CustomHelper {

    private int limit=1;//默认选择图片的张数

    public void takePhoto(int id, TakePhoto takePhoto) {
        //設置拍照的圖片的保存路徑
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder on first use so the capture has a directory to write into.
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();//如果文件夾不存在,則創建文件夾
        Uri imageUri = Uri.fromFile(file);
        //配置相冊和拍照的壓縮參數
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        // Any id other than 0 or 1 only applies the configuration and starts nothing.
        switch (id) {
            //選擇圖片
            case 0:
                takePhoto.onPickFromDocuments();
                break;
            //拍照選擇
            case 1:
                takePhoto.onPickFromCapture(imageUri);
                break;
        }
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder= new TakePhotoOptions.Builder();
        // Uses the system picker instead of the library's own gallery and asks the library to
        // correct images.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        int width= ScreenManager.getInstance().getScreenWidth();
        int height= ScreenManager.getInstance().getScreenHeight();
        CompressConfig config;
        // The screen's width and height cap the compressed size; e.g. a 1080 by 1920 screen limits
        // images to 1080 wide and 1920 high.
        config=CompressConfig.ofLuban(new LubanOptions.Builder().setMaxHeight(height).setMaxWidth(width).create());
        // Keeps the raw image alongside the compressed one.
        config.enableReserveRaw(true);
        takePhoto.onEnableCompress(config,false);
    }
}
