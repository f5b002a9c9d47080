/*
 * Bundles the outcome of a release step into one serializable object: a list of files, a TResult
 * from the takephoto library, an integer type and a list of UploadFile models. Each field has only
 * a plain getter and setter, so a field never set reads as null, or 0 for type.
 */
package com.taldetec.dgt.event;

import com.taldetec.dgt.model.inner.common.UploadFile;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ReleaseDemandEvent implements Serializable {

    private List<File> files;
    private TResult tResult;
    private int type;
    private List<UploadFile> models;

    public List<UploadFile> getModels() {
        return models;
    }

    public void setModels(List<UploadFile> models) {
        this.models = models;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public TResult gettResult() {
        return tResult;
    }

    public void settResult(TResult tResult) {
        this.tResult = tResult;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
