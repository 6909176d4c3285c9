/*
 * Dial preset for a millisecond range of 500 to 10000 in steps of 100, with large ticks every
 * 1000. Each constructor runs the base setup first, so these setters replace the maximum read from
 * layout attributes.
 */
package com.solbeto.demo.view;

import android.content.Context;
import android.util.AttributeSet;

public class CircleViewDST extends CircleViewOneLineDisplay{

	public CircleViewDST(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		applyDefaults(context);
	}
	
	public CircleViewDST(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyDefaults(context);
	}
	
	public CircleViewDST(Context context) {
		super(context);
		applyDefaults(context);
	}
	
	private void applyDefaults(Context context) {
		this.setSmallScaleValue(100);
		this.setLargeScaleValue(1000);
		this.setMaxValue(10000);
		// Set last because it re-snaps the pointer using the new max and step: 0 steps rises to 5,
		// which is 15 degrees and shows 500.
		this.setMinValue(500);
	}
	@Override
	protected String getDisplay1ValueMaxString() {
		return "99999";
	}
	
	@Override
	protected String getDisplay2ValueMaxString() {
		return "999";
	}
	
	@Override
	protected String getDisplay1UnitString() {
		return "ms";
	}
	
	@Override
	protected String getDisplay2UnitString() {
		return "";
	}
}
