/*
 * Draws a square, touch-driven circular dial whose 300-degree arc fills up to a current value,
 * with tick marks and two stacked readouts in its hub. The only stored position is displayValue,
 * an angle in degrees from 0 to 300. angleToValue and valueToAngle convert that angle to and from
 * steps (value divided by the small scale step), clamping to the min and max. Touches, changeValue
 * and setDisplay1Value all rewrite that angle and call invalidate, and onDraw turns it back into
 * the filled arc and the printed numbers. Geometry comes from onSizeChanged, which sets the center
 * and radii and then rebuilds shaders and rectangles through updateLayout, so drawing depends on a
 * size having been assigned first.
 */
package com.solbeto.demo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solbeto.demo.rfiddemopm.R;

/**
 * All radii are fractions of half the smaller view side, and every drawn angle is measured from
 * startAngle after the canvas is rotated.
 */
@SuppressLint("WrongCall")
public class CircleView extends View{
	/**
	 * Upper end of the value range, read from the dialMaxValue attribute (default 300); a full
	 * 300-degree sweep corresponds to this value.
	 */
	int maxValue;
	/**
	 * Tries sizes from 300 down to 4 in steps of 2 and returns the first whose ascent fits the
	 * height and whose text width fits the width, so the result is the largest even size that
	 * fits; if none fits, 12 is returned. It leaves the paint set to the last size tried, which is
	 * why onDraw passes separate measuring paints rather than the paints it draws with.
	 */
	private static final int fitTextSize(String text, int width, int height, Paint paint)
	{
		for (int i=300; i>2; i-=2)
		{
			paint.setTextSize(i);
			if (height >= (int)Math.abs(paint.getFontMetrics().ascent) &&
				width >= paint.measureText(text))
				return i;
		}
		return 12;
	}

	protected int getMaxValue()
	{
		return this.maxValue;
	}
	protected int getMinValue()
	{
		return this.minValue;
	}
	protected int getSmallScaleValue()
	{
		return smallScaleStep;
	}
	protected int getLargeScaleValue()
	{
		return largeScaleStep;
	}
	
	/**
	 * Reconverts the current angle so it is clamped to the new minimum; angleToValue does not
	 * depend on the minimum, so an in-range value keeps its position. Example: at step 20 with
	 * small step 1, setMinValue(50) moves the sweep to 50.
	 */
	protected void setMinValue(int minValue)
	{
		this.minValue = minValue;

		// update display value
		double currentValue = angleToValue(displayValue);
		displayValue = valueToAngle( currentValue );
		invalidate();
	}
	
	protected void setSmallScaleValue(int smallScaleStep)
	{
		this.smallScaleStep = smallScaleStep;
	}
	protected void setLargeScaleValue(int largeScaleStep)
	{
		this.largeScaleStep = largeScaleStep;
	}

