/*
 * A round touch dial that maps a 300-degree sweep onto a range counted in steps of
 * smallScaleValue, drawing a gradient progress sector, tick marks, and the value with its unit in
 * the hub. The pointer is kept as an angle in currentValue. angleToValue and valueToAngle convert
 * between that angle and a step count and clamp it to minValue and maxScale. Touch, adjustValue
 * and setDisplay1Value all go through these conversions and then call invalidate. onDraw depends
 * on the centre, radii, bounds and shaders that onSizeChanged sets up.
 */
package com.solbeto.demo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solbeto.demo.dotrapp.UHFConfigTxCycleActivity;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

@SuppressWarnings("deprecation")
@SuppressLint("WrongCall")
public class CircleViewOneLineDisplay extends View {

	int largeScaleValue = 10;
	int smallScaleValue = 1;
	int minValue = 0;
	/**
	 * Upper end of the range in display units; it comes from the dialMaxValue attribute and is
	 * replaced through setMaxValue.
	 */
	int maxScale;
	static float outerRatio = .9f;
	static float innerRatio = .7f;
	/**
	 * Tick lines start at 0.92 of baseRadius, the same radius as the border arc; small ticks end
	 * at 0.96 and large ones at 1.0.
	 */
	static float tickInset =  outerRatio + .02f;
	static float largeTickInset = tickInset + .08f;
	static float smallTickInset = tickInset + .04f;
	/**
	 * The canvas is rotated by this many degrees before drawing, so sweep angle 0 sits 120 degrees
	 * clockwise from the positive x axis; updateValueFromTouch subtracts the same amount.
	 */
	static double startAngle = 120;
	int viewWidth;
	int viewHeight;
	int viewLeft = 0;
	int viewTop = 0;
	float touchX;
	float touchY;
	float centerX;
	float centerY;
	float baseRadius; 
	float arcRadius;
	float hubRadius;
	float outerRadius;
	
	float widthFactor;
	float heightFactor;
	RectF dialBounds;
	RectF outerBounds;
	RectF rimBounds;
	RectF hubBounds;
	RectF textBoundsA;  // sqrt 2 , 3
	RectF textBoundsB;	// sqrt 2 , 3
	RectF textBoundsC;	// sqrt 2 , 3

	int backgroundColor;
	int hubColor;
	int pointerColor;

	Paint backgroundPaint;
	Paint progressPaint;
	Paint hubPaint;
	Paint pointerPaint;
	Paint borderPaint;
	Paint largeTickPaint;
	Paint smallTickPaint;
	TextPaint value1Paint; // for text drawing code
	TextPaint unit1Paint;
	Paint accentPaint;
	Paint max1Paint;
	Paint max2Paint;

	/**
	 * Pointer position in degrees of the 300-degree sweep, not in display units; 0 is the start of
	 * the dial and 300 its end.
	 */
	double currentValue = 0;
	
