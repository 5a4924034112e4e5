// Stand-in for DSBridge's CompletionHandler (not served); not the real library.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** 返回结果并结束本次调用 */
    void complete(T retValue);

    /** 结束本次调用，无返回值 */
    void complete();

    /** 返回中间结果，调用继续 */
    void setProgressData(T value);
}
