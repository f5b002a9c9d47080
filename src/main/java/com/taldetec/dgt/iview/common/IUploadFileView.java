/*
 * Receives upload results as a list of UploadFile with a selectType int, and single-file removals.
 */
package com.taldetec.dgt.iview.common;

import com.taldetec.dgt.model.inner.common.UploadFile;

import java.util.List;

public interface IUploadFileView {
    void uploadSuccess(List<UploadFile> uploadFileList, int selectType);

    void removeSuccess(UploadFile uploadFile);
}
