/*
 * Builds InnerBusinessItemModel objects that carry a type id plus either an uploaded file or a
 * link. Uploaded files are turned into a CircleMessageImageBean holding the file's name and URL,
 * and getCircleMessage does the same conversion on its own. Neither builder sets both a file and a
 * link.
 */
package com.taldetec.dgt.utils;

import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.inner.InnerBusinessItemModel;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.galmeno.base.utils.EmptyUtils;

public class ActionUtils {
    /**
     * Description : 获取跳转模型
     * @param id
     * @param uploadFile
     */
    public static InnerBusinessItemModel getBusinessModel(int id, UploadFile uploadFile){
        InnerBusinessItemModel innerBusinessItemModel = new InnerBusinessItemModel();
        innerBusinessItemModel.setType(id);
        // The image bean is attached only when the upload is present, so for a null or empty
        // upload the model carries just the type.
        if (EmptyUtils.isNotEmpty(uploadFile)){
            CircleMessageImageBean circleMessageImageBean = new CircleMessageImageBean();
            circleMessageImageBean.setImageName(uploadFile.getName());
            circleMessageImageBean.setImageUrl(uploadFile.getUrl());
            innerBusinessItemModel.setUploadFile(circleMessageImageBean);
        }
        return innerBusinessItemModel;
    }

    public static InnerBusinessItemModel getBusinessModel(int id){
        // Shorthand for a model that has a type and no file.
        return getBusinessModel(id, null);
    }
    /**
     * Description : 获取跳往链接模型
     * @param id
     * @param link
     */
    public static InnerBusinessItemModel getLinkBusinessModel(int id,String link){
        // A null or empty link gives null instead of a model, so callers must check the result
        // before using it.
        if (EmptyUtils.isEmpty(link)) return null;
        InnerBusinessItemModel innerBusinessItemModel = new InnerBusinessItemModel();
        innerBusinessItemModel.setLink(link);
        innerBusinessItemModel.setType(id);
        return innerBusinessItemModel;
    }

    /**
     * Unlike getBusinessModel there is no empty check here, so uploadFile must not be null.
     */
    public static CircleMessageImageBean getCircleMessage(UploadFile uploadFile) {
        CircleMessageImageBean circleMessageImageBean = new CircleMessageImageBean();
        circleMessageImageBean.setImageUrl(uploadFile.getUrl());
        circleMessageImageBean.setImageName(uploadFile.getName());
        return circleMessageImageBean;
    }
}
