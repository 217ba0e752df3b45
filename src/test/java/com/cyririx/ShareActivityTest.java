/*
 * Checks ShareActivity under Robolectric against the stub ad service. A test puts views and native
 * ads into CMSMain's static maps before building the screen, and setListener reports them when the
 * screen resumes. Each test starts from a 20 by 30 share bitmap and empty maps, since those maps,
 * Constants and photoSaved are static and outlive a test. Carousel timing is tested by running the
 * paused main looper forward.
 */
package com.cyririx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririx.helpers.Constants;
import com.kovacnicaCmsLibrary.CMSMain;
import com.kovacnicaCmsLibrary.models.CMSAd;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Before
	public void reset() {
		CMSMain.banners.clear();
		CMSMain.stickees.clear();
		CMSMain.natives.clear();
		Constants.getInstance().mynativeAds.clear();
		Constants.getInstance().shareBitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
		PhotoShowActivity.photoSaved = false;
	}

	static ShareActivity open() {
		return Robolectric.buildActivity(ShareActivity.class).setup().get();
	}

	@Test
	public void saveWritesThePhotoAndMarksItSaved() {
		open().findViewById(R.id.saveBtn).performClick();
		assertTrue(PhotoShowActivity.photoSaved);
		// The folder is Pictures/Cyririx, which is what picturesFolder gives for the app_name
		// string. One save must leave exactly one file there.
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cyririx").listFiles();
		assertEquals(1, saved.length);
		// Height 30 is the share bitmap's height, so the file holds that bitmap.
		assertEquals(30, BitmapFactory.decodeFile(saved[0].getPath()).getHeight());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
	}

	@Test
	public void shareSendsThePhotoThroughAChooser() {
		ShareActivity activity = open();
		activity.findViewById(R.id.shareBtn).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The file sent is written to the external cache and must not be empty.
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}

	@Test
	public void adsFillBannerStickyAndCarousel() {
		FrameLayout banner = new FrameLayout(RuntimeEnvironment.getApplication()), sticky = new FrameLayout(RuntimeEnvironment.getApplication());
		// The keys must equal the cms_banner, cms_stickeez and cms_native strings, since
		// setListener looks the ids up by those values.
		CMSMain.banners.put("banner", banner);
		CMSMain.stickees.put("stickeez", sticky);
		CMSMain.natives.put("native", new ArrayList<CMSAd>(Arrays.asList(new CMSAd("", "First"), new CMSAd("", "Second"))));
		ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
		ShareActivity activity = controller.get();
		// Each ad view ends up inside its container on the screen.
		assertSame(activity.findViewById(R.id.adView), banner.getParent());
		assertSame(activity.findViewById(R.id.stickyR), sticky.getParent());
		RecyclerViewPager carousel = activity.findViewById(R.id.recycleViewNative);
		assertEquals(View.VISIBLE, carousel.getVisibility());
		assertEquals(2, carousel.getAdapter().getItemCount());
		// Idling the looper lets layout run, so the first page has a child view.
		shadowMainLooper().idle();
		assertEquals("First", ((TextView) carousel.getChildAt(0).findViewById(R.id.nativeTitle)).getText());

		long delay = Long.parseLong(activity.getString(R.string.delayToNextnative));
		shadowMainLooper().idleFor(Duration.ofMillis(delay));
		// After one delay the carousel moves to page 1; after another it wraps back to 0, as there
		// are only two ads.
		assertEquals(1, carousel.getCurrentPosition());
		assertEquals("Second", ((TextView) carousel.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nativeTitle)).getText());
		shadowMainLooper().idleFor(Duration.ofMillis(delay));
		assertEquals(0, carousel.getCurrentPosition());
		// A stopped screen, e.g. on a configuration change, no longer scrolls; resumed, it does again.
		controller.pause().stop();
		shadowMainLooper().idleFor(Duration.ofMillis(delay));
		assertEquals(0, carousel.getCurrentPosition());
		controller.start().resume();
		shadowMainLooper().idleFor(Duration.ofMillis(delay));
		assertEquals(1, carousel.getCurrentPosition());
		// A touch on the carousel stops the automatic paging: three more delays leave it on page
		// 1.
		carousel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowMainLooper().idleFor(Duration.ofMillis(delay * 3));
		assertEquals(1, carousel.getCurrentPosition());
	}

	@Test
	public void previewShowsTheSharedPhotoAndNoBannerHidesTheAdView() {
		ShareActivity activity = open();
		// The preview shows the very bitmap object from Constants, not a copy.
		assertSame(Constants.getInstance().shareBitmap, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imagePreview)).getDrawable()).getBitmap());
		// With no banner held, the stub reports the banner unavailable and the screen hides the ad
		// container.
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void backClosesTheShareScreen() {
		ShareActivity activity = open();
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
