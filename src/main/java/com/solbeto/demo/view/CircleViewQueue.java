/*
 * Dial preset for a count from 0 to 15, one step per unit at 20 degrees each, with large ticks at
 * 0, 5, 10 and 15. The value is drawn with no unit text, and hub text is sized so both "99" and
 * "999" fit.
 */
package com.solbeto.demo.view;

import android.content.Context;
import android.util.AttributeSet;

public class CircleViewQueue extends CircleViewOneLineDisplay{

	public CircleViewQueue(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		applyDefaults(context);
	}
	
	public CircleViewQueue(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyDefaults(context);
	}
	
	public CircleViewQueue(Context context) {
		super(context);
		applyDefaults(context);
	}
	
	private void applyDefaults(Context context) {
		this.setSmallScaleValue(1);
		this.setLargeScaleValue(5);
		this.setMaxValue(15);
		this.setMinValue(0);
	}
	
	@Override
	protected String getDisplay1UnitString() {
		return "";
	}
	
	@Override
	protected String getDisplay1ValueMaxString() {
		return "99";
	}
	
	@Override
	protected String getDisplay2UnitString() {
		return "ms";
	}
	
	@Override
	protected String getDisplay2ValueMaxString() {
		return "999";
	}
}
