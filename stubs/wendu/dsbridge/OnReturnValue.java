// Stand-in for DSBridge's OnReturnValue (not served); not the real library.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
