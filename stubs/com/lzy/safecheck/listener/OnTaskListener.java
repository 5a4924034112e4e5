// Stand-in for lzy safecheck's OnTaskListener (not served); not the real library.
package com.lzy.safecheck.listener;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

public interface OnTaskListener {
    void onStart();

    void onTaskEvent(ISafeCheck iSafeCheck, TaskEvent taskEvent);

    void onComplete();
}
