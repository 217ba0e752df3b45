/*
 * Gives every screen built on it a working share row. Whenever a subclass sets its layout,
 * onContentChanged binds Save, Share and back to one listener. Save or Share compresses the
 * subclass's getShareBitmap() into a new JPEG, in the public pictures folder or in the external
 * cache. On each resume the screen gives its banner, native and sticky placement ids to the ad
 * service as listener. The callbacks do nothing here, so a subclass overrides the ones for the ads
 * it shows.
 */
package com.cyririx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cyririx.helpers.Constants;
import com.kovacnicaCmsLibrary.CMSCallback;
import com.kovacnicaCmsLibrary.CMSMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The base of both screens: the share row (Save and Share of getShareBitmap()), the back control,
 * and the ad callbacks, for which the screen is registered with the ad service on every resume.
 */
public abstract class ShareMaster extends Activity implements CMSCallback {

	protected abstract Bitmap getShareBitmap();

	private View.OnClickListener controls = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.saveBtn:
					savePhoto();
					break;
				case R.id.shareBtn:
					sharePhoto();
					break;
				case R.id.back:
					finish();
					break;
			}
		}
	};

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Controls that the layout lacks come back null and are skipped, so a layout may carry any
		// subset of the three.
		for (int id : new int[]{R.id.saveBtn, R.id.shareBtn, R.id.back}) {
			View control = findViewById(id);
			if (control != null)
				control.setOnClickListener(controls);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CMSMain.setListener(this, getString(R.string.cms_banner), getString(R.string.cms_native), getString(R.string.cms_stickeez));
	}

	/** Saves to the app's pictures folder and has the media store scan the file. */
	private void savePhoto() {
		File file = writeShareBitmap(Constants.picturesFolder(this));
		if (file != null) {
			// Scanning makes the new JPEG known to the media store, so gallery apps list it;
			// photoSaved and the toast follow only a successful write.
			MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
			PhotoShowActivity.photoSaved = true;
			Toast.makeText(this, "Photo saved!", Toast.LENGTH_SHORT).show();
		}
	}

	private void sharePhoto() {
		// Shared copies go to the app's external cache rather than the pictures folder, so sharing
		// adds nothing to the gallery.
		File file = writeShareBitmap(getExternalCacheDir());
		if (file != null) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/jpeg");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(send, "Share"));
		}
	}

	private File writeShareBitmap(File folder) {
		// Each call makes a new file named by the millisecond clock, so saving twice gives two
		// files; two writes to one folder in the same millisecond get the same name.
		File file = new File(folder, "photo_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90 of 100; getShareBitmap is asked anew on every write, so the
			// subclass decides what image is current.
			getShareBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file;
		} catch (IOException e) {
			// On an IOException from opening or closing the file the method logs and returns null,
			// and both callers then do nothing more.
			Log.e("writeShareBitmap", "Error while writing photo..." + e.toString());
			return null;
		}
	}

	@Override
	public void bannerAvaiableForActionID(String actionId) {
	}

	@Override
	public void bannerUnavaibleForActionID(String actionId) {
	}

	@Override
	public void nativeAvaiableForActionID(String actionId) {
	}

	@Override
	public void stickeeAvaiableForActionID(String actionId) {
	}

	@Override
	public void stickeeViewAvaiableForActionID(String actionId) {
	}
}
