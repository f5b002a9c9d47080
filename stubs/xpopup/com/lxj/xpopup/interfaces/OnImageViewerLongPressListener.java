// Small stand-in for XPopup (com.lxj.xpopup) written for this project.
package com.lxj.xpopup.interfaces;

/** 长按大图的回调；本项目只传 null */
public interface OnImageViewerLongPressListener {
}
