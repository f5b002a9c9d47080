/*
 * Single callback that a long-running task calls repeatedly with its current progress, a total and
 * an id.
 */
package com.galmeno.base.callback;

/**
  * @Description： 如果程序完成一个较为费时的操作，比如从网络下载或者存储一个较大的文件，那么一般是需要监听其进度的，
 *              这时就可以用ProgressCallback接口。
 *                  在ProgressCallback接口中定义了一个inProgress方法，用于回调进度。
 * */
public interface ProgressCallback {


    public void inProgress(float progress, long total, int id);
}
