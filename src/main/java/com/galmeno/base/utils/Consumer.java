/*
 * Runs queued tasks one at a time, in order, on a single background thread. The thread is created
 * by add and ends once the queue is empty.
 */
package com.galmeno.base.utils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 *  在后台线程中按顺序执行的任务队列。
 */
public class Consumer implements Runnable {

    final Queue<Task> mQueue = new ConcurrentLinkedQueue<>();

    private Thread thread;

    /**
     * Still points to the last task after it finishes, because it is never cleared.
     */
    public Task mRuningTask;

    /**
     * 添加指定任务。
     *
     * @param task 指定任务。
     */
    public synchronized void add(Task task) {
        mQueue.add(task);
        // This check and the exit check in run use the same lock. A task added while the worker is
        // leaving is either seen by that worker or gets a new thread.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * 自动在子线程中回调{@link Task#runTask()}。
     */
    @Override
    public void run() {

        while (true) {

            if (!mQueue.isEmpty()) {

                Task task = mQueue.poll();
                synchronized (this) {
                    mRuningTask = task;
                }
                // The task runs outside the lock, so add and cancleAll are not blocked while it
                // works.
                task.runTask();
            } else {

                synchronized (this) {

                    // The queue is checked again under the lock, because add may have queued a
                    // task since the empty check above.
                    if (mQueue.isEmpty()) {
                        thread = null;
                        break;
                    }
                }

            }

        }
    }

    /**
     * 取消所有任务。
     */
    public synchronized void cancleAll() {
        if (mRuningTask != null) {
            mRuningTask.cacelTask();
        }
        for (Task task : mQueue) {
            task.cacelTask();
        }
    }

    /**
     * 获取任务列表,不包含正在运行的任务。
     *
     * @return 任务列表。
     */
    public Queue<Task> getQueue() {
        // Returns the live queue, not a copy.
        return mQueue;
    }
}
