/*
 * Dial preset for a 0 to 120 range labelled "min", one step per unit with large ticks every 10, so
 * each step spans 2.5 degrees. The display-2 strings only affect hub text sizing, which must fit
 * both "999" strings.
 */
package com.solbeto.demo.view;

import android.content.Context;
import android.util.AttributeSet;

public class CircleViewInventoryTimeout extends CircleViewOneLineDisplay {

	public CircleViewInventoryTimeout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		applyDefaults(context);
	}
	
	public CircleViewInventoryTimeout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyDefaults(context);
	}
	
	public CircleViewInventoryTimeout(Context context) {
		super(context);
		applyDefaults(context);
	}
	
	private void applyDefaults(Context context) {
		this.setSmallScaleValue(1);
		this.setLargeScaleValue(10);
		this.setMaxValue(120);
		// Runs after the base constructor, so the range set here replaces any attribute maximum.
		this.setMinValue(0);
	}
	
	@Override
	protected String getDisplay1UnitString() {
		return "min";
	}
	
	@Override
	protected String getDisplay1ValueMaxString() {
		return "999";
	}
	
	@Override
	protected String getDisplay2ValueMaxString() {
		return "999";
	}
	
	@Override
	protected String getDisplay2UnitString() {
		return "ms";
	}
}
