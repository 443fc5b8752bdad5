/*
 * Custom view that draws a seven-frame splash animation at each touched spot. It starts with one
 * point at (100,100), and each ACTION_DOWN adds a point and restarts the frame counter. Each draw
 * advances only the newest point by one frame, so the animation moves only as fast as the view is
 * invalidated.
 */
package com.daltevo.bloodscareprank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MyView extends View {
	private List<Bitmap> frames;
	private List<TouchPoint> touchPoints;
	/**
	 * Next frame to draw for the newest point; any value at or past frames.size() means its
	 * animation has ended.
	 */
	private int currentIndex = 0;
	private TouchPoint currentPoint;
	/**
	 * Decoded separately from the same resource as the last entry in frames, and drawn once a
	 * point's animation has finished.
	 */
	private Bitmap lastFrame;
	private Context context;

	public MyView(Context context, AttributeSet attributes) {
		super(context, attributes);
		this.context = context;
		frames = new ArrayList<Bitmap>();
		frames.add(BitmapFactory
				.decodeResource(getResources(), R.drawable.b1));
		frames.add(BitmapFactory
				.decodeResource(getResources(), R.drawable.b2));
		frames.add(BitmapFactory
				.decodeResource(getResources(), R.drawable.b3));
		frames.add(BitmapFactory
				.decodeResource(getResources(), R.drawable.b4));
		frames.add(BitmapFactory
				.decodeResource(getResources(), R.drawable.b5));
		frames.add(BitmapFactory
				.decodeResource(getResources(), R.drawable.b6));
		frames.add(BitmapFactory
				.decodeResource(getResources(), R.drawable.b7));
		lastFrame = BitmapFactory.decodeResource(getResources(), R.drawable.b7);
		touchPoints = new ArrayList<TouchPoint>();
		currentPoint = new TouchPoint();
		currentPoint.setX(100);
		currentPoint.setY(100);
		touchPoints.add(currentPoint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// Example with three points: indices 0 and 1 get lastFrame and index 2 gets
			// frames[currentIndex], each centred by subtracting half its width and height.
			for (int i = 0; i < touchPoints.size(); i++) {
				if(i == touchPoints.size()-1){
					if (currentIndex < frames.size()) {
						canvas.drawBitmap(
								frames.get(currentIndex),
								touchPoints.get(i).getX()
										- frames.get(currentIndex)
												.getWidth() / 2,
								touchPoints.get(i).getY()
										- frames.get(currentIndex)
												.getHeight() / 2, null);
						// Advancing here ties animation speed to the redraw rate, so after seven
						// draws the newest point shows lastFrame.
						currentIndex++;
					} else {
						canvas.drawBitmap(lastFrame,
								touchPoints.get(i).getX()
										- lastFrame.getWidth() / 2,
								touchPoints.get(i).getY()
										- lastFrame.getHeight() / 2, null);
					}
				}else{
					canvas.drawBitmap(lastFrame,
							touchPoints.get(i).getX()
									- lastFrame.getWidth() / 2,
							touchPoints.get(i).getY()
									- lastFrame.getHeight() / 2, null);
				}
			}
		} catch (Exception e) {
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		try {
			// Only finger-down events add points, and returning true keeps the rest of the gesture
			// coming to this view.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				currentPoint = new TouchPoint();
				currentPoint.setX(event.getX());
				currentPoint.setY(event.getY());
				touchPoints.add(currentPoint);
				currentIndex = 0;
			}
		} catch (Exception ex) {
		}
		return true;
	}
}
