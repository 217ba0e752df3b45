/*
 * Shows one photo, taken from a camera file path or a gallery content URI, in a matrix-positioned
 * ImageView, with a drawable "skin" bitmap drawn over it that the user cycles through with
 * previous and next buttons. onCreate counts the skin drawables by reflection and reads the
 * starting skin index from Constants. The photo itself is loaded only on the first window focus
 * change, in camera or gallery mode according to the "activity" extra, and both modes end by
 * adding the overlay. onResume re-adds the overlay and resets the drawing cache that
 * getShareBitmap reads to capture photo plus skin. When the activity finishes without photoSaved
 * set, a camera photo is deleted from disk and from the media store.
 */
package com.cyririx;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kovacnicaCmsLibrary.CMSMain;
import com.cyririx.adapters.OnImageTouchListener;
import com.cyririx.customComponents.DrawOnTopPhotoView;
import com.cyririx.helpers.Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class PhotoShowActivity extends ShareMaster implements View.OnClickListener {

	/**
	 * Static flags are shared by every instance; photoSaved is cleared by each skin change, each
	 * stop and back press, and while it is true a finishing stop skips the cleanup.
	 */
	public static int requestCode = 0;
	public static boolean photoSaved = false;
	public static boolean discarded = false;

	// stuff for image displaying
	public RelativeLayout skinSelectorRelativeLayout, imageSkinRelLayout;
	/**
	 * Rebuilt by each mode setup and installed as the image matrix, so it always matches the photo
	 * currently shown.
	 */
	public static android.graphics.Matrix matrix;
	public Display display;
	/**
	 * In gallery mode this first holds the decoded photo, until addOverlaySkin replaces it with
	 * the skin bitmap; onStop recycles whatever it holds when finishing.
	 */
	public Bitmap photoSkin = null;
	public Activity activity;
	public String activityName;

	File photoFile;
	String filePath;
	String path;
	Intent intent;
	/**
	 * firstIN makes onWindowFocusChanged load the photo once only; while saveFromCamera is false,
	 * back presses and finishing stops discard a camera photo.
	 */
	boolean saveFromCamera = false, firstIN = true;
	public Uri photoUri;
	/**
	 * currentIdSkin is a 1-based skin number that wraps between 1 and NumOfSkins; NumOfSkins is
	 * the count of drawables whose names start with "skin".
	 */
	static int currentIdSkin = 1, NumOfSkins;
	private ImageView nextImageView;
	private ImageView prevImageView;
	public ImageView photographyImageView;
	private RelativeLayout BannerLayout;

	/**
	 * Filled in parallel by listRaw, so index i of resources and names describes the same
	 * drawable.
	 */
	public ArrayList<Integer> resources;
	public ArrayList<String> names;
	LinearLayout shareLayout;
	ImageView nextBtn;
	public static boolean skinSelectedFromGallery = false;

	/**
	 * Only runs above API 13, where the low-profile flag dims the status and navigation bars.
	 */
	public void darkSoftKey() {
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			View decorView = getWindow().getDecorView();
			// Dim the system bars.
			int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	private void findViews() {
		photographyImageView = findViewById(R.id.photographyImageView);
		imageSkinRelLayout = findViewById(R.id.imageContentRelativeLayout);
		nextImageView = findViewById(R.id.NextImageView);
		prevImageView = findViewById(R.id.PrevImageView);
		skinSelectorRelativeLayout = findViewById(R.id.skinSelectorRelativeLayout);
		BannerLayout = findViewById(R.id.adsdkContent);
		shareLayout = findViewById(R.id.shareLayout);
		nextBtn = findViewById(R.id.nextBtn);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before the content view is set at the call below, or
		// the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		darkSoftKey();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			View decorView = getWindow().getDecorView();
			// Lay out the content as if the navigation bar were hidden.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOptions);
		}
		super.setContentView(R.layout.photo_show_activity);
		activity = this;
		CameraActivity.lockedClick = false;
		display = getWindowManager().getDefaultDisplay();
		// listRaw must run first because NumOfSkins is read from the list it builds.
		listRaw("skin");
		NumOfSkins = resources.size();
		currentIdSkin = Constants.getInstance().currSkin;
		intent = getIntent(); // get the intent which called the activity
		activityName = intent.getStringExtra("activity");
		// A missing "activity" extra is treated as gallery mode.
		if (activityName == null)
			activityName = "gallery";
		if (activityName != null && activityName.equals("camera")) {
			/* Force Portrait Mode */
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Views can only be found after the layout has been set.
		findViews();

		nextImageView.setOnClickListener(this);
		prevImageView.setOnClickListener(this);
		skinSelectorRelativeLayout.setVisibility(View.GONE);
		photographyImageView.setImageBitmap(null);
		// With a finish screen configured, the share row is hidden and the next button becomes a
		// done button that stores the composite in Constants for ShareActivity to read.
		if (Constants.getInstance().getValue("hasFinishScreen") != null && Constants.getInstance().getValue("hasFinishScreen").equals("YES")) {
			shareLayout.setVisibility(View.GONE);
			nextBtn.setImageResource(getResources().getIdentifier("done_btn", "drawable", this.getPackageName()));
			nextBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Constants.getInstance().shareBitmap = getShareBitmap();
					Intent i = new Intent(PhotoShowActivity.this, ShareActivity.class);
					startActivity(i);

				}
			});
		}
	}

	@SuppressLint("NewApi")
	private int getSoftbuttonsbarHeight() {
		// getRealMetrics is only available with API 17 and +
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int usableHeight = metrics.heightPixels;
			getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			int realHeight = metrics.heightPixels;
			if (realHeight > usableHeight)
				return realHeight - usableHeight;
			else
				return 0;
		}
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			View decorView = getWindow().getDecorView();
			// Lay out the content as if the navigation bar were hidden.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOptions);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, getSoftbuttonsbarHeight());
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			shareLayout.setOrientation(LinearLayout.HORIZONTAL);
			shareLayout.setWeightSum(5);
			shareLayout.setLayoutParams(params);
			shareLayout.requestFocus();
		}
		if (firstIN) {
			if (activityName.equals("camera")) {
				filePath = intent.getStringExtra("photoPath");
				setActivityForCameraMode(); // start the camera mode
				skinSelectorRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				// Gallery mode expects the photoUri extra to be present.
				photoUri = Uri.parse(intent.getExtras().getString("photoUri"));
				setActivityForGalleryMode();// and start the gallery mode
				skinSelectorRelativeLayout.setVisibility(View.VISIBLE);
			}
			firstIN = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Falls back to the last loaded path when no path came with the intent, and finishes if the
	 * file can't be decoded.
	 */
	private void setActivityForCameraMode() {
		if (filePath == null)
			filePath = path;
		Bitmap photo = loadPhotoFromFile(filePath);
		if (photo == null)
			finish();
		else {
			path = filePath;
			photographyImageView.setScaleType(ScaleType.MATRIX);
			photographyImageView.setImageBitmap(photo);
			matrix = new Matrix();
			// The photo is centred only when it fits the display: a 600x800 photo on 1080x1920 is
			// moved by (240, 560); a larger one stays at the top-left corner.
			if (photo.getWidth() <= display.getWidth() && photo.getHeight() <= display.getHeight())
				matrix.postTranslate((display.getWidth() - photo.getWidth()) / 2, (display.getHeight() - photo.getHeight()) / 2);
			photographyImageView.setImageMatrix(matrix);
			photographyImageView.setOnTouchListener(new OnImageTouchListener());
			photographyImageView.requestFocus();

			addOverlaySkin(currentIdSkin);
		}
	}

	private void setActivityForGalleryMode() {
		photoSkin = loadPhotoFromUri(photoUri);
		if (photoSkin == null) {
			finish();
			return;
		}
		photographyImageView.setScaleType(ScaleType.MATRIX);
		photographyImageView.setImageBitmap(photoSkin);
		matrix = new Matrix();
		// Always centred, since loadPhotoFromUri has already fitted the photo to the display: a
		// 1080x810 result on 1080x1920 moves by (0, 555).
		matrix.postTranslate((display.getWidth() - photoSkin.getWidth()) / 2, (display.getHeight() - photoSkin.getHeight()) / 2);
		photographyImageView.setImageMatrix(matrix);
		photographyImageView.setOnTouchListener(new OnImageTouchListener());

		addOverlaySkin(currentIdSkin);
	}

	DrawOnTopPhotoView skinDrawOnTopView;

	/**
	 * Removes the previous overlay first, so only one skin view is ever added; it looks up
	 * "skin<N>" and, if that doesn't exist, "skin<N>_locked".
	 */
	private void addOverlaySkin(int skinId) {
		imageSkinRelLayout.removeView(skinDrawOnTopView);
		if (photoSkin != null) {
			if (photoSkin.isRecycled())
				photoSkin = null;
		}
		int res = getResources().getIdentifier("skin" + String.valueOf(skinId), "drawable", this.getPackageName());
		if (res == 0)
			res = getResources().getIdentifier("skin" + String.valueOf(skinId) + "_locked", "drawable", this.getPackageName());

		photoSkin = BitmapFactory.decodeResource(getResources(), res);
		skinDrawOnTopView = new DrawOnTopPhotoView(getApplicationContext(), photoSkin);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		skinDrawOnTopView.setLayoutParams(layoutParams);
		imageSkinRelLayout.addView(skinDrawOnTopView);

	}

	@Override
	public void onClick(View v) {
		// Both buttons clear photoSaved and photoFile, because changing the skin makes any saved
		// composite out of date.
		switch (v.getId()) {
			case R.id.PrevImageView:
				if (photoSaved)
					photoSaved = false;
				photoFile = null;
				displayPrevSkin();
				break;
			case R.id.NextImageView:
				if (photoSaved)
					photoSaved = false;
				photoFile = null;
				displayNextSkin();
				break;
		}
	}

	/**
	 * Wraps downwards: with 5 skins, 3 becomes 2 and 1 becomes 5; an interstitial is shown after
	 * the change when the ad library says one is ready.
	 */
	private void displayPrevSkin() {
		if (currentIdSkin >= 1) {
			if (currentIdSkin == 1) {
				currentIdSkin = NumOfSkins;
			} else
				currentIdSkin--;
			addOverlaySkin(currentIdSkin);
			if (CMSMain.isADreadyForActionID(this, getString(R.string.cms_click))) {
				CMSMain.showInterstitialForActionID(this, getString(R.string.cms_click));
			}
		}
	}

	/**
	 * Wraps upwards: with 5 skins, 5 becomes 1 and 3 becomes 4, then the same interstitial check
	 * follows.
	 */
	private void displayNextSkin() {
		if (currentIdSkin <= NumOfSkins) {
			if (currentIdSkin == NumOfSkins) {
				currentIdSkin = 1;
			} else
				currentIdSkin++;
			addOverlaySkin(currentIdSkin);
			if (CMSMain.isADreadyForActionID(this, getString(R.string.cms_click))) {
				CMSMain.showInterstitialForActionID(this, getString(R.string.cms_click));
			}
		}

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	protected Bitmap getShareBitmap() {
		// Returns the container's cached rendering of photo plus overlay; onResume turns the cache
		// off so that the next call renders it again.
		imageSkinRelLayout.setDrawingCacheEnabled(true);
		return imageSkinRelLayout.getDrawingCache();
	}

	/**
	 * Decodes at full resolution with no sampling; an undecodable file gives null, and any
	 * exception is logged and also gives null.
	 */
	public Bitmap loadPhotoFromFile(String path) {
		Bitmap bitmap = null;
		try {
			File pictureFile = new File(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath(), options);
		} catch (Exception e) {
			Log.e("loadPhotoFromFile", "Error while loading photo..." + e.toString());
		}
		return bitmap;
	}

	/**
	 * Decodes twice, first bounds only and then subsampled, then rotates by the media store
	 * orientation and scales to fit the display; an IOException gives null.
	 */
	private Bitmap loadPhotoFromUri(Uri uri) {
		Bitmap bitmap;
		Display currentDisplay = getWindowManager().getDefaultDisplay();
		int displayWidth = currentDisplay.getWidth();
		int displayHeight = currentDisplay.getHeight();
		int rotation = getOrientation(uri);
		Log.v("ROTATION ", String.valueOf(rotation));
		try {
			// This part just decodes the image to get its dimensions.
			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
			bmpFactoryOptions.inJustDecodeBounds = true;
			InputStream stream = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(stream, null, bmpFactoryOptions);
			stream.close();

			// Calculate a scale down ratio depending on rotation.
			int heightRatio;
			int widthRatio;

			// This is rotated, therefore swap width with height, and
			// height with width
			if (rotation == 90 || rotation == 270) {
				// With 90 or 270 degrees the stored width becomes the shown height: 4000x3000 at
				// 90 on a 1080x1920 display gives ceil(4000/1920)=3 and ceil(3000/1080)=3, while
				// at 0 it gives 2 and 4.
				heightRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) displayHeight);
				widthRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) displayWidth);
			} else {
				heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) displayHeight);
				widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) displayWidth);
			}

			// The larger ratio is used, so that both sides shrink to about the display size or
			// less; the ratios fall below 1 only when the bounds decode reports zero dimensions.
			if (heightRatio >= 1 && widthRatio >= 1) {
				if (heightRatio > widthRatio) {
					bmpFactoryOptions.inSampleSize = heightRatio;
				} else {
					bmpFactoryOptions.inSampleSize = widthRatio;
				}
			}

			// Decode the bitmap with inSampleSize set
			bmpFactoryOptions.inJustDecodeBounds = false;
			stream = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(stream, null, bmpFactoryOptions);
			stream.close();
			// A file that is not a decodable image gives null, which the caller treats as a reason
			// to finish.
			if (bitmap == null)
				return null;
			bitmap = rotateImage(bitmap, rotation);
			// Fits the image inside the display: 1000x750 on 1080x1920 gives min(1.08, 2.56)=1.08,
			// which is 1080x810.
			float scaleFactW = (float) displayWidth / bitmap.getWidth();
			float scaleFactH = (float) displayHeight / bitmap.getHeight();
			bitmap = scaleImage(bitmap, Math.min(scaleFactW, scaleFactH));

		} catch (IOException e) {
			bitmap = null;
			Log.v("ERROR", e.toString());
		}
		return bitmap;
	}

	/**
	 * When a rotated copy is made the source is recycled, so callers must use only the returned
	 * bitmap; at 0 degrees the source itself is returned.
	 */
	private Bitmap rotateImage(Bitmap src, int rotation) {
		Bitmap dst;
		if (src == null) {
			dst = null;
		} else if (rotation == 0) {
			dst = src;
		} else {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
					matrix, true);
			src.recycle();
		}
		return dst;
	}

	/**
	 * Unlike rotateImage, this leaves the source bitmap unrecycled.
	 */
	private Bitmap scaleImage(Bitmap source, float ratio) {
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		Bitmap workBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source
				.getHeight(), matrix, true);
		System.gc();
		return workBitmap;
	}

	/**
	 * Returns the media store orientation in degrees. It returns 90 when the query yields no
	 * cursor and 0, no turn, when it does not match exactly one row.
	 */
	public int getOrientation(Uri photoUri) {
		// Queries the ORIENTATION column of the given content URI.
		Cursor cursor = getContentResolver().query(photoUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

		if (cursor == null) {
			return 90;
		}
		if (cursor.getCount() != 1) {
			cursor.close();
			return 0;
		}

		cursor.moveToFirst();
		int orientation = cursor.getInt(0);
		cursor.close();
		return orientation;
	}

	/**
	 * Delete the photo from the gallery and disk if the activity started from
	 * camera
	 */
	public void discardPhoto() {
		// Acts only in camera mode with a known path, an existing file and WRITE_EXTERNAL_STORAGE
		// granted; in any other case it does nothing.
		if (activityName.equals("camera"))
			if (filePath != null) {
				File fdelete = new File(filePath);
				if (fdelete.exists()) {
					int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (result == PackageManager.PERMISSION_GRANTED) {
						deleteFileFromMediaStore(fdelete);
						fdelete.delete();
					}
				}
			}
	}

	/**
	 * Delete photo from media store
	 *
	 * @param file Photo's path
	 */
	public void deleteFileFromMediaStore(File file) {
		// The canonical path resolves symlinks to match how the file may be indexed; the absolute
		// path is used if it can't be resolved.
		String canonicalPath;
		try {
			canonicalPath = file.getCanonicalPath();
		} catch (IOException e) {
			canonicalPath = file.getAbsolutePath();
		}

		final Uri uri;
		// The generic Files table exists above API 10; older versions delete from the images
		// table.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			uri = MediaStore.Files.getContentUri("external");
		} else {
			uri = MediaStore.Images.Media.getContentUri("external");
		}

		int result = getContentResolver().delete(uri,
				MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
		// When the canonical path matched no rows, the delete is retried with the absolute path,
		// but only if the two differ.
		if (result == 0) {
			Toast.makeText(this, "Photo deleted!", Toast.LENGTH_SHORT)
					.show();
			final String absolutePath = file.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				getContentResolver().delete(uri,
						MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void exitWithoutSaving() {
		discardPhoto();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Cleanup only runs when the activity is really finishing without a save; stops caused by
		// going to another screen keep the photo.
		if (isFinishing() && !photoSaved) {
			if (!saveFromCamera)
				discardPhoto(); // delete photo if the activity was started from
			// camera
			if (photoSkin != null) {
				photoSkin.recycle();
				photoSkin = null;
			}
			System.gc();
			Log.d("ON STOP", "Cleaning...");
		}
		photoSaved = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Extras are read again on each resume; any exception in the URI parse leaves photoUri at
		// its previous value.
		intent = getIntent(); // get the intent which called the activity
		filePath = intent.getStringExtra("photoPath");
		try {
			photoUri = Uri.parse(intent.getExtras().getString("photoUri"));
		} catch (Exception e) {
		}
		// With neither a path nor a URI there is nothing to show, so the activity finishes.
		if (filePath == null && photoUri == null) {
			finish();
		} else {
			imageSkinRelLayout.setDrawingCacheEnabled(false);
			addOverlaySkin(currentIdSkin);
			skinSelectedFromGallery = false;
		}

	}

	@Override
	public void onBackPressed() {
		// Back clears both flags, so the camera photo is discarded before finishing.
		discarded = false;
		photoSaved = false;
		if (!saveFromCamera)
			exitWithoutSaving();
		finish();
	}

	/**
	 * Scans the generated R.drawable fields and keeps each one whose name starts with prefix,
	 * recording its name and resource id.
	 */
	public void listRaw(String prefix) {
		Field[] fields = R.drawable.class.getFields();
		resources = new ArrayList<Integer>();
		names = new ArrayList<String>();
		for (Field field : fields) {
			if (field.getName().startsWith(prefix)) {
				int resImg = getResources().getIdentifier(field.getName(), "drawable", this.getPackageName());
				names.add(field.getName());
				resources.add(resImg);
			}
		}
	}

	@Override
	public void stickeeAvaiableForActionID(String actionId) {
		// The configured stickee action id is passed to super whatever id arrives, and errors from
		// showing the stickee are ignored.
		super.stickeeAvaiableForActionID(getString(R.string.cms_stickeez));
		try {
			CMSMain.showStickeeForActionID(this, getString(R.string.cms_stickeez));
		} catch (Exception e) {
		}
	}

	@Override
	public void stickeeViewAvaiableForActionID(String actionId) {
		super.stickeeViewAvaiableForActionID(actionId);
		// The stickyR container is optional in the layout; when it exists, its content is replaced
		// by the library's view.
		RelativeLayout stickyR = findViewById(R.id.stickyR);
		if (stickyR != null) {
			ViewGroup sticky = CMSMain.stickyViewForActionID(this,
					getString(R.string.cms_stickeez));
			if (sticky != null) {
				stickyR.removeAllViews();
				stickyR.addView(sticky);
			}
		}

	}

}