	/**
	 * Creates every paint once. Hub and face colours are copied from fields here. The rectangles
	 * start empty and are replaced by updateLayout on the first size change.
	 */
	private void initPaints(Context context) {
		bgShaderPaint = new Paint();
		bgShaderPaint.setAntiAlias(true);
		sweepPaint = new Paint();
		sweepPaint.setAntiAlias(true);
		centerFillPaint = new Paint();
		centerFillPaint.setAntiAlias(true);
		centerFillPaint.setColor(hubColor);
		faceFillPaint = new Paint();
		faceFillPaint.setAntiAlias(true);
		faceFillPaint.setColor(faceColor);
		outerRingPaint = new Paint();
		outerRingPaint.setAntiAlias(true);
		outerRingPaint.setColor(Color.argb(255, 0, 0, 0));
		outerRingPaint.setStyle(Style.STROKE);
		outerRingPaint.setStrokeWidth(2f);
		largeTickPaint = new Paint();
		largeTickPaint.setAntiAlias(true);
		largeTickPaint.setColor(Color.argb(255, 0, 0, 0));
		largeTickPaint.setStyle(Style.STROKE);
		largeTickPaint.setStrokeWidth(4f);
		smallTickPaint = new Paint();
		smallTickPaint.setAntiAlias(true);
		smallTickPaint.setColor(Color.argb(255, 0, 0, 0));
		smallTickPaint.setStyle(Style.STROKE);
		smallTickPaint.setStrokeWidth(1f);
		valuePaint = new TextPaint();
		valuePaint.setAntiAlias(true);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setStyle(Style.FILL);
		valuePaint.setTextAlign( Paint.Align.RIGHT );
		unitPaint = new TextPaint();
		unitPaint.setAntiAlias(true);
		unitPaint.setColor(Color.GRAY);
		unitPaint.setStyle(Style.FILL);
		accentPaint = new Paint();
		accentPaint.setAntiAlias(true);
		accentPaint.setColor(Color.YELLOW);
		labelMeasurePaint = new Paint();
		labelMeasurePaint.setColor(Color.GRAY);
		labelMeasurePaint2 = new Paint();
		labelMeasurePaint2.setColor(Color.GRAY);

		dialRect = new RectF();
		outerRect = new RectF();
		centerRect = new RectF();
		faceRect = new RectF();
		textRect = new RectF();
		upperTextRect = new RectF();

	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
		// Indices 0 to 3 follow R.styleable.CircleView. With the default max of 300 and
		// step 1, one step equals one degree.
		backgroundColor = a.getColor(R.styleable.CircleView_dialBackgroundColor, Color.YELLOW);
		hubColor = a.getColor(R.styleable.CircleView_dialHubColor, Color.GREEN);
		faceColor = a.getColor(R.styleable.CircleView_dialFaceColor, Color.MAGENTA);
		maxValue = a.getInt(R.styleable.CircleView_dialMaxValue, 300);
		a.recycle();


		
	}

	/**
	 * Rebuilds shaders and rectangles for the current center and radii. The background sweep has
	 * the same colour at both ends, so it paints one solid colour. The coloured gradient's
	 * positions span a full 360 degrees while the arc covers 300, so positions beyond about 0.83
	 * fall past the arc end. The rotation in onDraw also turns the shaders, so position 0 lines up
	 * with the arc start.
	 */
	private void updateLayout() {
		final float centerXYOffset = 0;

		SweepGradient grad = new SweepGradient(centerX, centerY, Color.argb(255, 54, 65, 58), Color.argb(255, 54, 65, 58));		
		bgShaderPaint.setShader(grad);
		Resources res = getResources();
		int[] colors = new int[] { 
				res.getColor(R.color.demo1_0),
				res.getColor(R.color.demo1_1),
				res.getColor(R.color.demo1_2),
				res.getColor(R.color.demo1_3),
				res.getColor(R.color.demo1_4),
				res.getColor(R.color.demo1_5),
				res.getColor(R.color.demo1_6),
				res.getColor(R.color.demo1_7),
				res.getColor(R.color.demo1_8),
				res.getColor(R.color.demo1_9),
				};
		
		float[] positions = new float[] {
				0.0f,
				0.1f,
				0.2f,
				0.3f,
				0.4f,
				0.6f,
				0.7f,
				0.8f,
				0.9f,
				1.0f
		};

		grad = new SweepGradient(centerX, centerY, colors, positions);
		sweepPaint.setShader(grad);

		// full dial bounds
		dialRect = new RectF( centerX - dialRadius, centerY - dialRadius, centerX + dialRadius, centerY + dialRadius);
		
		outerRect = new RectF( centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius );
		
		centerRect = new RectF( centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius );
		
		// dial face
		faceRect = new RectF( centerX - faceRadius, centerY - faceRadius, centerX + faceRadius, centerY + faceRadius );

		// The text rectangles use half-height innerRadius/√3 and half-width innerRadius·√2/√3, so
		// each corner lies at innerRadius·√(1/3+2/3) = innerRadius, inscribed in the hub circle.
		// Example: innerRadius 140 gives a half-height of about 80.8 and a half-width of about
		// 114.3.
		sqrt2Factor = (float)Math.sqrt(2);
		sqrt3Factor = (float)Math.sqrt(3);
		
		// text area inside the center circle
		textRect = new RectF(centerX-innerRadius/sqrt3Factor*sqrt2Factor, centerY-innerRadius/sqrt3Factor,
				centerX+innerRadius/sqrt3Factor*sqrt2Factor, centerY+innerRadius/sqrt3Factor);
		
		// upper half of the text area
		upperTextRect = new RectF(centerX-innerRadius/sqrt3Factor*sqrt2Factor+centerXYOffset,
				centerY-innerRadius/sqrt3Factor+centerXYOffset, 
				centerX+innerRadius/sqrt3Factor*sqrt2Factor-centerXYOffset, 
				centerY+centerXYOffset-centerXYOffset);
		
		// lower half of the text area
		lowerTextRect = new RectF(centerX-innerRadius/sqrt3Factor*sqrt2Factor+centerXYOffset,
				centerY+centerXYOffset+centerXYOffset, 
				centerX+innerRadius/sqrt3Factor*sqrt2Factor-centerXYOffset, 
				centerY+innerRadius/sqrt3Factor-centerXYOffset);
	}
	

