/*
 * Task that adds up the sizes of three locations (the image loader cache directory, the temporary
 * download folder and the page-name path), formats the total as text and posts it on the event bus
 * in a SettingEvent.
 */
package com.taldetec.dgt.task;

import android.content.Context;

import com.taldetec.dgt.event.SettingEvent;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.galmeno.base.utils.FileUtils;
import com.galmeno.base.utils.Task;
import com.galmeno.library.bus.EventBusManager;

import java.io.File;

/**
 * 获取缓存
 */
public class GetCacheTask implements Task {

    private Context context;

    public GetCacheTask(Context context) {
        this.context = context;
    }

    @Override
    public void runTask() {
        //总缓存大小
        String size = FileUtils.getFolderSizeString((float) FileUtils.getFolderSize(StorageUtils.getCacheDirectory(context)) +
                FileUtils.getFolderSize(FileUtils.getTempDownloadFile()) + FileUtils.getFolderSize(new File(FileUtils.getPageNamePath(context))));
        SettingEvent settingEvent = new SettingEvent();
        // Type 0 marks a size report, while RemoveCacheTask posts type 1 after clearing.
        settingEvent.setType(0);
        settingEvent.setSize(size);
        EventBusManager.post(settingEvent);
    }

    @Override
    public void cacelTask() {

    }

    /**
     * Cancellation has no effect here: cacelTask is empty and this always returns false.
     */
    @Override
    public boolean isCancel() {
        return false;
    }
}
