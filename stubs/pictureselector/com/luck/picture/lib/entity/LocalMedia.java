// Small stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this project.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** 选中的一张图：裁剪图、压缩图的路径和（压缩后）尺寸 */
public class LocalMedia implements Serializable {

    /**
     * The library's LocalMedia also holds the original path, mime type and duration; this stub
     * does not.
     */
    private final String cutPath;
    private final String compressPath;
    private final boolean cut;
    private final int width;
    private final int height;

    public LocalMedia(String cutPath, String compressPath, boolean cut, int width, int height) {
        this.cutPath = cutPath;
        this.compressPath = compressPath;
        this.cut = cut;
        this.width = width;
        this.height = height;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cut;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
