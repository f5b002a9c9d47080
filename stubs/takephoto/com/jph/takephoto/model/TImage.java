// Small stand-in for TakePhoto (com.jph.takephoto) written for this project.
package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Lacks the library's source type and its cropped and compressed flags.
 */
public class TImage implements Serializable {

    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** 压缩后的文件路径；未压缩时为 null */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
