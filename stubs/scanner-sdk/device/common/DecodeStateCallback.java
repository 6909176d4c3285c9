// Stand-in for the handheld's built-in scanner SDK (device.common.DecodeStateCallback): the
// members the app calls, for running it where that SDK is missing.
package device.common;

import android.os.Handler;

/**
 * Told of the scanner's decode state changes, on the given handler's thread. The stand-in's
 * scanner never changes state, so onChangedState is not called.
 */
public class DecodeStateCallback {
    protected final Handler handler;

    public DecodeStateCallback(Handler handler) {
        this.handler = handler;
    }

    public void onChangedState(int state) {
    }
}
