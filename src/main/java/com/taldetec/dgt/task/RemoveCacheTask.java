/*
 * Task that clears the image loader's disk cache, deletes the temporary download path and the
 * page-name path, then posts a SettingEvent of type 1 on the event bus.
 */
package com.taldetec.dgt.task;

import android.content.Context;

import com.taldetec.dgt.event.SettingEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.FileUtils;
import com.galmeno.base.utils.Task;
import com.galmeno.library.bus.EventBusManager;

/**
 * 清除缓存
 */
public class RemoveCacheTask implements Task {

    private Context context;

    public RemoveCacheTask(Context context) {
        this.context = context;
    }

    @Override
    public void runTask() {
        //清除本地缓存
        ImageLoader.getInstance().clearDiscCache();
        //清除文件下载
        FileUtils.deleteFile(FileUtils.getTempDownloadPath());
        //清除页面静态
        FileUtils.deleteFile(FileUtils.getPageNamePath(context));
        // Posted after all three clear calls have returned; unlike GetCacheTask, no size is set on
        // this event.
        SettingEvent settingEvent = new SettingEvent();
        settingEvent.setType(1);
        EventBusManager.post(settingEvent);
    }

    @Override
    public void cacelTask() {

    }

    @Override
    public boolean isCancel() {
        return false;
    }
}