	/**
	 * Clamps at minValue/smallScaleStep, computed with integer division. Example with min 0: value
	 * 3 minus 5 gives 0.
	 */
	double subtractClamped(double value, double stepValue) {
		double result =  value - stepValue;
		if ( result < (getMinValue()/getSmallScaleValue()) )
		{
			result = (getMinValue() / getSmallScaleValue());
		}

		return result;
	}

	/**
	 * Screen angle from atan2 (clockwise, since screen y grows downward) minus startAngle, wrapped
	 * into 0 to 360. Example: a touch straight right of the center gives 0 - 120 + 360 = 240,
	 * which is value 240 with the defaults.
	 */
	void updateValueFromTouch() {
		int tempx = (int)(touchX - centerX);
		int tempy = (int)(touchY - centerY);
		
		// Coordinates are consumed and reset here, so each call uses only the position stored by
		// onTouchEvent just before it.
		touchX = 0;
		touchY = 0;

		double tempAngle = ( (Math.atan2(tempy, tempx) / Math.PI * 180.0) - CircleView.startAngle); 
		if (tempAngle < 0)
		{
			tempAngle += 360;
		}

		// Angles just below 360 lie slightly before the arc start and snap to 0. Angles between
		// 300 and 310 lie just past the arc end and snap to 300. A touch straight below the center
		// gives 90 - 120 + 360 = 330, which falls in the gap and changes nothing.
		if ( tempAngle > 350 ) {
			tempAngle = 0;
		}

		if ( tempAngle > 300 && tempAngle < 310 ) {
			tempAngle = 300;
		}

		// Touches more than 20 pixels inside the hub edge, or more than 20 pixels outside the
		// outer arc, are ignored, so a tap near the middle of the hub leaves the value unchanged.
		double radius = Math.sqrt( Math.pow(Math.abs(tempx), 2) + Math.pow(Math.abs(tempy), 2));

		if ( tempAngle >= 0 && tempAngle <= 300)
		{
			if ( radius < (innerRadius-20) || radius > (outerRadius+20))
			{
				// outside ring
			}
			else
			{
				double touchedValue = angleToValue(tempAngle);
				// Rounds up to a whole step before converting back, so the sweep lands on tick
				// positions. Example: angle 150.4 with max 300 and step 1 gives value 150.4,
				// ceiling 151, angle 151.
				displayValue = valueToAngle( Math.ceil(  touchedValue ));

			}
		}

		// Redraws even when the touch was ignored.
		invalidate();
	}

	void adjustValue( double minusValue ) {
		double currentValue = angleToValue(displayValue);
		double newValue = subtractClamped( currentValue, minusValue );
		displayValue =  valueToAngle(newValue);
		invalidate();
	}
	
	/**
	 * Negative values decrease and others increase by that many steps. Example: changeValue(-5) at
	 * value 151 gives 146.
	 */
	public void changeValue(int value )
	{
		if ( value < 0 )
		{
			adjustValue( -value );
		}
		else
		{
			increaseValue( value );
		}
	}

	/**
	 * Caps at maxValue/smallScaleStep, computed with integer division.
	 */
	double addClamped(double value, double stepValue) {
		double result =  value + stepValue;
		if ( result > (getMaxValue()/getSmallScaleValue()) )
		{
			result = (getMaxValue()/getSmallScaleValue());
		}

		return result;
	}
	
