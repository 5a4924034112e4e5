// Stand-in for lzy safecheck's SafeCheckService (not served): runs the checks in order on the caller's thread; not the real library.
package com.lzy.safecheck;

import com.lzy.safecheck.listener.OnTaskListener;

public class SafeCheckService {

    public static void startCheck(TaskQueue queue, OnTaskListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        for (ISafeCheck task : queue.getTasks()) {
            TaskEvent event;
            try {
                event = task.check();
            } catch (Exception e) {
                event = new TaskEvent(false, task.getName() + "异常: " + e);
            }
            if (listener != null) {
                listener.onTaskEvent(task, event);
            }
        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
