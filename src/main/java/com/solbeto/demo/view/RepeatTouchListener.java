/*
 * Auto-repeats a click while a view is held: ACTION_DOWN clicks at once and schedules a
 * RepeatRunnable, which keeps clicking through the shared handler, pressedView, interval and
 * listener until ACTION_UP or ACTION_CANCEL removes it.
 */
package com.solbeto.demo.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchListener implements View.OnTouchListener {
    Handler handler = new Handler();

    private int initialDelay;
    final int interval;
    View pressedView;
    final View.OnClickListener listener;

    private Runnable repeatTask = new RepeatRunnable(this);

    public RepeatTouchListener(int initialDelay, int interval, View.OnClickListener listener){
        if (listener == null)
            throw new IllegalArgumentException("null runnable");
        if (initialDelay < 0 || interval < 0)
            throw new IllegalArgumentException("negative interval");

        this.initialDelay = initialDelay;
        this.interval = interval;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Clears any pending repeat so a second DOWN never runs two loops.
                handler.removeCallbacks(repeatTask);
                // With initialDelay 400 and interval 100, clicks fire at 0, 400, 500, 600 ms and
                // so on.
                handler.postDelayed(repeatTask, initialDelay);
                pressedView = v;
                listener.onClick(v);
                v.setPressed(true);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatTask);
                pressedView = null;
                v.setPressed(false);
                // Returns false, unlike DOWN, so this listener does not consume the up or cancel
                // event.
                return false;
        }
        return false;
    }
}