	void increaseValue( double plusValue ) {
		double currentValue = angleToValue(displayValue);
		// Rounding up first keeps increments on whole steps even when the current angle lies
		// between steps.
		currentValue = Math.ceil(currentValue);
		double newValue = addClamped( currentValue, plusValue );
		displayValue =  valueToAngle(newValue);
		invalidate();
	}

	/*
	 *  value in steps
	 */
	double angleToValue( double value )
	{
		// Example: angle 150 with max 300 gives 150 steps when the small step is 1, and 15 when it
		// is 10.
		return (value * (double)getMaxValue() / (double)getSmallScaleValue() / (double)300);
	}

	/**
	 * Both limits use integer division. Example: max 305 with step 10 limits the value to 30
	 * steps, giving 30·300·10/305 ≈ 295.1 degrees, so the sweep stops short of the full arc.
	 */
	double valueToAngle( double value )
	{
		if ( value > getMaxValue()/getSmallScaleValue() )
		{
			value = getMaxValue()/getSmallScaleValue();
		}

		if ( value < getMinValue()/getSmallScaleValue() )
		{
			value = getMinValue()/getSmallScaleValue();
		}
		return value*(double)300 * (double)getSmallScaleValue()/ (double)getMaxValue();
	}

	protected String getDisplay1UnitString()
	{
		return "dBm";
	}
	
	protected String getDisplay1ValueMaxString()
	{
		return "99";
	}
	
	/**
	 * Scales the angle to the max range and truncates; with max 300 the angle in degrees equals
	 * the value.
	 */
	public int getDisplay1Value()
	{
		return (int)(displayValue * (double)getMaxValue() / (double)300);
	}
	
	protected String getDisplay2UnitString()
	{
		return "mW";
	}
	
	protected String getDisplay2ValueMaxString()
	{
		return "9999";
	}

	/**
	 * Expresses the first readout as a whole percentage of the maximum. Example: 151 of 300 gives
	 * 50.
	 */
	protected int getDisplay2value()
	{
		return (int)( (double)getDisplay1Value() * (double)100 / (double) getMaxValue());
	}

