// Small stand-in for XPopup (com.lxj.xpopup) written for this project.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /** 保存图片时调用，在后台线程执行 */
    File getImageFile(Context context, Object uri);
}
