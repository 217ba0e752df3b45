/*
 * Stand-in for the ad service library's native ad, which no registry here serves: just the fields
 * that the app shows.
 */
package com.kovacnicaCmsLibrary.models;

public class CMSAd {

	public String imageLink;
	public String title;

	public CMSAd(String imageLink, String title) {
		this.imageLink = imageLink;
		this.title = title;
	}
}