	/**
	 * Draws the dial on a canvas rotated by startAngle around the center, so angle 0 is the arc
	 * start, then draws the text unrotated after restore. Later shapes cover earlier ones, so the
	 * order matters.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawColor(backgroundColor);
		canvas.save();
		
		canvas.rotate((float)startAngle, centerX, centerY);
		
		if ( faceRect != null && faceFillPaint != null ) {
			canvas.drawArc(faceRect, 0, 360, true, faceFillPaint);
		}

		// The empty track goes down first, then the filled part from 0 to displayValue on top of
		// it.
		canvas.drawArc( outerRect, 0, 300, true, bgShaderPaint);

		canvas.drawArc( outerRect, 0, (float)displayValue, true, sweepPaint);
		
		canvas.drawArc( faceRect, 0, 300, false, outerRingPaint);

		
		// One small tick per step, including both ends (301 with the defaults), each running from
		// the face edge at 0.92 of dialRadius out to 0.96. Each tick also cuts a 0.4-degree wedge
		// of track colour through the arc, splitting the fill into segments.
		for ( int i = 0; i <= getMaxValue()/getSmallScaleValue(); i ++ ) {
			double nowAngle = (double)i * 300.0*(double)getSmallScaleValue() / (double)getMaxValue();

			double nowX = dialRadius * Math.cos (Math.PI / 180.0 * nowAngle);
			double nowY = dialRadius * Math.sin (Math.PI / 180.0 * nowAngle);
			
			canvas.drawLine((float)(centerX+ringGap*nowX), (float)(centerY+ringGap*nowY), (float)(centerX+nowX*smallTickOffset), (float)(centerY+nowY*smallTickOffset), smallTickPaint);
			
			canvas.drawArc( outerRect, (float)nowAngle-.2f, 0.4f, true, bgShaderPaint);
		}

		// Large ticks every largeScaleStep units (31 with the defaults), running from the face
		// edge out to dialRadius.
		for ( int i = 0; i <= getMaxValue()/getLargeScaleValue(); i ++ ) {
			double nowAngle = (double)i * 300.0*(double)getLargeScaleValue() / (double)getMaxValue();
			nowAngle = nowAngle*(Math.PI/180.0);
			double nowX = dialRadius * Math.cos (nowAngle);
			double nowY = dialRadius * Math.sin (nowAngle);
			
			canvas.drawLine((float)(centerX+ringGap*nowX), (float)(centerY+ringGap*nowY), (float)(centerX+nowX*largeTickOffset), (float)(centerY+nowY*largeTickOffset), largeTickPaint);
		}
		
		// The hub disc is drawn last so it covers the inner ends of the wedges and the arc.
		canvas.drawArc( centerRect, 0.0f, 360.0f, true, centerFillPaint);
		
		canvas.restore();

		// text size for display 1
		String max = getDisplay1ValueMaxString();
		// Numbers may take three quarters of the text area's width and half its height; units get
		// the remaining quarter of the width.
		float maxWidth = (float)(innerRadius/sqrt3Factor*sqrt2Factor*2f * 0.75f);
		int maxHeight = (int)(innerRadius/sqrt3Factor)*2/2;
		int display1ValueTextSize = fitTextSize(max, (int)maxWidth, maxHeight,
				labelMeasurePaint);
			
		// text size for display 2
		max = getDisplay2ValueMaxString();
		maxWidth = (innerRadius/sqrt3Factor*sqrt2Factor*2f * 0.75f);
		maxHeight = (int)(innerRadius/sqrt3Factor)*2/2;

		int display12ValueTextSize = fitTextSize(max, (int)maxWidth, maxHeight,
			labelMeasurePaint2);

		// Use the smaller of the two text sizes so the line height will be the same.
		display12ValueTextSize = Math.min(display1ValueTextSize, display12ValueTextSize);

		valuePaint.setTextSize(display12ValueTextSize);

		// The ascent of the shared value size positions both rows and both units.
		float pairHeight = Math.abs(valuePaint.getFontMetrics().ascent);
		
		// text size for the units
		max = getDisplay1UnitString();
		maxWidth = (float)(innerRadius/sqrt3Factor*sqrt2Factor*2f * 0.25f);
		maxHeight = (int)(innerRadius/sqrt3Factor)*2/2;
		int display1UnitSize = fitTextSize(max, (int)maxWidth, maxHeight,
				labelMeasurePaint);

		max = getDisplay2UnitString();
		maxWidth = (innerRadius/sqrt3Factor*sqrt2Factor*2f * 0.25f);
		maxHeight = (int)(innerRadius/sqrt3Factor)*2/2;

		int display2UnitSize = fitTextSize(max, (int)maxWidth, maxHeight,
				labelMeasurePaint2);
		display1UnitSize = Math.min(display1UnitSize, display2UnitSize);

		unitPaint.setTextSize(display1UnitSize);


		String value1Text = "" + getDisplay1Value();
		String value2Text = "" + getDisplay2value();

		max = getDisplay1UnitString();
		String unit = getDisplay2UnitString();

		// Baselines sit (h - pairHeight)/2 above the center, where h is innerRadius/√3, so the
		// first row is centred in the upper half and the second, shifted down by h, in the lower
		// half. Numbers are right-aligned and units left-aligned at the same x, so each unit
		// follows its number.
		canvas.drawText(value1Text, centerX+innerRadius/sqrt3Factor*sqrt2Factor/2.0f, centerY-(innerRadius/sqrt3Factor-pairHeight)/2.0f, valuePaint);
		canvas.drawText(value2Text, centerX+innerRadius/sqrt3Factor*sqrt2Factor/2.0f, centerY-(innerRadius/sqrt3Factor-pairHeight)/2.0f+innerRadius/sqrt3Factor, valuePaint);
		canvas.drawText(max, centerX+innerRadius/sqrt3Factor*sqrt2Factor/2.0f, centerY-(innerRadius/sqrt3Factor-pairHeight)/2.0f, unitPaint);
		canvas.drawText(unit, centerX+innerRadius/sqrt3Factor*sqrt2Factor/2.0f, centerY-(innerRadius/sqrt3Factor-pairHeight)/2.0f+innerRadius/sqrt3Factor, unitPaint);

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the smaller of the offered width and height for both, so the view is always square.
		int viewWidth = View.getDefaultSize( getSuggestedMinimumWidth(), widthMeasureSpec );
		int viewHeight = View.getDefaultSize( getSuggestedMinimumHeight(), heightMeasureSpec );
		viewWidth = Math.min(viewHeight, viewWidth );
		
		setMeasuredDimension( viewWidth, viewWidth );
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		height = h;
		left = this.getLeft();
		top = this.getTop();
		// Example: a 400-pixel square gives center 200, dial radius 200, face 184, outer arc 180
		// and hub 140.
		centerX = (this.getRight() - this.getLeft()) / 2;
		centerY = (this.getBottom() - this.getTop()) / 2;
		int min = (int)Math.min(centerX, centerY);
		centerX = min;
		centerY = min;
		dialRadius = min * 1;
		outerRadius = outerRatio * min;
		innerRadius = innerRatio * min;
		faceRadius = ringGap * min;

		updateLayout();
	}

	public CircleView(Context context) {
		super(context);
		readAttributes( context, null );
		initPaints( context );
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Must precede initPaints, which copies hubColor and faceColor.
		readAttributes( context, attrs );
		initPaints( context );
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		readAttributes( context, attrs );
		initPaints( context );
	}

	/**
	 * Down and move update the value continuously; up applies the final position and reports a
	 * click. Other actions go to the superclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch( event.getAction( ) )
		{
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX( );
			touchY = event.getY( );
			updateValueFromTouch( );
			return true;
		case MotionEvent.ACTION_UP:
			touchX = event.getX( );
			touchY = event.getY( );
			updateValueFromTouch( );
			performClick();
			return true;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * The value is divided by the small step with integer division, then clamped. Example with the
	 * defaults: setDisplay1Value(500) puts the sweep at 300 degrees.
	 */
	public void setDisplay1Value( int value )
	{
		displayValue = valueToAngle( value / getSmallScaleValue() );
		
		invalidate();
	}
	
