/*
 * Shows the composite bitmap that the previous screen left in Constants.shareBitmap, and shares
 * that same bitmap through getShareBitmap. When the ad library reports native ads, they are copied
 * into a shared list and shown in a horizontal pager beside the preview. A Handler then advances
 * the pager on a delay read from resources, until the user touches it. Banner and stickee
 * callbacks put the library's views into their containers. onStop hides the pager and cancels the
 * pending advance.
 */
package com.cyririx;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kovacnicaCmsLibrary.CMSMain;
import com.kovacnicaCmsLibrary.models.CMSAd;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cyririx.adapters.NativeAdAdapter;
import com.cyririx.helpers.Constants;

import java.util.ArrayList;

public class ShareActivity extends ShareMaster {

	/**
	 * The runnable posts itself again after each advance; touched is only ever set to true, so
	 * after the first touch auto-advance stops for the life of the activity.
	 */
	Runnable runnable;
	Handler handler;
	boolean touched = false;

	private RelativeLayout root, adView, container;
	private ImageView imagePreview;
	private LinearLayout shareLayout;
	private ImageView back;
	private RecyclerViewPager recycleViewNative;
	NativeAdAdapter mNativeAdAdapter;

	private void findViews() {
		root = findViewById(R.id.root);
		adView = findViewById(R.id.adView);
		container = findViewById(R.id.container);
		imagePreview = findViewById(R.id.imagePreview);
		recycleViewNative = findViewById(R.id.recycleViewNative);
		shareLayout = findViewById(R.id.shareLayout);
		back = findViewById(R.id.back);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		findViews();
		// The image loader must be initialised before prepareNative hands
		// ImageLoader.getInstance() to the adapter.
		initImageLoader();
		imagePreview.setImageBitmap(Constants.getInstance().shareBitmap);
		LinearLayoutManager layout = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
		recycleViewNative.setLayoutManager(layout);
	}


	/**
	 * Configures disk caching, RGB_565 decoding and a weak-reference memory cache with one size
	 * per image.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory();
		ImageLoaderConfiguration config = builder.build();
		ImageLoader.getInstance().init(config);

	}

	@Override
	public void nativeAvaiableForActionID(String actionId) {
		// Replaces the shared ad list as a whole, so repeated callbacks never leave duplicates.
		ArrayList<CMSAd> nativeAds = CMSMain.getNativeAdsForActionID(this, getString(R.string.cms_native));
		Constants.getInstance().mynativeAds.clear();
		Constants.getInstance().mynativeAds.addAll(nativeAds);
		prepareNative();
	}

	private void prepareNative() {
		// With no ads nothing changes; otherwise the pager takes 0.6 and the preview 1.4 of their
		// combined 2.0 weight, which is 30% and 70%.
		if (Constants.getInstance().mynativeAds.size() != 0) {
			((LinearLayout.LayoutParams) recycleViewNative.getLayoutParams()).weight = 0.6f;
			((LinearLayout.LayoutParams) imagePreview.getLayoutParams()).weight = 1.4f;
			imagePreview.invalidate();
			mNativeAdAdapter = new NativeAdAdapter(this, ImageLoader.getInstance());
			recycleViewNative.setAdapter(mNativeAdAdapter);
			recycleViewNative.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					touched = true;
					return false;
				}
			});
			// Cancels any earlier timer, so repeated ad callbacks don't run two advance loops.
			if (handler != null && runnable != null) {
				handler.removeCallbacks(runnable);
			}
			handler = new Handler();
			runnable = new Runnable() {
				public void run() {
					if (!touched && !isFinishing()) {
						try {
							// Wraps back to the first ad: with 3 ads, position 2 goes to 0; an
							// empty list counts as 1 to avoid dividing by zero.
							int size = (Constants.getInstance().mynativeAds.size() == 0) ? 1 : Constants.getInstance().mynativeAds.size();
							recycleViewNative.smoothScrollToPosition((recycleViewNative.getCurrentPosition() + 1) % (size));
							// The delay is parsed from a string resource; if parsing fails, the
							// exception is caught and the loop stops.
							handler.postDelayed(runnable, Long.valueOf(getString(R.string.delayToNextnative)));
						} catch (Exception e) {
						}
					}
				}
			};
			try {
				// Starts the first advance after the same configured delay.
				handler.postDelayed(runnable, Long.valueOf(getString(R.string.delayToNextnative)));
			} catch (Exception e) {
			}
			recycleViewNative.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Bitmap getShareBitmap() {
		return Constants.getInstance().shareBitmap;
	}

	@Override
	public void bannerAvaiableForActionID(String actionId) {
		// The banner is only shown when the library returns a view; super is told afterwards in
		// every case.
		ViewGroup banner = CMSMain.bannerViewForActionID(this, getString(R.string.cms_banner));
		if (banner != null) {
			adView.removeAllViews();
			adView.addView(banner);
			adView.setVisibility(View.VISIBLE);
			adView.requestFocus();
		}
		super.bannerAvaiableForActionID(actionId);
	}

	@Override
	public void bannerUnavaibleForActionID(String actionId) {
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	public void stickeeAvaiableForActionID(String actionId) {
		super.stickeeAvaiableForActionID(getString(R.string.cms_stickeez));
		try {
			CMSMain.showStickeeForActionID(this, getString(R.string.cms_stickeez));
		} catch (Exception e) {
		}
	}

	@Override
	public void stickeeViewAvaiableForActionID(String actionId) {
		super.stickeeViewAvaiableForActionID(actionId);
		RelativeLayout stickyR = findViewById(R.id.stickyR);
		if (stickyR != null) {
			ViewGroup sticky = CMSMain.stickyViewForActionID(this, getString(R.string.cms_stickeez));
			if (sticky != null) {
				stickyR.removeAllViews();
				stickyR.addView(sticky);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (recycleViewNative != null) {
			recycleViewNative.setVisibility(View.INVISIBLE);
		}
		// Pending scrolls are cancelled on every stop; onResume registers again and restarts them.
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}
}
