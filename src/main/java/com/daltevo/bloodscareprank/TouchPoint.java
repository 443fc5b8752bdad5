/*
 * Mutable pair of float screen coordinates marking where a splash is drawn.
 */
package com.daltevo.bloodscareprank;

public final class TouchPoint {
	private float x, y;

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}

	public final void setX(float x) {
		this.x = x;
	}

	public final void setY(float y) {
		this.y = y;
	}
}
