/*
 * Holds the nick index behind two setters that differ in reporting. setCurrentNick moves the dial
 * silently, while turnTo, package-private for ClickWheel, tells the listener.
 */
package com.lorleno.wheel;

/**
 * The click wheel's dial: one of NICKS positions, nick k standing at (k + 1) o'clock. Only a turn by
 * the user is reported to the listener.
 */
public class WheelModel {

	public static final int NICKS = 12;

	public interface Listener {
		void onDialPositionChanged(WheelModel sender, int dialPosition);
	}

	private Listener listener;
	/**
	 * Nick 11 stands at 12 o'clock, so a new wheel points straight up.
	 */
	private int currentNick = NICKS - 1;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public int getCurrentNick() {
		return currentNick;
	}

	/** Moves the dial without telling the listener. */
	public void setCurrentNick(int nick) {
		currentNick = nick;
	}

	/** The user left the dial on nick; the listener hears of it when the nick changed. */
	void turnTo(int nick) {
		// Settling back on the same nick sends nothing.
		if (nick != currentNick) {
			currentNick = nick;
			if (listener != null) {
				listener.onDialPositionChanged(this, nick);
			}
		}
	}
}
