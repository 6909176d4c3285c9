// Stand-in for the handheld's built-in scanner SDK (device.common.DecodeResult): the members the
// app calls, for running it where that SDK is missing.
package device.common;

/**
 * One decoded barcode: its text (toString()) and its symbology name. ScanManager.aDecodeGetResult
 * fills it.
 */
public class DecodeResult {
    public String symName;
    private String text;

    /** Clears the result so that it can be filled again; returns this same object. */
    public DecodeResult recycle() {
        symName = null;
        text = null;
        return this;
    }

    /** The scanner's side: fills in a decoded barcode. */
    public void set(String text, String symName) {
        this.text = text;
        this.symName = symName;
    }

    @Override
    public String toString() {
        return text;
    }
}
