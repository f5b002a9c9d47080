// Small stand-in for TakePhoto (com.jph.takephoto) written for this project.
package com.jph.takephoto.model;

/** 压缩后的最大宽高（px），0 表示不限 */
public class LubanOptions {

    private int maxWidth;
    private int maxHeight;

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Lacks setMaxSize, which the library's builder offers for a byte limit.
     */
    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
