/*
 * Supplies CircleViewOneLineDisplay with two value displays, one in "%" sized by "99" and one in
 * "ms" sized by "999", and gives every instance a scale from 20 to 100 with small scale value 5
 * and large scale value 10.
 */
package com.solbeto.demo.view;

import android.content.Context;
import android.util.AttributeSet;

public class CircleViewTxCycle extends CircleViewOneLineDisplay {

    public CircleViewTxCycle(Context context) {
        super(context);
        applyScaleDefaults(context);
    }

    public CircleViewTxCycle(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        applyScaleDefaults(context);
    }

    public CircleViewTxCycle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyScaleDefaults(context);
    }

    @Override
    protected String getDisplay1ValueMaxString() {
        return "99";
    }

    @Override
    protected String getDisplay1UnitString() {
        return "%";
    }

    @Override
    protected String getDisplay2ValueMaxString() {
        return "999";
    }

    @Override
    protected String getDisplay2UnitString() {
        return "ms";
    }

    /**
     * Each constructor runs this after its super call, so these values are in place once
     * construction ends.
     */
    private void applyScaleDefaults(Context context) {

        setSmallScaleValue(5);
        setLargeScaleValue(10);
        setMaxValue(100);
        setMinValue(20);

    }

}