	/**
	 * Only the maximum is stored and displayValue keeps its angle, so the shown number rescales.
	 * Example: angle 150 shows 150 with max 300, and 300 after setMaxValue(600).
	 */
	public void setMaxValue( int value )
	{
		this.maxValue = value;
	}

	/**
	 * Outer arc and hub radii as fractions of half the view side.
	 */
	static float outerRatio = 0.9f;
	static float innerRatio = 0.7f;

	/**
	 * Radius fraction of the face disc, and the inner start of every tick.
	 */
	static float ringGap = outerRatio + 0.02f;


	RectF dialRect;
	RectF outerRect;		
	RectF centerRect;
	RectF faceRect;
	RectF textRect;
	RectF upperTextRect;
	RectF lowerTextRect;

	Paint bgShaderPaint, sweepPaint, centerFillPaint, smallTickPaint, accentPaint;
	Paint largeTickPaint;
	Paint outerRingPaint;
	int backgroundColor;
	int hubColor;
	int faceColor;
	Paint faceFillPaint;

	Paint labelMeasurePaint;
	Paint labelMeasurePaint2;
	
	TextPaint valuePaint;
	TextPaint unitPaint;

	/**
	 * Outer ends of small and large ticks as fractions of dialRadius.
	 */
	static float smallTickOffset = ringGap + 0.04f;
	static float largeTickOffset = ringGap + 0.08f;
	
	float touchX;		// touch coordinates
	float touchY;

	float dialRadius;
	float outerRadius;		
	float innerRadius;
	float faceRadius;

	float sqrt2Factor;
	float sqrt3Factor;

	int largeScaleStep = 10;
	/**
	 * Every conversion divides by smallScaleStep, so it must be non-zero.
	 */
	int smallScaleStep = 1;
	int minValue = 0;
	/**
	 * Screen angle in degrees, clockwise from the positive x axis, where the arc starts; a
	 * 300-degree sweep then ends at 60 degrees, leaving the gap at the bottom.
	 */
	static double startAngle = 120;

	int left = 0;
	int top = 0;
	int width;
	int height;
	float centerX;
	float centerY;

	/**
	 * Current position stored as an angle from 0 to 300 degrees, not as a value.
	 */
	double displayValue = 0;
}
