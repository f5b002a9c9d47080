// Small stand-in for Banner 1.x (com.youth.banner), written for this project.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: 0-based index of the tapped image. */
    void OnBannerClick(int position);
}
