/*
 * Adapts Glide to the banner library's image loader, so each banner path, of any type Glide's load
 * accepts, is shown in its ImageView.
 */
package com.taldetec.dgt.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
