/*
 * Dial preset for a value labelled "dBm", stepping by 1 from 0 to a ceiling chosen once in
 * applyDefaults, with large ticks every 10. It builds on CircleView, calling its range setters
 * after its constructor runs and overriding its unit, text-width and second-display hooks.
 * getDisplay2value converts the dBm reading to milliwatts.
 */
package com.solbeto.demo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.DefaultSettings;

public class CircleViewRadioPower extends CircleView {
    
    public CircleViewRadioPower(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
	    applyDefaults(context);
    }

    public CircleViewRadioPower(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
	    applyDefaults(context);
    }

    public CircleViewRadioPower(Context context) {
        super(context);
	    applyDefaults(context);
    }

	/**
	 * The ceiling is fixed at construction: DefaultSettings.TxPower.getLimit() while Bluetooth is
	 * connected, otherwise 30.
	 */
	private void applyDefaults(Context context) {
		int maxpow = 30;
		if (BluetoothState.isActive()) {
			maxpow = DefaultSettings.TxPower.getLimit();
		}
		this.setSmallScaleValue(1);
		this.setLargeScaleValue(10);
		this.setMaxValue(maxpow);
		this.setMinValue(0);
	}
    @Override
    protected String getDisplay1UnitString() {
        return "dBm";
    }

    @Override
    protected String getDisplay1ValueMaxString() {
        return "99";
    }

    @Override
    protected int getDisplay2value() {
        // mW = 10^(dBm/10), truncated; 0 dBm gives 1, 20 dBm gives 100 and 30 dBm gives 1000.
        double ret = this.getDisplay1Value();
        ret = ret / 10.0;
        ret = Math.pow(10.0, ret);
        return (int) ret;
    }

    @Override
    protected String getDisplay2UnitString() {
        return "mW";
    }

    @Override
    protected String getDisplay2ValueMaxString() {
        return "999";
    }
}
