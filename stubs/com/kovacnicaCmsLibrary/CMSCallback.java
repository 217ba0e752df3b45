/*
 * Stand-in for the ad service library's listener, which no registry here serves: the callbacks
 * through which the service tells a screen what ads it has for an action id.
 */
package com.kovacnicaCmsLibrary;

public interface CMSCallback {

	void bannerAvaiableForActionID(String actionId);

	void bannerUnavaibleForActionID(String actionId);

	void nativeAvaiableForActionID(String actionId);

	void stickeeAvaiableForActionID(String actionId);

	void stickeeViewAvaiableForActionID(String actionId);
}
