// Small stand-in for SmartRefreshLayout 1.x, written for this project.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Header shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {

    View getView();

    void setPrimaryColors(int... colors);

    /** percent: pulled distance / header height; refreshing: the refresh is running. */
    void onMoving(float percent, boolean refreshing);
}
