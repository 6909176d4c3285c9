/*
 * Dial preset for a 0 to 120 range labelled "Min", with steps of 1 and large ticks every 10, so
 * each step covers 2.5 degrees. The display-2 strings only affect hub text sizing.
 */
package com.solbeto.demo.view;

import android.content.Context;
import android.util.AttributeSet;

public class CircleViewPowerOffDelay extends CircleViewOneLineDisplay{

	public CircleViewPowerOffDelay(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		applyDefaults(context);
	}
	
	public CircleViewPowerOffDelay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyDefaults(context);
	}
	
	public CircleViewPowerOffDelay(Context context) {
		super(context);
		applyDefaults(context);
	}
	
	private void applyDefaults(Context context) {
		this.setSmallScaleValue(1);
		this.setLargeScaleValue(10);
		this.setMaxValue(120);
		// Called last so the pointer re-snaps only once max and step are in place.
		this.setMinValue(0);
	}
	
	@Override
	protected String getDisplay1UnitString() {
		return "Min";
	}
	
	@Override
	protected String getDisplay1ValueMaxString() {
		return "999";
	}
	
	@Override
	protected String getDisplay2UnitString() {
		return "%";
	}
	
	@Override
	protected String getDisplay2ValueMaxString() {
		return "999";
	}

}
