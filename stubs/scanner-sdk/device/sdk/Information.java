// Stand-in for the handheld's built-in scanner SDK (device.sdk.Information): the members the app
// calls, for running it where that SDK is missing.
package device.sdk;

/** Facts about the handheld. */
public class Information {
    /** The stand-in handheld's model number, one of the models the app supports. */
    static final int MAJOR_NUMBER = 80;

    public int getMajorNumber() {
        // Always 80 in this stub, whereas the real SDK reports the model of the handheld it runs
        // on.
        return MAJOR_NUMBER;
    }
}
