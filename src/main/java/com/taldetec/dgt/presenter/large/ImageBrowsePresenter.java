/*
 * Presenter for an image-browsing view; beyond construction its one working method, getImageType,
 * maps an image URL's ending to an extension name.
 */
package com.taldetec.dgt.presenter.large;

import android.content.Context;

import com.taldetec.dgt.iview.large.IImageBrowseView;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;

public class ImageBrowsePresenter extends APPBasePresenter<IImageBrowseView> {
    private String []imageTypes ={".jpg",".png",".jpeg","webp"};
    public ImageBrowsePresenter(Context context, CommonView mCommonView,IImageBrowseView view) {
        super(context,mCommonView,view);
    }
    //保存图片
    public void saveImage(String url){

    }
    //获得图片的扩展类型
    public String getImageType(String url){
        // Only the first two entries of imageTypes are tested, and any other ending falls back to
        // "jpeg", so both "a.jpeg" and "a.gif" give "jpeg" while "a.png" gives "png".
        return url.endsWith(imageTypes[0])?"jpg":url.endsWith(imageTypes[1])?"png":"jpeg";
    }
}
