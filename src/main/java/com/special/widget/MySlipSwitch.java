/*
 * Draws an on/off switch whose state is held in isSwitchOn and whose knob position is held in
 * btnX. Touches move btnX with the finger; on release, setSwitchState picks a side and redraws,
 * and the listener hears only real changes. onDraw uses the three bitmaps once setImageResource
 * has loaded them, and otherwise paints the track, text and knob itself. The view must be built
 * with an Activity context, because init reads the density from its window.
 */
package com.special.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off slider drawn entirely in onDraw. Sizes are written in dp and scaled to pixels once in
 * init.
 */
public class MySlipSwitch extends View {
	private boolean isSwitchOn = false;
	
	/**
	 * These are dp values. The initializer computes halfHeight from the unscaled height, so init
	 * recomputes it after scaling. With density 2 they become width 160, height 56 and halfHeight
	 * 28.
	 */
	private float width = 80, height = 28, halfHeight = height / 2;
	/**
	 * Margin kept around the track so the strokes and the knob's edge are not clipped; 2dp becomes
	 * 4px at density 2.
	 */
	private float offset = 2;
	// currentX , 滑动到的当前X坐标, 用来让btn跟随手指滑动
	// btnX , 按钮的X坐标
	private float currentX, btnX;
	private float textSize = 20;
	/**
	 * Baseline y of the text, measured from the view's top. At density 2 it is 46px, while the
	 * track's bottom is at 60px.
	 */
	private float textOffset = 23;
	/**
	 * Pixels per dp, read in init and reused by drawText for its 8dp and 3dp gaps.
	 */
	float density;
	
	private int bgColor = 0;
	private int btnColor = 0;
	
	/**
	 * Set by setOnSwitchListener. Until then, a release changes the state without any callback.
	 */
	private boolean isSwitchListenerOn = false;
	private OnSwitchListener onSwitchListener;
	// 开、关背景图和滑块图, setImageResource之后用图片绘制
	private Bitmap onBg, offBg, slider;
	
	
	
	
	/**
	 * btnX is the knob's centre, kept between halfHeight and width - halfHeight so the circle
	 * stays inside the track. This does not notify the listener.
	 */
	public void setSwitchState(boolean switchState) {
		this.isSwitchOn = switchState;
		if (switchState == false)
			btnX = halfHeight;
		else 
			btnX = width - halfHeight;
		
		invalidate();// 更新View
	}
	/**
	 * 设置开、关两种状态的背景图和滑块图
	 */
	public void setImageResource(int onBackground, int offBackground, int slider) {
		// Each call replaces all three bitmaps together and then redraws.
		Resources resources = getResources();
		onBg = BitmapFactory.decodeResource(resources, onBackground);
		offBg = BitmapFactory.decodeResource(resources, offBackground);
		this.slider = BitmapFactory.decodeResource(resources, slider);
		invalidate();
	}
	/**
	 * Reports the last state set by a release or by setSwitchState, not where the knob sits during
	 * a drag.
	 */
	protected boolean getSwitchState() {
		return isSwitchOn;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bitmap mode is chosen by slider alone, since setImageResource sets all three bitmaps
		// together.
		if (slider != null) {
			// 背景图铺满轨道, 滑块图以btnX为中心
			canvas.drawBitmap(isSwitchOn ? onBg : offBg, null, new RectF(offset, offset, width + offset, height + offset), null);
			// The slider bitmap spans halfHeight on either side of btnX, the same box the drawn
			// knob circle fills.
			canvas.drawBitmap(slider, null, new RectF(btnX - halfHeight + offset, offset, btnX + halfHeight + offset, height + offset), null);
			return;
		}
		// The order matters: the knob is drawn last so it covers the text beneath it.
		drawBg(canvas);
		drawText(canvas);
		drawBtn(canvas);
	}

