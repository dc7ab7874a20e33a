// Stand-in for DSBridge (wendu.dsbridge), not served by any registry here: only the members this app calls.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
