/*
 * Drives CameraActivity under Robolectric. Each test finds the launcher screen through the package
 * manager, clicks its controls, reads the Intents the shadow activity recorded and feeds results
 * back with receiveResult. The lock and the test media provider are set before each test, since
 * the static lock outlives a test and PhotoShowActivityTest leaves it set. The last test opens the
 * photo screen through PhotoShowActivityTest's helpers to check which photos leaving it deletes.
 */
package com.cyririx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	@Before
	public void unlock() {
		CameraActivity.lockedClick = false;
		// Registers the test provider under the authority "media", the one in MediaStore content
		// Uris, so the photo screen's reads and deletes reach it.
		Robolectric.setupContentProvider(PhotoShowActivityTest.Media.class, "media");
	}

	static Activity launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cyririx");
		// Building by the class name from the launch Intent makes the test fail if the manifest
		// names another launcher screen.
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
	}

	@Test
	public void launcherOpensCameraScreen() throws Exception {
		Activity start = launch();
		assertEquals(CameraActivity.class, start.getClass());
		assertNotNull(start.findViewById(R.id.cameraBtn));
		assertNotNull(start.findViewById(R.id.galleryBtn));
	}

	@Test
	public void cameraCaptureLocksUntilItEndsAndOpensPhotoScreen() throws Exception {
		Activity start = launch();
		ShadowActivity shadow = shadowOf(start);
		start.findViewById(R.id.cameraBtn).performClick();
		Intent capture = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The lock is still set while the capture runs, so this second click starts nothing.
		start.findViewById(R.id.cameraBtn).performClick();
		assertNull(shadow.getNextStartedActivityForResult());
		shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertFalse(CameraActivity.lockedClick);

		start.findViewById(R.id.cameraBtn).performClick();
		capture = shadow.getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The result carries no data: the screen takes the path from its own field, and the test
		// checks that path against the EXTRA_OUTPUT file.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		Intent show = shadow.getNextStartedActivity();
		assertEquals(PhotoShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals("camera", show.getStringExtra("activity"));
		assertEquals(photo.getAbsolutePath(), show.getStringExtra("photoPath"));
	}

	@Test
	public void galleryPickOpensPhotoScreen() throws Exception {
		Activity start = launch();
		start.findViewById(R.id.galleryBtn).performClick();
		Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
		Intent show = shadowOf(start).getNextStartedActivity();
		assertEquals(PhotoShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals("content://media/external/images/media/3", show.getStringExtra("photoUri"));
	}

	@Test
	public void backDeletesACameraPhotoOnlyWithWritePermission() throws Exception {
		// Without WRITE_EXTERNAL_STORAGE granted, leaving the photo screen keeps the camera photo.
		File kept = PhotoShowActivityTest.photo(10, 10);
		PhotoShowActivityTest.camera(kept).onBackPressed();
		assertTrue(kept.exists());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File deleted = PhotoShowActivityTest.photo(10, 10);
		PhotoShowActivityTest.Media.deleted = 0;
		// With the permission granted, the file is gone and the media store gets exactly one
		// delete, counted by Media from zero.
		PhotoShowActivityTest.camera(deleted).onBackPressed();
		assertFalse(deleted.exists());
		assertEquals(1, PhotoShowActivityTest.Media.deleted);

		PhotoShowActivityTest.Media.photo = PhotoShowActivityTest.photo(10, 10);
		// A gallery photo, opened by Uri, survives leaving the screen even with the permission.
		PhotoShowActivityTest.open(new Intent().putExtra("photoUri", Uri.fromFile(PhotoShowActivityTest.Media.photo).toString())).get().onBackPressed();
		assertTrue(PhotoShowActivityTest.Media.photo.exists());
	}
}
