package com.solbeto.demo.dotrlib;

/**
 * speed is package-visible, so same-package code can bypass setSpeed.
 */
public class SpeedRegister {

    static int speed;

    public static int getSpeed() {
        return speed;
    }

    public static void setSpeed(int speed) {
        SpeedRegister.speed = speed;
    }
}
