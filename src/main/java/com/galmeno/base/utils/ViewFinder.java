/*
 * Finds child views by id under one root, returning null when the root or view is absent; click
 * listeners go only on views it finds.
 */
package com.galmeno.base.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 在一个根 View 下按 id 查找子 View。找不到时返回 null。
 */
public class ViewFinder {

    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        if (root == null) {
            return null;
        }
        // The cast is unchecked, so a wrong expected type fails where the caller receives the
        // result.
        return (T) root.findViewById(id);
    }

    public TextView textView(int id) {
        return find(id);
    }

    public ImageView imageView(int id) {
        return find(id);
    }

    public void onClick(int id, View.OnClickListener listener) {
        View view = find(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
