// Stand-in for the handheld's built-in scanner SDK (device.sdk.ScanManager): the members the app
// calls, for running it where that SDK is missing. The settings are the handheld's, so every
// ScanManager shares them, as every client of the real scanner service does. deliverResult is
// the host's side: it plays a barcode decoded by the built-in scanner.
package device.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import device.common.DecodeResult;
import device.common.DecodeStateCallback;

public class ScanManager {
    /** Broadcast sent when a decode result is ready, with EXTRA_USERMSG true. */
    public static final String ACTION_USERMSG = "device.common.USERMSG";
    public static final String EXTRA_USERMSG = "EXTRA_USERMSG";

    private static final List<DecodeStateCallback> callbacks = new ArrayList<>();
    private static int resultType = 2;
    private static int triggerMode = 0;
    private static int triggerOn = 0;
    private static int beepEnable = 1;
    private static int decodeEnable = 1;
    private static String resultText;
    private static String resultSymName;

    public void aRegisterDecodeStateCallback(DecodeStateCallback callback) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback))
                callbacks.add(callback);
        }
    }

    public void aUnregisterDecodeStateCallback(DecodeStateCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public int aDecodeGetResultType() {
        return resultType;
    }

    public void aDecodeSetResultType(int type) {
        resultType = type;
    }

    public int aDecodeGetTriggerMode() {
        return triggerMode;
    }

    public void aDecodeSetTriggerMode(int mode) {
        triggerMode = mode;
    }

    public void aDecodeSetTriggerOn(int on) {
        // Only stores the value, which nothing here reads, so no scan starts; on the handheld,
        // turning the trigger on starts a decode.
        triggerOn = on;
    }

    public int aDecodeGetBeepEnable() {
        return beepEnable;
    }

    public void aDecodeSetBeepEnable(int enable) {
        beepEnable = enable;
    }

    public int aDecodeGetDecodeEnable() {
        // Always 1 here because nothing in this stub changes it; on the handheld it follows the
        // scanner's settings.
        return decodeEnable;
    }

    /** Copies the last decoded barcode into result. */
    public void aDecodeGetResult(DecodeResult result) {
        synchronized (ScanManager.class) {
            result.set(resultText, resultSymName);
        }
    }

    /**
     * Host side: the built-in scanner decodes a barcode. The result is held for aDecodeGetResult
     * and the USERMSG broadcast tells the app.
     */
    public static void deliverResult(Context context, String text, String symName) {
        synchronized (ScanManager.class) {
            resultText = text;
            resultSymName = symName;
        }
        context.sendBroadcast(new Intent(ACTION_USERMSG).putExtra(EXTRA_USERMSG, true));
    }
}
