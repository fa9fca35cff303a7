package com.brinedor.launcher.function.hideapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 pattern pad. A finger joins the dots it passes over; on release the PatternListener is
 * told, and getPattern() gives the joined dot indexes (0-8, row by row) in order.
 */
public class PatternLockView extends View {

	/** The nine dots, row by row. */
	PatternDot[] dots = new PatternDot[9];
	/** The dots joined so far, in order. */
	List pathDots = new ArrayList();
	PatternListener patternListener;
	final PatternLockHandler resetHandler = new PatternLockHandler(this);
	final PatternResetRunnable resetRunnable = new PatternResetRunnable(this);
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	float dotRadius;
	float touchX;
	float touchY;
	boolean drawing;

	public PatternLockView(Context context) {
		this(context, null);
	}

	public PatternLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < 9; i++) {
			dots[i] = new PatternDot(this, 0, 0);
		}
	}

	public void setPatternListener(PatternListener listener) {
		patternListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float cell = Math.min(w, h) / 3f;
		float left = (w - cell * 3) / 2;
		float top = (h - cell * 3) / 2;
		dotRadius = cell / 6;
		for (int i = 0; i < 9; i++) {
			dots[i].x = left + cell * (i % 3) + cell / 2;
			dots[i].y = top + cell * (i / 3) + cell / 2;
		}
	}

	/**
	 * The drawn pattern as dot indexes, e.g. "0125".
	 */
	public String getPattern() {
		StringBuilder pattern = new StringBuilder();
		for (int i = 0; i < pathDots.size(); i++) {
			for (int j = 0; j < 9; j++) {
				if (dots[j] == pathDots.get(i)) {
					pattern.append(j);
				}
			}
		}
		return pattern.toString();
	}

	/**
	 * Shows the drawn dots in the given state (EERRORSTATE for a wrong pattern), then resets the
	 * pad a second later.
	 */
	public void showResult(PatternDotState state) {
		for (int i = 0; i < pathDots.size(); i++) {
			((PatternDot) pathDots.get(i)).state = state;
		}
		invalidate();
		postDelayed(resetRunnable, 1000);
	}

	/**
	 * Clears the drawn pattern.
	 */
	public void resetPattern() {
		removeCallbacks(resetRunnable);
		for (int i = 0; i < 9; i++) {
			dots[i].state = PatternDotState.ENORMALSTATE;
			dots[i].hitCount = 0;
		}
		pathDots.clear();
		drawing = false;
		invalidate();
	}

	/**
	 * Joins the dot under the point, if it is not joined yet.
	 */
	void joinDotAt(float x, float y) {
		for (int i = 0; i < 9; i++) {
			PatternDot dot = dots[i];
			float dx = dot.x - x;
			float dy = dot.y - y;
			if (dot.hitCount == 0 && dx * dx + dy * dy <= dotRadius * dotRadius * 4) {
				dot.hitCount++;
				dot.state = PatternDotState.EPRESSSTATE;
				pathDots.add(dot);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			resetPattern();
			drawing = true;
			joinDotAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			joinDotAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (pathDots.size() > 0 && patternListener != null) {
				patternListener.onPatternCompleted();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			resetPattern();
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	static int colorOf(PatternDotState state) {
		switch (state) {
		case EPRESSSTATE:
			return Color.rgb(0x21, 0x96, 0xF3);
		case EERRORSTATE:
			return Color.rgb(0xE5, 0x39, 0x35);
		case ERIGHTSTATE:
			return Color.rgb(0x43, 0xA0, 0x47);
		default:
			return Color.GRAY;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStrokeWidth(dotRadius / 3);
		for (int i = 1; i < pathDots.size(); i++) {
			PatternDot from = (PatternDot) pathDots.get(i - 1);
			PatternDot to = (PatternDot) pathDots.get(i);
			paint.setColor(colorOf(to.state));
			canvas.drawLine(from.x, from.y, to.x, to.y, paint);
		}
		if (drawing && pathDots.size() > 0) {
			PatternDot last = (PatternDot) pathDots.get(pathDots.size() - 1);
			paint.setColor(colorOf(last.state));
			canvas.drawLine(last.x, last.y, touchX, touchY, paint);
		}
		for (int i = 0; i < 9; i++) {
			paint.setColor(colorOf(dots[i].state));
			canvas.drawCircle(dots[i].x, dots[i].y, dotRadius, paint);
		}
	}
}
