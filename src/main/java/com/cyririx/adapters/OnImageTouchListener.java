/*
 * Edits the shared PhotoShowActivity.matrix in place and sets it on the touched ImageView after
 * every event. Each gesture copies the matrix at its start into savedMatrix and rebuilds from that
 * copy on every move. Offsets and scale are therefore measured from the gesture's start and do not
 * pile up from one event to the next.
 */
package com.cyririx.adapters;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyririx.PhotoShowActivity;

/**
 * Moves the photo with one finger and scales it with two, around their midpoint, through
 * PhotoShowActivity.matrix.
 */
public class OnImageTouchListener implements View.OnTouchListener {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	// Two fingers closer than this many pixels give no reliable scale.
	private static final float MIN_SPACING = 10f;

	private int mode = NONE;
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF(), mid = new PointF();
	private float oldSpacing;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Matrix matrix = PhotoShowActivity.matrix;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldSpacing = spacing(event);
				// Closer fingers leave the mode at DRAG, so the first finger keeps moving the
				// photo.
				if (oldSpacing > MIN_SPACING) {
					savedMatrix.set(matrix);
					mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
					mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				} else if (mode == ZOOM && spacing(event) > MIN_SPACING) {
					// For example, fingers 200 px apart at the second touch and 300 px apart now
					// give 300 / 200 = 1.5, applied around the midpoint taken at that touch.
					float scale = spacing(event) / oldSpacing;
					matrix.set(savedMatrix);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting either finger ends the gesture: the finger that remains moves nothing
				// until a new ACTION_DOWN.
				mode = NONE;
				break;
		}
		((ImageView) v).setImageMatrix(matrix);
		// Returning true claims ACTION_DOWN, which the view needs in order to receive the rest of
		// the gesture.
		return true;
	}

	private float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
