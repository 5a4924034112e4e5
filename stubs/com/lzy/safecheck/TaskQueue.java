// Stand-in for lzy safecheck's TaskQueue (not served); not the real library.
package com.lzy.safecheck;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    private final List<ISafeCheck> tasks = new ArrayList<>();

    public TaskQueue addTask(ISafeCheck task) {
        tasks.add(task);
        return this;
    }

    public List<ISafeCheck> getTasks() {
        return tasks;
    }
}
