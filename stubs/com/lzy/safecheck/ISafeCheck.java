// Stand-in for lzy safecheck's ISafeCheck (not served); not the real library.
package com.lzy.safecheck;

/** 一项安全检测 */
public interface ISafeCheck {
    String getName();

    TaskEvent check();
}
