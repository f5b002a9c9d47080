// Small stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this project.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
