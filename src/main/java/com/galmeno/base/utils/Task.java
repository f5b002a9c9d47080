package com.galmeno.base.utils;

/**
 * 一个后台任务, run by Consumer on its worker thread.
 */
public interface Task {
    void runTask();

    void cacelTask();

    boolean isCancel();
}
