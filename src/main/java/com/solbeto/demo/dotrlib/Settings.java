package com.solbeto.demo.dotrlib;

/**
 * Process-wide static settings. Values last until the process ends or resetAll() runs.
 */
public class Settings {

    public static class Mode {
        private static int mode = 1;
        
        public static int getMode() {
            return mode;
        }

        public static void setMode(int modeValue) {
            mode = modeValue;
        }
    }

    public static class TagCounter {
        /**
         * Written only by resetAll().
         */
        private static int count;
    }

    public static class BusyFlag {
        private static boolean enabled;

        public static void disable() {
            enabled = false;
        }

        public static void enable() {
            enabled = true;
        }

        public static boolean isEnabled() {
            return enabled;
        }
    }

    public static class SlotCounter {
        private static int count;
    }

    public static class Delay {
        private static int delay;
        
        public static int getDelay() {
            return delay;
        }

        public static void setDelay(int delayValue) {
            delay = delayValue;
        }
    }

    public static class Channel {
        /**
         * Defaults to 2. resetAll() restores this value.
         */
        private static int channel = 2;
        
        public static int getChannel() {
            return channel;
        }

        public static void setChannel(int value) {
            channel = value;
        }
    }

    public static class Timeout {
        private static int timeout;
        
        public static int getTimeout() {
            return timeout;
        }

        public static void setTimeout(int value) {
            timeout = value;
        }
    }

    public static class ScanFlag {
        /**
         * Starts enabled, unlike BusyFlag, which starts disabled.
         */
        private static boolean enabled = true;

        public static void disable() {
            enabled = false;
        }

        public static void enable() {
            enabled = true;
        }

        public static boolean isEnabled() {
            return enabled;
        }
    }

    public static class Title {
        public static String text;
        
        public static String getText() {
            return text;
        }

        public static void setText(String value) {
            text = value;
        }
    }

    public static class Label {
        public static String label;
        
        public static String getLabel() {
            return label;
        }

        public static void setLabel(String value) {
            label = value;
        }
    }

    /**
     * Resets only Channel, SlotCounter and TagCounter. Mode, Delay, Timeout, the flags, Title and
     * Label keep their values.
     */
    public static void resetAll() {
        Channel.channel = 2;
        SlotCounter.count = 0;
        TagCounter.count = 0;
    }
}
