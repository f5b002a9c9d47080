/*
 * Image loader for XPopup's image viewer, backed by Glide. loadImage shows an image in a view, and
 * getImageFile fetches the same source as a local file.
 */
package com.taldetec.dgt.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class XPopupImageLoad implements XPopupImageLoader {


    @Override
    public void loadImage(int position, @NonNull Object url, @NonNull ImageView image) {
        // SIZE_ORIGINAL loads the image at full resolution instead of the view's size, and
        // fitCenter scales it to fit inside the view.
        Glide.with(image).load(url).apply(new RequestOptions().fitCenter()
                .override(Target.SIZE_ORIGINAL)).into(image);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        File file = null;
        try {
            // get() blocks until Glide finishes the download. Any exception is printed, and null
            // is returned.
            file = Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
