/*
 * Exercises PhotoShowActivity under Robolectric with real temporary PNG files. A camera photo is
 * opened by its path; a gallery photo is opened by a content Uri that the nested Media provider
 * answers. Tests read the static matrix, the screen's views and Constants.shareBitmap to check
 * placement, skin switching, touch handling and the image handed to the share screen. reset clears
 * the static state shared with the stub ad service and the camera screen.
 */
package com.cyririx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyririx.customComponents.DrawOnTopPhotoView;
import com.cyririx.helpers.Constants;
import com.kovacnicaCmsLibrary.CMSMain;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoShowActivityTest {

	/** The media store: one row with the orientation, the photo file, deletes counted, files scanned as they are. */
	public static class Media extends ContentProvider {
		/**
		 * These are static, so a value set by one test stays for the next; each test that uses the
		 * provider sets the photo it needs.
		 */
		static File photo;
		static int orientation, deleted;

		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// The single value fits a query for exactly one column, since MatrixCursor rejects
			// rows of any other length; every Uri gets this same row.
			cursor.addRow(new Object[]{orientation});
			return cursor;
		}
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
		}
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		/**
		 * Returns the running count, so one delete after a reset to 0 shows as deleted == 1.
		 */
		public int delete(Uri uri, String s, String[] a) { return ++deleted; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Writes a width by height ARGB_8888 bitmap as a PNG to a new temporary file, so the screen
	 * decodes a real image of known size.
	 */
	static File photo(int width, int height) throws Exception {
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static ActivityController<PhotoShowActivity> open(Intent intent) {
		ActivityController<PhotoShowActivity> controller = Robolectric.buildActivity(PhotoShowActivity.class, intent).setup();
		// A screen that finished during setup gets no focus event; every other screen gets one, as
		// a window shown on a device would.
		if (!controller.get().isFinishing())
			controller.windowFocusChanged(true);
		return controller;
	}

	static PhotoShowActivity camera(File file) {
		return open(new Intent().putExtra("activity", "camera").putExtra("photoPath", file.getPath())).get();
	}

	static float[] values(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return values;
	}

	@Before
	public void reset() {
		CMSMain.interstitials.clear();
		PhotoShowActivity.photoSaved = false;
		// The lock starts set so that cameraPhotoIsCentredUnderTheSkin can see the photo screen
		// clear it.
		CameraActivity.lockedClick = true;
	}

	@Test
	public void cameraPhotoIsCentredUnderTheSkin() throws Exception {
		PhotoShowActivity activity = camera(photo(100, 50));
		float[] m = values(PhotoShowActivity.matrix);
		// A camera photo keeps its size and is only centred: on a display 320 wide, the 100 wide
		// photo sits at x 110.
		assertEquals((activity.display.getWidth() - 100) / 2, m[Matrix.MTRANS_X], 0);
		assertEquals((activity.display.getHeight() - 50) / 2, m[Matrix.MTRANS_Y], 0);
		assertEquals(100, ((BitmapDrawable) activity.photographyImageView.getDrawable()).getBitmap().getWidth());
		assertEquals(1, overlays(activity));
		assertEquals(View.VISIBLE, activity.skinSelectorRelativeLayout.getVisibility());
		assertFalse(CameraActivity.lockedClick);
	}

	static int overlays(PhotoShowActivity activity) {
		int count = 0;
		for (int i = 0; i < activity.imageSkinRelLayout.getChildCount(); i++)
			if (activity.imageSkinRelLayout.getChildAt(i) instanceof DrawOnTopPhotoView)
				count++;
		return count;
	}

	@Test
	public void undecodableFileOrMissingExtrasCloseTheScreen() throws Exception {
		// A .txt file fails to decode, and an Intent with neither photoPath nor photoUri names no
		// photo; both close the screen.
		assertTrue(camera(File.createTempFile("photo", ".txt")).isFinishing());
		assertTrue(open(new Intent()).get().isFinishing());
		Robolectric.setupContentProvider(Media.class, "media");
		Media.photo = File.createTempFile("photo", ".txt");
		assertTrue(open(new Intent().putExtra("photoUri", "content://media/external/images/media/7")).get().isFinishing());
	}

	@Test
	public void galleryPhotoIsTurnedScaledToFitAndCentred() throws Exception {
		Robolectric.setupContentProvider(Media.class, "media");
		Media.photo = photo(200, 100);
		// Orientation 90 turns the 200 by 100 photo into 100 by 200 before fitting. On a 480 by
		// 800 display the scale is min(4.8, 4) = 4, so the shown bitmap is 400 by 800 and sits at
		// x 40.
		Media.orientation = 90;
		PhotoShowActivity activity = open(new Intent().putExtra("photoUri", "content://media/external/images/media/7")).get();
		Bitmap shown = ((BitmapDrawable) activity.photographyImageView.getDrawable()).getBitmap();
		int width = activity.display.getWidth(), height = activity.display.getHeight();
		float scale = Math.min(width / 100f, height / 200f);
		assertEquals(Math.round(100 * scale), shown.getWidth());
		assertEquals(Math.round(200 * scale), shown.getHeight());
		assertEquals((width - shown.getWidth()) / 2, values(PhotoShowActivity.matrix)[Matrix.MTRANS_X], 0);
		assertEquals(1, overlays(activity));
	}

	@Test
	public void prevAndNextWrapAndShowAReadyInterstitial() throws Exception {
		PhotoShowActivity activity = camera(photo(10, 10));
		// With the click interstitial ready, the first change of skin shows it, and the stub then
		// drops it from the ready set.
		CMSMain.interstitials.add(activity.getString(R.string.cms_click));
		activity.findViewById(R.id.PrevImageView).performClick();
		// Prev from skin 1 wraps to 3, and Next from 3 wraps to 1.
		assertEquals(3, PhotoShowActivity.currentIdSkin);
		assertTrue(CMSMain.interstitials.isEmpty());
		activity.findViewById(R.id.NextImageView).performClick();
		assertEquals(1, PhotoShowActivity.currentIdSkin);
		activity.findViewById(R.id.NextImageView).performClick();
		assertEquals(2, PhotoShowActivity.currentIdSkin);
		// Switching skins replaces the overlay rather than adding another.
		assertEquals(1, overlays(activity));
	}

	@Test
	public void oneFingerDragsAndTwoFingersZoom() throws Exception {
		PhotoShowActivity activity = camera(photo(10, 10));
		ImageView view = activity.photographyImageView;
		float[] before = values(PhotoShowActivity.matrix);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// DOWN at (10, 10), then MOVE to (30, 50), moves the photo 20 across and 40 down.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 50, 0));
		float[] moved = values(view.getImageMatrix());
		assertEquals(before[Matrix.MTRANS_X] + 20, moved[Matrix.MTRANS_X], 0.01);
		assertEquals(before[Matrix.MTRANS_Y] + 40, moved[Matrix.MTRANS_Y], 0.01);

		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, 1, 100));
		// The second finger goes down as pointer index 1, packed into the action bits; the fingers
		// are 200 apart, so the listener enters zoom mode.
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 2, 150));
		// Spread to 300 apart, the fingers give 300 / 200 = 1.5, and the unscaled camera photo
		// ends with an x scale of 1.5.
		assertEquals(1.5, values(view.getImageMatrix())[Matrix.MSCALE_X], 0.01);
	}

	/** Fingers at x = 100 - half and 100 + half. */
	static MotionEvent twoFingers(int action, int count, float half) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// With half 100 the fingers sit at x 100 and 300; with half 150 they sit at 50 and
			// 350.
			coords[i].x = i == 0 ? 200 - half : 200 + half;
			coords[i].y = 100;
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void doneCapturesPhotoAndSkinForTheShareScreen() throws Exception {
		PhotoShowActivity activity = camera(photo(10, 10));
		// The share row is hidden on the photo screen; nextBtn composes the photo and skin into
		// Constants.shareBitmap and opens the share screen.
		assertEquals(View.GONE, activity.findViewById(R.id.shareLayout).getVisibility());
		activity.findViewById(R.id.nextBtn).performClick();
		// The border of skin1 is drawn over the photo, in its red.
		assertEquals(0xFFD32F2F, Constants.getInstance().shareBitmap.getPixel(10, 10));
		assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
