// Stand-in for lzy safecheck's TaskEvent (not served): the result of one check; not the real library.
package com.lzy.safecheck;

public class TaskEvent {
    private final boolean passed;
    private final String message;

    public TaskEvent(boolean passed, String message) {
        this.passed = passed;
        this.message = message;
    }

    public boolean isPassed() {
        return passed;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return (passed ? "通过: " : "未通过: ") + message;
    }
}
