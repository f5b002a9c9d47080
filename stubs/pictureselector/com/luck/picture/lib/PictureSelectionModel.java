// Small stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this project.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * 选图参数。forResult 向系统要图片（ACTION_GET_CONTENT，多选时 EXTRA_ALLOW_MULTIPLE），
 * 结果回到调用方的 onActivityResult，再由 PictureSelector.obtainMultipleResult 处理。
 * 只有 selectionMode、enableCrop、compress、compressSavePath、minimumCompressSize 起作用：
 * 这里没有自带的相册 / 裁剪界面，其余外观参数只被记下。
 */
public class PictureSelectionModel {

    static final int MULTIPLE = 2;

    private final Activity activity;
    private final Fragment fragment;
    final Context appContext;
    int selectionMode = MULTIPLE;
    boolean enableCrop;
    boolean compress;
    String compressSavePath;
    int minimumCompressSize;

    PictureSelectionModel(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.appContext = (fragment != null ? fragment.requireContext() : activity).getApplicationContext();
    }

    /**
     * Like the other setters that only return this, the argument is not even stored; in
     * PictureSelector it sets the column count of the library's own album grid.
     */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** 1 单选，2 多选 */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel imageFormat(String imageFormat) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    /** 没有裁剪界面：裁剪结果为整幅图（isCut 为 true，cutPath 为原图副本） */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    public PictureSelectionModel compressSavePath(String compressSavePath) {
        this.compressSavePath = compressSavePath;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    /** 小于该大小（KB）的图片不压缩 */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    /** 本替身总是同步压缩 */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (selectionMode == MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PictureSelector.pending = this;
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(appContext, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }
}
