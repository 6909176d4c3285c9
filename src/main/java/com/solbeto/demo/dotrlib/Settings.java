/*
 * Holds reader status and preferences in static fields of nested classes. They are changed through
 * static setters or public fields and shared by every caller, and resetAll restores part of them.
 */
package com.solbeto.demo.dotrlib;

public class Settings {

    public static class BatteryCheck {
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
         * Private with no accessor here, so only resetAll touches it, setting it to 0.
         */
        private static int count;
    }

    public static class Vibration {
        /**
         * Starts false, and enable and disable only flip the flag.
         */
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
        /**
         * Like TagCounter.count, this is reached only by resetAll.
         */
        private static int count;
    }

    public static class BatteryLevel {
        /**
         * Starts at 0 and holds whatever setLevel last received, unchecked.
         */
        private static int level;
        
        public static int getLevel() {
            return level;
        }

        public static void setLevel(int levelValue) {
            level = levelValue;
        }
    }

    public static class BuzzerVolume {
        /**
         * Starts at 2, the same value resetAll writes back.
         */
        private static int volume = 2;
        
        public static int getVolume() {
            return volume;
        }

        public static void setVolume(int value) {
            volume = value;
        }
    }

    public static class ChargeStatus {
        private static int status;
        
        public static int getStatus() {
            return status;
        }

        public static void setStatus(int value) {
            status = value;
        }
    }

    public static class InventoryLcd {
        /**
         * Starts enabled, unlike Vibration, which starts disabled.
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

    public static class ChargeText {
        /**
         * Public, so it can be set directly as well as through setText, and it starts null.
         */
        public static String text;
        
        public static String getText() {
            return text;
        }

        public static void setText(String value) {
            text = value;
        }
    }

    public static class BatteryCheckText {
        /**
         * Also public, and null until set.
         */
        public static String label;
        
        public static String getLabel() {
            return label;
        }

        public static void setLabel(String value) {
            label = value;
        }
    }

    /**
     * Resets only BuzzerVolume, SlotCounter and TagCounter. BatteryCheck, BatteryLevel,
     * ChargeStatus, the flags, ChargeText and BatteryCheckText keep their values.
     */
    public static void resetAll() {
        // Writes private fields of the nested classes directly, which an enclosing class may do.
        BuzzerVolume.volume = 2;
        SlotCounter.count = 0;
        TagCounter.count = 0;
    }
}
