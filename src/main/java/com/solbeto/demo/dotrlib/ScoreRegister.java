package com.solbeto.demo.dotrlib;

/**
 * Static score, initially 0; setScore stores any int without range checks.
 */
public class ScoreRegister {

    private static int score;

    public static int getScore() {
        return score;
    }

    public static void setScore(int score) {
        ScoreRegister.score = score;
    }
}
