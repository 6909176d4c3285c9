package com.solbeto.demo.dotrlib;

/**
 * Implementers must provide all four hooks, since none has a default body.
 */
public interface Callbacks {
    public void onStart();
    public void onStop();
    public void onPause();
    public void onResume();
}
