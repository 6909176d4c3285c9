/*
 * Keeps reader settings as static fields in nested holder classes, read and written through static
 * accessors from anywhere. applyDefaults writes the fields directly, so it can set values that the
 * setters would not produce.
 */
package com.solbeto.demo.dotrlib;

public class DefaultSettings {
    public static void applyDefaults() {
        // The private fields of the nested classes can be assigned here because an enclosing class
        // shares access with its nested classes.
        TxPower.count = 0;
        TxPower.limit = 30;
        // TxCycle fields are assigned directly, so percent stays 20 here. setValue(160) would
        // compute 80 instead.
        TxCycle.value = 160;
        TxCycle.remainder = 40;
        TxCycle.percent = 20;
        InventoryQueue.queue = 5;
        InventoryTarget.target = 0;
        InventorySession.session = 1;
        TagFocus.active = true;
        FastId.active = false;
        InventoryTimeout.minutes = 0;
        InventoryMode.mode = 0;
        LinkProfile.value = 1;
    }

    public static class TagFocus {
        /**
         * Starts true, the same value applyDefaults restores. FastId starts false.
         */
        private static boolean active = true;

        public static void deactivate() {
            active = false;
        }

        public static void activate() {
            active = true;
        }

        public static boolean isActive() {
            return active;
        }
    }

    public static class FastId {
        private static boolean active;
        
        public static void deactivate() {
            active = false;
        }

        public static void activate() {
            active = true;
        }

        public static boolean isActive() {
            return active;
        }
    }

    public static class TxPower {
        private static int count;
        private static int limit = 30;
        
        public static int getCount() {
            return count;
        }

        public static int getLimit() {
            return limit;
        }

        public static int getTotal() {
            // Sums limit and count, for example 30 + 0 = 30 after applyDefaults.
            return limit + count;
        }

        public static void setCount(int value) {
            count = value;
        }
        
        public static void setLimit(int value) {
            limit = value;
        }
    }

    public static class InventorySession {
        /**
         * Session starts at 1 and InventoryQueue at 5, the values applyDefaults writes, so calling
         * it first changes neither.
         */
        private static int session = 1;
        
        public static int getSession() {
            return session;
        }

        public static void setSession(int value) {
            session = value;
        }
    }

    public static class InventoryTarget {
        private static int target;

        public static int getTarget() {
            return target;
        }

        public static void setTarget(int value) {
            target = value;
        }
    }

    public static class TxCycle {
        private static int value = 40;
        private static int remainder = 160;
        private static int percent = 20;
        
        public static int getPercent() {
            return percent;
        }

        /**
         * The input is not checked: setValue(250) makes remainder -50 and percent 125.
         */
        public static void setValue(int input) {
            value = input;
            // value and remainder always sum to 200, so percent is value / 2 with the fraction
            // dropped by the cast. setValue(45) gives remainder 155 and percent 22.
            remainder = 200 - value;
            float value2 = value / (float) (value + remainder) * 100.0f;
            percent = (int) value2;
        }
    }

    public static class InventoryQueue {
        private static int queue = 5;
        
        public static int getQueue() {
            return queue;
        }

        public static void setQueue(int value) {
            queue = value;
        }
    }

    public static class LinkProfile {
        private static int value = 1;

        public static void setValue(int input) {
            value = input;
        }
    }
}
