// Small stand-in for TakePhoto (com.jph.takephoto) written for this project.
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

/**
 * Keeps only the Luban width and height and the keep-original flag; the library's config also sets
 * byte and pixel limits.
 */
public class CompressConfig {

    private final LubanOptions lubanOptions;
    private boolean reserveRaw = true;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    /** 压缩后是否保留原图 */
    public CompressConfig enableReserveRaw(boolean reserveRaw) {
        this.reserveRaw = reserveRaw;
        return this;
    }

    public boolean isReserveRaw() {
        return reserveRaw;
    }

    public int getMaxWidth() {
        return lubanOptions == null ? 0 : lubanOptions.getMaxWidth();
    }

    public int getMaxHeight() {
        return lubanOptions == null ? 0 : lubanOptions.getMaxHeight();
    }
}
