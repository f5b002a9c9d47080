// Small stand-in for SmartRefreshLayout 1.x, written for this project.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Footer shown below the content while it is pulled up or loading more. */
public interface RefreshFooter {

    View getView();

    void setPrimaryColors(int... colors);

    /** percent: pulled distance / footer height. */
    void onMoving(float percent, boolean loading, boolean noMoreData);
}