	// Largest even text size (300 down to 4) whose ascent and width fit the given box
	private final static int fitTextSize(String val, int maxWidth, int maxHeight, Paint paint) {
    	// If even size 4 does not fit, 12 is returned. The paint is left at the last size tried,
    	// so callers copy the result into the paint they draw with.
    	int result = 12;
        int top;

        for (int i = 300; i > 2; i -= 2) {
            paint.setTextSize(i);
            top = (int) Math.abs(paint.getFontMetrics().ascent);

            if (maxHeight >= top && maxWidth >= paint.measureText(val)) {
                return i;
            }
        }

        return result;
    }

	
	private void initPaints(Context context) {

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		
		hubPaint = new Paint();
		hubPaint.setAntiAlias(true);
		hubPaint.setColor(hubColor);
		
		pointerPaint = new Paint();
		pointerPaint.setAntiAlias(true);		
		pointerPaint.setColor(pointerColor);
		
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.argb(0xFF, 0, 0, 0));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2f);

		largeTickPaint = new Paint();
		largeTickPaint.setAntiAlias(true);
		largeTickPaint.setColor(Color.argb(0xFF, 0, 0, 0));
		largeTickPaint.setStyle(Paint.Style.STROKE);
		largeTickPaint.setStrokeWidth(4f);

		smallTickPaint = new Paint();
		smallTickPaint.setAntiAlias(true);
		smallTickPaint.setColor(Color.argb(0xFF, 0, 0, 0));
		smallTickPaint.setStyle(Paint.Style.STROKE);
		smallTickPaint.setStrokeWidth(1f);
		

        value1Paint = new TextPaint();
        value1Paint.setAntiAlias(true);
        value1Paint.setColor(Color.BLACK);
        value1Paint.setStyle(Paint.Style.FILL);
        // Right alignment makes the number end exactly where the left-aligned unit text, drawn
        // from the same x, begins.
        value1Paint.setTextAlign(Paint.Align.RIGHT);

        unit1Paint = new TextPaint();
        unit1Paint.setAntiAlias(true);
        unit1Paint.setColor(Color.GRAY);
        unit1Paint.setStyle(Paint.Style.FILL);
        
        accentPaint = new Paint();
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(Color.YELLOW);
		
		max1Paint = new Paint();
		max1Paint.setColor(Color.GRAY);

		max2Paint = new Paint();
		max2Paint.setColor(Color.GRAY);

		rimBounds = new RectF();
		dialBounds = new RectF();
		hubBounds = new RectF();
		outerBounds = new RectF();
		textBoundsA = new RectF();
		textBoundsB = new RectF();
		

	}

	private void readAttributes(Context context, AttributeSet attrs) {

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleView);

		// These indices are positions in R.styleable.CircleView; reordering that array
		// changes which attribute feeds which field.
		backgroundColor = a.getColor(R.styleable.CircleView_dialBackgroundColor, Color.YELLOW);
		hubColor = a.getColor(R.styleable.CircleView_dialHubColor, Color.GREEN);
		pointerColor = a.getColor(R.styleable.CircleView_dialFaceColor, Color.MAGENTA);
		maxScale = a.getInt(R.styleable.CircleView_dialMaxValue, 300);
		a.recycle();
	}


	public CircleViewOneLineDisplay(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		readAttributes(context, attrs);		
		// Must run after readAttributes, because hubPaint and pointerPaint copy hubColor and
		// pointerColor.
		initPaints(context);
	}

	public CircleViewOneLineDisplay(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		readAttributes(context, attrs);		
		initPaints(context);
	}

	public CircleViewOneLineDisplay(Context context) {
		super(context);

		initPaints(context);
	}

	/**
	 * Converts an angle to a possibly fractional step count: angle * max / small / 300. With max
	 * 10000 and step 100, 150 degrees gives 50 steps, which is 5000 units.
	 */
	double angleToValue(double angle) {
		double ret;
		double maxval = this.getMaxValue();
		double increment = (double)this.getSmallScaleValue();
		ret = angle * maxval / increment;
		ret = ret / 300.0;
		return ret;
	}
	
	/**
	 * This clamp and the ones in addClamped and valueToAngle use integer division, so a bound that
	 * is not a multiple of the step rounds down; min 500 with step 100 gives a floor of 5 steps.
	 */
	double subtractClamped(double val, double subt) {
		double ret;
		ret = val - subt;
		if (ret < this.getMinValue() / this.getSmallScaleValue()) {
			ret = this.getMinValue() / this.getSmallScaleValue();
		}
		return ret;
	}
	
	void updateValueFromTouch() {
		int dx = (int)(touchX - centerX);
		int dy = (int)(touchY - centerY);
		touchX = 0;
		touchY = 0;
		// atan2 gives -180..180 degrees with y growing downward; after subtracting 120 and
		// wrapping negatives, the angle lies in 0..360 measured from the sweep start.
		double angle = (Math.atan2(dy, dx) / Math.PI )*  180.0;
		angle = angle - startAngle;
		if (angle < 0) angle += 360;
		// A touch within 10 degrees before the start snaps to 0, and one within 10 degrees past
		// the end snaps to 300; angles from 310 to 350 fail the range test below.
		if (angle > 350) angle = 0;
		if (angle > 300 && angle < 310) {
			angle = 300;
		}
		double distance = Math.sqrt( Math.pow(Math.abs(dx),2) + Math.pow(Math.abs(dy),2));
		// Only a ring from 20 px inside the hub edge to 20 px outside the dial arc responds. Steps
		// round up, so with max 30 and step 1, a touch at 101 degrees gives 10.1 steps, then 11,
		// then 110 degrees.
		if (angle >= 0 && angle<= 300 && distance >= hubRadius-20 && distance <= arcRadius +20) {
			currentValue = this.valueToAngle( Math.ceil( this.angleToValue(angle))); 
		}
		invalidate();
	}
	
	/**
	 * steps counts steps, not display units: with a step of 100, adjustValue(-2) lowers the value by
	 * 200.
	 */
	public void adjustValue(int steps) {
		// Zero steps takes the increase path, which still rounds a fractional position up to the
		// next whole step.
		if (steps < 0) {
			decreaseValue(-steps);
		}
		else {
			increaseValue(steps);
		}
	}
	
	
	double addClamped(double val, double add) {
		double ret;
		ret = val + add;
		if (ret > this.getMaxValue() / this.getSmallScaleValue()) {
			ret = this.getMaxValue() / this.getSmallScaleValue();
		}
		return ret;
	}
	
	void decreaseValue(double amt) {
		// There is no rounding before subtracting, so 10.4 steps minus 1 gives 9.4. increaseValue
		// rounds 10.4 up to 11 before adding 1, giving 12.
		currentValue = this.valueToAngle( this.subtractClamped( this.angleToValue( currentValue), amt));
		invalidate();
	}
	
	void increaseValue(double amt) {
		currentValue = this.valueToAngle( this.addClamped( Math.ceil( this.angleToValue(currentValue)), amt));
		invalidate();
	}

	double valueToAngle(double increment) {
		double ret;
		// Clamps the step count into range and then maps it to degrees with steps * 300 * small /
		// max; with min 500, step 100 and max 10000, 0 steps is raised to 5 and becomes 15
		// degrees.
		if (increment > this.getMaxValue() / this.getSmallScaleValue()) {
			increment = this.getMaxValue() / this.getSmallScaleValue();
		}
		if (increment < this.getMinValue() / this.getSmallScaleValue()) {
			increment = this.getMinValue() / this.getSmallScaleValue();
		}
		ret = increment * 300.0 ;
		ret = ret * (double)this.getSmallScaleValue() / (double) this.getMaxValue();
		return ret;
	}
	
	protected String getDisplay1UnitString() {
		return "dBm";
	}
	
	public int getDisplay1Value() {
		// Truncates toward zero: 15 degrees with max 10000 gives 500, and 110 degrees with max 30
		// gives 11.
		return (int)((currentValue * this.getMaxValue()) / 300.0);
	}
	
	protected String getDisplay1ValueMaxString() {
		return "99";
	}
	
	protected String getDisplay2UnitString() {
		return "mW";
	}
	
	protected String getDisplay2ValueMaxString() {
		return "9999";
	}
	
	protected int getDisplay2value() {
		// Percentage of the maximum, truncated; a value of 60 with max 120 gives 50.
		double percent = (100.0 * (double) this.getDisplay1Value()) / (double) this.getMaxValue();
		int ret = (int) percent;
		return ret;		
	}
	
	protected int getLargeScaleValue() {
		return largeScaleValue;
	}

	protected int getMaxValue() {
		return maxScale;
	}

	protected int getMinValue() {
		return minValue;
	}

	protected int getSmallScaleValue() {
		return smallScaleValue;
	}
	
    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(backgroundColor);
        canvas.save();
        canvas.rotate((float) startAngle, centerX, centerY);
		if (outerBounds != null && pointerPaint != null) {
			canvas.drawArc(outerBounds, 0, 360, true,pointerPaint);
		}
        canvas.drawArc(dialBounds, 0, 300, true, backgroundPaint);
        canvas.drawArc(dialBounds, 0, (float) currentValue, true, progressPaint);
        canvas.drawArc(outerBounds, 0, 300, false, borderPaint);
        for ( int i = 0; i <= this.getMaxValue() / this.getSmallScaleValue(); i++) {
        	double tickAngle = (double)i * (double) this.getSmallScaleValue();
        	tickAngle = tickAngle * 300.0 / (double) this.getMaxValue();
            double radians = (Math.PI / 180) * tickAngle;
            double radius = baseRadius;
            double tickX = radius * Math.cos(radians);
            double tickY = radius * Math.sin(radians);
            double cX = centerX;
            double cY = centerY;
			canvas.drawLine((float)( cX + tickX * tickInset),
					(float)( cY + tickY * tickInset),
					(float)( cX + tickX * smallTickInset),
					(float)( cY + tickY * smallTickInset), smallTickPaint);
            canvas.drawArc(dialBounds, (float)tickAngle - .2f, .4f, true, backgroundPaint);        	
        }
        // With max 15 and a large step of 5, the large ticks fall at 0, 100, 200 and 300 degrees.
        for ( int i = 0; i <= this.getMaxValue() / this.getLargeScaleValue(); i++) {
        	double tickAngle = (double)i * (double) this.getLargeScaleValue();
        	tickAngle = tickAngle * 300.0 / (double) this.getMaxValue();
        	double radians = (Math.PI / 180.0) * tickAngle;
            double radius = baseRadius;
            double tickX = radius * Math.cos(radians);
            double tickY = radius * Math.sin(radians);
            double cX = centerX;
            double cY = centerY;
            canvas.drawLine((float)( cX + tickX * tickInset),
					(float)( cY + tickY * tickInset),
					(float)( cX + tickX * largeTickInset),
					(float)( cY + tickY * largeTickInset), largeTickPaint);
        }
        canvas.drawArc(hubBounds, 0, 360, true, hubPaint);
        canvas.restore();
        int textSize;
        String text = this.getDisplay1ValueMaxString();
        // Text fits a box with half-height h = hubRadius/sqrt 3 and half-width h*sqrt 2. The value
        // gets 75% of the full width and the unit 25%, and both are limited to height h; with
        // hubRadius 140 the value box is 171 by 80 px.
        textSize = fitTextSize(text, (int) ( (hubRadius / heightFactor * widthFactor) * 2f *.75f ) , (int) (hubRadius / heightFactor) * 2 / 2, max1Paint);
        text = this.getDisplay2ValueMaxString();
        // Using the smaller size fits both widest strings, so the number does not change size as
        // the value changes.
        textSize = Math.min(textSize, fitTextSize(text, (int) ( (hubRadius / heightFactor * widthFactor) * 2f *.75f ) , (int) (hubRadius / heightFactor) * 2 / 2, max2Paint));
        value1Paint.setTextSize(textSize);
        float valueHeight = Math.abs(value1Paint.getFontMetrics().ascent);
        text = this.getDisplay1UnitString();
        textSize = fitTextSize(text, (int) ( (hubRadius / heightFactor * widthFactor) * 2f *.25f ) , (int) (hubRadius / heightFactor) * 2 / 2, max1Paint);
        text = this.getDisplay2UnitString();
        textSize = Math.min(textSize, fitTextSize(text, (int) ( (hubRadius / heightFactor * widthFactor) * 2f *.25f ) , (int) (hubRadius / heightFactor) * 2 / 2, max2Paint));
        unit1Paint.setTextSize(textSize);

        // one line centered
        text = "" + this.getDisplay1Value();
        String unit = this.getDisplay1UnitString();
        // The value's ascent is centred in the upper half of the text box, between centerY - h and
        // centerY. Value and unit meet at centerX + half-width/2.
        canvas.drawText(text, centerX + (hubRadius / heightFactor * widthFactor) / 2f, centerY - ( (hubRadius / heightFactor - valueHeight)/2f), value1Paint);
        canvas.drawText("", centerX + (hubRadius / heightFactor * widthFactor) / 2f, centerY - ( (hubRadius / heightFactor - valueHeight)/2f) + (hubRadius / heightFactor), value1Paint);
        canvas.drawText(unit, centerX + (hubRadius / heightFactor * widthFactor) / 2f, centerY - ( (hubRadius / heightFactor - valueHeight)/2f), unit1Paint);
        canvas.drawText("", centerX + (hubRadius / heightFactor * widthFactor) / 2f, centerY - ( (hubRadius / heightFactor - valueHeight)/2f) + (hubRadius / heightFactor), unit1Paint);

        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Get the width measurement
        int w = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Get the height measurement
        int h = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Keep the view square
        int sizeToSet = Math.min(w, h);
        
        setMeasuredDimension(sizeToSet, sizeToSet);

    }
    
    private void setupGeometry() {
		// Both gradient ends use the same colour, so the dial face is a flat fill.
		SweepGradient asw = new SweepGradient((float) centerX, (float) centerY, 
				Color.argb(255, 54, 65, 58), Color.argb(255, 54, 65, 58));
		backgroundPaint.setShader(asw);
		Resources res = getResources();
		// There is no stop at 0.5. The shader turns with the rotated canvas, so position 0 lines
		// up with the sweep start; the sweep ends at 300/360, about 0.83, so the stops at 0.9 and
		// 1.0 lie beyond it.
		float pos[] = { 0.0f, .1f, 0.2f, .3f, 0.4f, .6f, 0.7f, .8f, 0.9f , 1f};
		int[] cv = new int[10];
		cv[0]= res.getColor(R.color.demo1_0);
		cv[1]= res.getColor(R.color.demo1_1);
		cv[2]= res.getColor(R.color.demo1_2);
		cv[3]= res.getColor(R.color.demo1_3);
		cv[4]= res.getColor(R.color.demo1_4);
		cv[5]= res.getColor(R.color.demo1_5);
		cv[6]= res.getColor(R.color.demo1_6);
		cv[7]= res.getColor(R.color.demo1_7);
		cv[8]= res.getColor(R.color.demo1_8);
		cv[9]= res.getColor(R.color.demo1_9);
        SweepGradient sw = new SweepGradient((float) centerX, (float) centerY,
                cv,
                pos);
        progressPaint.setShader(sw);
        rimBounds = new RectF( (float) centerX - baseRadius, (float) centerY - baseRadius, (float) centerX + baseRadius, (float) centerY + baseRadius );
        dialBounds = new RectF( (float) centerX - arcRadius, (float) centerY - arcRadius, (float) centerX + arcRadius, (float) centerY + arcRadius );
        hubBounds = new RectF( (float) centerX - hubRadius, (float) centerY - hubRadius, (float) centerX + hubRadius, (float) centerY + hubRadius );        
        outerBounds = new RectF( (float) centerX - outerRadius, (float) centerY - outerRadius, (float) centerX + outerRadius, (float) centerY + outerRadius );        
        widthFactor = (float) Math.sqrt(2);
        heightFactor = (float) Math.sqrt(3);
        textBoundsA = new RectF( (float) centerX - (hubRadius / heightFactor) * widthFactor, (float) centerY - (hubRadius / heightFactor), (float) centerX + (hubRadius / heightFactor) * widthFactor, (float) centerY + (hubRadius / heightFactor) );
        textBoundsB = new RectF( (float) centerX - (hubRadius / heightFactor) * widthFactor, (float) centerY - (hubRadius / heightFactor), (float) centerX + (hubRadius / heightFactor) * widthFactor, (float) centerY );
        textBoundsC = new RectF( (float) centerX - (hubRadius / heightFactor) * widthFactor, (float) centerY, (float) centerX + (hubRadius / heightFactor) * widthFactor, (float) centerY + (hubRadius / heightFactor) );
    	// On the UHFConfigTxCycleActivity screen the number turns red from 180 degrees, which is
    	// 60% of the sweep, and is black below that; onTouchEvent repeats this test.
    	if (UHFConfigTxCycleActivity.activityTag.equalsIgnoreCase(ActiveScreen.getScreenName())) {
			if (currentValue >= 180 ) {
				value1Paint.setColor(Color.RED);
			}
			else {
				value1Paint.setColor(Color.BLACK); 
			}
		}
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        viewLeft = getLeft();
        viewTop = getTop();
        // Coordinates are local to the view. Taking the smaller half-size keeps the dial round
        // when width and height differ, placing it in the top-left square.
        centerX = (getRight()-getLeft())/2;
        centerY = (getBottom()-getTop())/2;
        centerX = (int) Math.min(centerX, centerY);
        centerY = centerX;
        // With a half-size of 200 px: dial arc 180, hub 140, outer disc and border 184, small tick
        // ends 192 and large tick ends 200.
        baseRadius = ((float) centerX)*1;
        arcRadius = ((float) centerX)*outerRatio;
        hubRadius = ((float) centerX)*innerRatio;
        outerRadius = ((float) centerX)*tickInset;
        // setupGeometry needs the new centre and radii, so it runs last.
        setupGeometry();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // MOVE and DOWN share one path so the pointer follows a drag, and returning true keeps
            // the rest of the gesture coming to this view.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
            	touchX = event.getX();
            	touchY = event.getY();
            	updateValueFromTouch();
                // On this screen a full-scale touch is pulled back to 297 degrees (99% of the
                // sweep), on UP too.
                if ("com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_DecodeSession_Activity".equalsIgnoreCase(ActiveScreen.getScreenName())) {
                	if (currentValue==300) {
                		currentValue = 297;
                	}
                }
				else if (UHFConfigTxCycleActivity.activityTag.equalsIgnoreCase(ActiveScreen.getScreenName())) {
					if (currentValue >= 180 ) {
						value1Paint.setColor(Color.RED);
					}
					else {
						value1Paint.setColor(Color.BLACK); 
					}
				}
                return true;
            case MotionEvent.ACTION_UP:
            	touchX = event.getX();
            	touchY = event.getY();
            	updateValueFromTouch();
                if ("com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_DecodeSession_Activity".equalsIgnoreCase(ActiveScreen.getScreenName()) && currentValue==300) {
                	currentValue = 297;
                }
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setDisplay1Value(int inc) {
    	// inc / step is integer division, so the value truncates to a whole step before clamping;
    	// with step 100 and max 10000, 1250 becomes 12 steps, which is 36 degrees and shows 1200.
    	double ang = this.valueToAngle( inc / this.getSmallScaleValue() );
    	currentValue = ang;
        invalidate();
    }
    

    protected void setLargeScaleValue(int increment) {
    	largeScaleValue = increment ;
    }
    
    /**
     * The angle is kept and not re-snapped, so the shown value rescales: 150 degrees shows 15 with
     * max 30 and 60 with max 120.
     */
    public void setMaxValue(int val) {
    	maxScale = val;
    }
    
    protected void setMinValue(int val) {
    	minValue = val ;
    	// Re-snaps the pointer into the new range using the current max and step, so those must be
    	// set before this is called.
    	double angle = this.angleToValue(currentValue);
    	currentValue = this.valueToAngle( angle );
        invalidate();
    }

    protected void setSmallScaleValue(int increment) {
    	smallScaleValue = increment;
    }
}