	private void drawText(Canvas canvas) {
		String switchText = "\ufffd\u063f\ufffd";
		char[] switchCharArray = switchText.toCharArray();
		
		Paint mPaint = new Paint();
		mPaint.setTextSize(textSize);
		mPaint.setColor(Color.BLACK);
		mPaint.setAntiAlias(true);
		// Measures the width of the first character only; the line below uses it to place the
		// second character.
		float wordWidth = mPaint.measureText(switchCharArray, 0, 1);

		// The first character starts 8dp from the left (16px at density 2), on the textOffset
		// baseline.
		canvas.drawText(switchCharArray, 0, 1, 8 * density, textOffset, mPaint);
		// The second character is right-aligned using the first character's width, ending 3dp from
		// the right edge.
		canvas.drawText(switchCharArray, 1, 1, width - wordWidth - 3 * density, textOffset, mPaint);
	}
	private void drawBg(Canvas canvas) {
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		//minus around border
		
		mPaint.setStyle(Paint.Style.STROKE);
		// A 1px grey outline is drawn first, and the half-transparent fill then goes over the same
		// box. A corner radius of height / 2 (28 for a height of 56) makes both ends full
		// semicircles.
		mPaint.setColor(Color.GRAY);
		mPaint.setStrokeWidth(1);
		mPaint.setAlpha(255);
		// Shifted by offset so the stroke is not clipped at the view's edge. onMeasure reserves
		// offset on each side.
		canvas.drawRoundRect(new RectF(offset, offset, width + offset , height + offset), height / 2, height / 2, mPaint);
		
		//background
		mPaint.setStrokeWidth(0);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(bgColor);
		mPaint.setAlpha(150);
		Shader backgroundShader = new LinearGradient(0, 0, 0, width, 
				new int[]{bgColor, Color.WHITE, Color.GRAY}, null, Shader.TileMode.REPEAT);
		mPaint.setShader(backgroundShader);
		canvas.drawRoundRect(new RectF(offset, offset, width + offset , height + offset), height / 2, height / 2, mPaint);

		
	}
	private void drawBtn(Canvas canvas) {
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		//image shadow
		mPaint.setShadowLayer(2, 1, 1, Color.BLUE);
		
		//minus around circle
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(1);
		mPaint.setAlpha(255);
		// The circle touches the track's top and bottom, because its radius equals halfHeight and
		// its centre sits at halfHeight + offset.
		canvas.drawCircle(btnX + offset, halfHeight + offset, halfHeight, mPaint);
	
		//foreground
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(btnColor);
		// Alpha 50 on the fill lets the outline and the shadow show through the gradient.
		mPaint.setAlpha(50);
		Shader foregroundShader = new LinearGradient(0, 0, width + offset, 0,
				new int[]{Color.WHITE, Color.GRAY, Color.LTGRAY}, null, Shader.TileMode.REPEAT);
		mPaint.setShader(foregroundShader);
		canvas.drawCircle(btnX + offset, halfHeight + offset, halfHeight, mPaint);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored and the size is fixed. With density 2 this gives 160 + 8 by 56
		// + 8, i.e. 168x64.
		setMeasuredDimension((int)(width + offset * 2), (int)(height + offset * 2));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getX is relative to this view, the same frame btnX is kept in.
		currentX = event.getX();
		
		// DOWN and MOVE make the knob follow the finger, clamped to the track. Every other action,
		// such as UP or CANCEL, snaps the knob to the nearer side.
		switch (event.getAction())  {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				
				// With width 160 and halfHeight 28, a finger at x 10 puts the knob at 28, and a
				// finger at x 150 puts it at 132.
				btnX = currentX;
				if (btnX < halfHeight)
					btnX = halfHeight;
				else if (btnX > width - halfHeight)
					btnX = width - halfHeight;
				
				invalidate();
			break;
			
			default:
				// Saved before setSwitchState, so a release on the side already chosen does not
				// fire the listener.
				boolean preState = isSwitchOn;
				// The midpoint decides the state: with width 160, x of 80 or more turns the switch
				// on.
				if (currentX >= (width / 2))
					setSwitchState(true);
				else setSwitchState(false);
				// Fires only when a listener is set and the state actually changed.
				if (isSwitchListenerOn && (preState != isSwitchOn)){
					onSwitchListener.onSwitched(isSwitchOn);
				}
				
			break;
		}
		
		
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
	
	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnSwitchListener(OnSwitchListener l){
		onSwitchListener = l;
		isSwitchListenerOn = true;
	}
	
	public interface OnSwitchListener { public abstract void onSwitched(boolean isSwitchOn);} 
	
	public MySlipSwitch(Context context) {
		super(context);
		init(context);
	}
	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context) {
		// The context must be an Activity. Any other context throws ClassCastException here.
		density = getDensity((Activity) context);
		
		// Each dp field is multiplied exactly once here; running this scaling again would scale
		// the fields twice.
		width *= density;
		height *= density;
		halfHeight = height / 2;
		textSize *= density;
		offset *= density;
		textOffset *= density;
		
		// This runs after scaling so btnX uses the pixel halfHeight.
		setSwitchState(false);
		
		Resources resources = context.getResources();
		// Fixed colours for the drawn mode: bgColor starts the track gradient and btnColor is the
		// knob fill colour.
		bgColor = Color.GRAY;
		btnColor = Color.WHITE;
	}

	/**
	 * Reads the metrics of the activity's default display, so the scaling follows that screen's
	 * density.
	 */
	private float getDensity(Activity context){
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}
}
