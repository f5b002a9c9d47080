package com.taldetec.dgt.model.inner.common;

/**
 * A code with its label, e.g. gender 1 男.
 */
public class CommonTag {

    private final int code;
    private final String desc;

    public CommonTag(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The label, as pickers show it.
     */
    @Override
    public String toString() {
        return desc;
    }
}
