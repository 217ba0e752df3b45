/*
 * Draws one skin bitmap stretched over the whole view.
 */
package com.cyririx.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * The skin laid over the photo: its bitmap stretched over the whole view, nothing when null.
 */
public class DrawOnTopPhotoView extends View {

	private Bitmap skin;

	public DrawOnTopPhotoView(Context context, Bitmap skin) {
		super(context);
		this.skin = skin;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A null source rect takes the whole bitmap, and the two axes scale apart: a 100 by 100
		// skin in a 400 by 200 view is stretched four times across and twice down.
		if (skin != null)
			canvas.drawBitmap(skin, null, new Rect(0, 0, getWidth(), getHeight()), null);
	}
}
