package com.solbeto.demo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scale is 500 to 10000 ms in steps of 100. That gives 101 small ticks and 11 large, and the 500
 * floor sits at 15 degrees.
 */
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
		int maxval = 10000;
		int minval = 500;
		this.setSmallScaleValue(100);
		this.setLargeScaleValue(1000);
		this.setMaxValue(maxval);
		this.setMinValue(minval);
	}
	@Override
	protected String getDisplay1ValueMaxString() {
		String ret="99999";
		return ret;
	}
	
	/**
	 * Only limits the text size; display 2 text is not drawn.
	 */
	@Override
	protected String getDisplay2ValueMaxString() {
		String ret="999";
		return ret;
	}
	
	@Override
	protected String getDisplay1UnitString() {
		String ret="ms";
		return ret;
	}
	
	@Override
	protected String getDisplay2UnitString() {
		String ret="";
		return ret;
	}
}
