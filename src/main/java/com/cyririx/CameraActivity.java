/*
 * Starts either taking or picking a photo and passes the result to PhotoShowActivity. onClick
 * launches the camera, which writes into photoFile, or the media store picker. onActivityResult
 * then forwards a file path for a capture, or a content Uri string for a pick. The static
 * lockedClick guards only the camera path and stays set after a successful capture, outliving this
 * screen.
 */
package com.cyririx;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.cyririx.helpers.Constants;

import java.io.File;

/**
 * The start of the app: the camera control takes a photo into a new file, the gallery control picks
 * one, and either opens PhotoShowActivity with it.
 */
public class CameraActivity extends Activity implements View.OnClickListener {

	/** Set while a capture runs, so that a second tap starts none; PhotoShowActivity clears it. */
	public static boolean lockedClick = false;

	/**
	 * The two codes let onActivityResult tell a capture from a pick; only a camera result touches
	 * the lock.
	 */
	static final int CAMERA_REQUEST = 1, GALLERY_REQUEST = 2;

	/**
	 * onActivityResult reads the capture's path from here, not from the result Intent, which the
	 * capture test sends as null.
	 */
	File photoFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_activity);
		findViewById(R.id.cameraBtn).setOnClickListener(this);
		findViewById(R.id.galleryBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cameraBtn:
				if (lockedClick)
					return;
				lockedClick = true;
				// Named by the millisecond clock, so every capture gets a new file in the shared
				// pictures folder.
				photoFile = new File(Constants.picturesFolder(this), "IMG_" + System.currentTimeMillis() + ".jpg");
				Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(capture, CAMERA_REQUEST);
				break;
			case R.id.galleryBtn:
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture releases the lock so the camera control works again; a cancelled
		// pick leaves nothing to undo.
		if (resultCode != RESULT_OK) {
			if (requestCode == CAMERA_REQUEST)
				lockedClick = false;
			return;
		}
		Intent show = new Intent(this, PhotoShowActivity.class);
		if (requestCode == CAMERA_REQUEST) {
			show.putExtra("activity", "camera");
			show.putExtra("photoPath", photoFile.getAbsolutePath());
		} else
			show.putExtra("photoUri", data.getData().toString());
		startActivity(show);
	}
}
