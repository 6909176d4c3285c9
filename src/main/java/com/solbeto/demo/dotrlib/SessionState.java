/*
 * Records whether a session is running, its mode, and its start and stop times in static fields.
 * start sets the start time, running and mode; stop clears running and stamps the stop time.
 */
package com.solbeto.demo.dotrlib;

public class SessionState {
    private static int currentMode;
    private static boolean running;
    private static long startTime;
    private static long stopTime;
    
    public static int getCurrentMode() {
        return currentMode;
    }

    public static void start(int mode) {
        startTime = System.currentTimeMillis();
        running = true;
        currentMode = mode;
    }

    public static boolean isRunning() {
        return running;
    }

    public static void stop() {
        running = false;
        stopTime = System.currentTimeMillis();
    }
}
