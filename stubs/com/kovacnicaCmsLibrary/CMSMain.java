/*
 * Stand-in for the ad service library, which no registry here serves. It reaches no server: it
 * holds, per action id (ad placement id), only the ads that a caller has put in its maps, and
 * none by default.
 */
package com.kovacnicaCmsLibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.kovacnicaCmsLibrary.models.CMSAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CMSMain {

	public static final Map<String, ViewGroup> banners = new HashMap<String, ViewGroup>();
	public static final Map<String, ViewGroup> stickees = new HashMap<String, ViewGroup>();
	public static final Map<String, ArrayList<CMSAd>> natives = new HashMap<String, ArrayList<CMSAd>>();
	public static final Set<String> interstitials = new HashSet<String>();

	/** Makes the listener the screen of the ads and answers it at once from what is held. */
	public static void setListener(CMSCallback listener, String bannerId, String nativeId, String stickeeId) {
		if (banners.containsKey(bannerId))
			listener.bannerAvaiableForActionID(bannerId);
		else
			listener.bannerUnavaibleForActionID(bannerId);
		if (natives.containsKey(nativeId))
			listener.nativeAvaiableForActionID(nativeId);
		if (stickees.containsKey(stickeeId))
			listener.stickeeAvaiableForActionID(stickeeId);
	}

	public static boolean isADreadyForActionID(Activity activity, String actionId) {
		return interstitials.contains(actionId);
	}

	/** An interstitial is shown once: it is no longer ready afterwards. */
	public static void showInterstitialForActionID(Activity activity, String actionId) {
		interstitials.remove(actionId);
	}

	public static void showStickeeForActionID(Activity activity, String actionId) {
		if (stickees.containsKey(actionId) && activity instanceof CMSCallback)
			((CMSCallback) activity).stickeeViewAvaiableForActionID(actionId);
	}

	public static ViewGroup stickyViewForActionID(Activity activity, String actionId) {
		return detached(stickees.get(actionId));
	}

	public static ViewGroup bannerViewForActionID(Activity activity, String actionId) {
		return detached(banners.get(actionId));
	}

	public static ArrayList<CMSAd> getNativeAdsForActionID(Activity activity, String actionId) {
		ArrayList<CMSAd> ads = natives.get(actionId);
		return ads == null ? new ArrayList<CMSAd>() : new ArrayList<CMSAd>(ads);
	}

	/** One view serves one screen at a time, so it leaves the screen that showed it last. */
	private static ViewGroup detached(ViewGroup view) {
		if (view != null && view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		return view;
	}
}
