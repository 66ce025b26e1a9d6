/*
 * Keeps a live drag angle apart from the model: while a finger is down, onDraw rotates by
 * dragAngle, otherwise by the angle of the model's nick. onTouchEvent turns the finger's change of
 * angle about the centre into dial rotation. On release it rounds to the nearest nick and passes
 * it to WheelModel.turnTo.
 */
package com.lorleno.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorleno.interactivearabic.main.R;

/**
 * Draws the wheel turned toward its model's nick. A finger dragged around the centre turns it, and
 * on lifting the dial settles on the nearest nick, which the model takes as the user's choice.
 */
public class ClickWheel extends View {

	private static final float DEGREES_PER_NICK = 360f / WheelModel.NICKS;

	private final WheelModel model = new WheelModel();
	private final Drawable wheel;
	private boolean dragging;
	private float dragAngle, fingerStartAngle, dialStartAngle;

	public ClickWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		wheel = context.getResources().getDrawable(R.drawable.wheel);
	}

	public WheelModel getModel() {
		return model;
	}

	/** Clockwise from 12 o'clock, in degrees. */
	private static float nickAngle(int nick) {
		// Nick 11 gives 360, straight up; nick 0 gives 30, one o'clock.
		return (nick + 1) * DEGREES_PER_NICK;
	}

	private float fingerAngle(MotionEvent event) {
		// atan2(dx, -dy), with y growing downward, gives 0 straight up and 90 to the right, so
		// angles run clockwise like canvas rotation, from -180 to 180.
		return (float) Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
				getHeight() / 2f - event.getY()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			fingerStartAngle = fingerAngle(event);
			dialStartAngle = nickAngle(model.getCurrentNick());
			dragAngle = dialStartAngle;
			break;
		case MotionEvent.ACTION_MOVE:
			// Crossing straight below the centre flips the finger angle by 360, which draws the
			// same and rounds to the same nick.
			dragAngle = dialStartAngle + fingerAngle(event) - fingerStartAngle;
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			int hour = Math.round(dragAngle / DEGREES_PER_NICK);
			// Example: dragAngle -50 rounds to hour -2, and (-3 % 12 + 12) % 12 gives nick 9,
			// drawn at 300 degrees, the same place as -60.
			model.turnTo(((hour - 1) % WheelModel.NICKS + WheelModel.NICKS) % WheelModel.NICKS);
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Cancel doesn't call turnTo, so the dial redraws at the model's nick.
			break;
		default:
			return true;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fitted in the largest centred square so the drawable turns about its own middle.
		int size = Math.min(getWidth(), getHeight());
		int left = (getWidth() - size) / 2;
		int top = (getHeight() - size) / 2;
		canvas.save();
		canvas.rotate(dragging ? dragAngle : nickAngle(model.getCurrentNick()), getWidth() / 2f,
				getHeight() / 2f);
		wheel.setBounds(left, top, left + size, top + size);
		wheel.draw(canvas);
		canvas.restore();
	}
}
