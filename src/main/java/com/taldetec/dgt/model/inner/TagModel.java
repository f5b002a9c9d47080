package com.taldetec.dgt.model.inner;

import com.taldetec.dgt.utils.EnterCaseUtils;

/**
 * An action offered in a post's option bubble, with its icon (0 = no icon).
 */
public class TagModel {

    private final EnterCaseUtils.OptType optType;
    private final int resId;

    public TagModel(EnterCaseUtils.OptType optType) {
        this(optType, 0);
    }

    public TagModel(EnterCaseUtils.OptType optType, int resId) {
        this.optType = optType;
        this.resId = resId;
    }

    public EnterCaseUtils.OptType getOptType() {
        return optType;
    }

    public int getResId() {
        return resId;
    }
}
