/*
 * Plain bean pairing the form name under which a file is sent with the local File; both fields
 * start null.
 */
package com.galmeno.base.model;

import java.io.File;
import java.io.Serializable;

/**
 * 待上传的文件：表单里的文件名和本地文件。
 */
public class UploadFileModel implements Serializable {

    private String name;
    private File file;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
