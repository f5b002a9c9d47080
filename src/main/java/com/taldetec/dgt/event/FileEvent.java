package com.taldetec.dgt.event;

import java.io.File;

/**
 * A picked (and compressed) photo handed to the screen's upload step through the bus. type tells
 * which picture it is for: 1 is a screen's own photo, 2 the Me tab's cover.
 */
public class FileEvent {

    private int type;
    private File file;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
