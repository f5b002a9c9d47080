// Small stand-in for XPopup (com.lxj.xpopup) written for this project.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
