/*
 * Fetches image bytes and shows them in the given view: parseNetworkResponse returns the whole
 * body, and onResponse decodes it with BitmapFactory and sets it only when the view is an
 * ImageView.
 */
package com.galmeno.base.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ImageCallback extends Callback<byte[]> {

    private View img;

    public ImageCallback(View img) {
        this.img = img;
    }

    @Override
    public byte[] parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().bytes();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Message message = new Message();
        message.obj = "error";

    }

    @Override
    public void onResponse(byte[] response, int id) {
        // decodeByteArray returns null for bytes it cannot decode, which then clears the image.
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(response, 0, response.length);
        if (img instanceof ImageView) {
            ((ImageView) img).setImageBitmap(decodeByteArray);
        }

    }
}
