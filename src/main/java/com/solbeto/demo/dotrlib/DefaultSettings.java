package com.solbeto.demo.dotrlib;

public class DefaultSettings {
    public static void applyDefaults() {
        Counter.count = 0;
        Counter.limit = 30;
        // Gauge fields are assigned directly, so percent stays 20 here. setValue(160) would
        // compute 80 instead.
        Gauge.value = 160;
        Gauge.remainder = 40;
        Gauge.percent = 20;
        Width.width = 5;
        Index.index = 0;
        Height.height = 1;
        Visible.visible = true;
        Active.active = false;
        InventoryTimeout.minutes = 0;
        InventoryMode.mode = 0;
        Speed.value = 1;
    }

    public static class Visible {
        private static boolean visible = true;

        public static void hide() {
            visible = false;
        }

        public static void show() {
            visible = true;
        }

        public static boolean isVisible() {
            return visible;
        }
    }

    public static class Active {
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

    public static class Counter {
        private static int count;
        private static int limit = 30;
        
        public static int getCount() {
            return count;
        }

        public static int getLimit() {
            return limit;
        }

        /**
         * limit plus count, which is 30 with the defaults.
         */
        public static int getTotal() {
            return limit + count;
        }

        public static void setCount(int value) {
            count = value;
        }
        
        public static void setLimit(int value) {
            limit = value;
        }
    }

    public static class Height {
        private static int height = 1;
        
        public static int getHeight() {
            return height;
        }

        public static void setHeight(int value) {
            height = value;
        }
    }

    public static class Index {
        private static int index;

        public static int getIndex() {
            return index;
        }

        public static void setIndex(int value) {
            index = value;
        }
    }

    public static class Gauge {
        private static int value = 40;
        private static int remainder = 160;
        private static int percent = 20;
        
        public static int getPercent() {
            return percent;
        }

        public static void setValue(int input) {
            value = input;
            // value + remainder is always 200, so percent is value / 2 truncated toward zero. 45
            // gives 22, 250 gives 125, and -45 gives -22.
            remainder = 200 - value;
            float value2 = value / (float) (value + remainder) * 100.0f;
            percent = (int) value2;
        }
    }

    public static class Width {
        private static int width = 5;
        
        public static int getWidth() {
            return width;
        }

        public static void setWidth(int value) {
            width = value;
        }
    }

    public static class Speed {
        /**
         * Defaults to 1. applyDefaults() sets it back to 1.
         */
        private static int value = 1;

        public static void setValue(int input) {
            value = input;
        }
    }
}
