/*
 * Holds app-wide state in one instance, made on the first getInstance call, which also loads the
 * settings file. Other code reads and writes the public fields directly; picturesFolder is static
 * and needs no instance.
 */
package com.cyririx.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.cyririx.R;
import com.kovacnicaCmsLibrary.models.CMSAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The app's single shared state: the skin a photo screen opens with, the composed image handed to
 * the share screen, the native ads, and the settings of settings.properties beside this class.
 */
public class Constants {

	private static Constants instance;

	/**
	 * Skins are numbered from 1; the photo screen's test expects three of them, with Prev from 1
	 * wrapping to 3.
	 */
	public int currSkin = 1;
	public Bitmap shareBitmap;
	public ArrayList<CMSAd> mynativeAds = new ArrayList<CMSAd>();
	private Properties settings = new Properties();

	private Constants() {
		try {
			InputStream in = Constants.class.getResourceAsStream("settings.properties");
			settings.load(in);
			in.close();
		} catch (IOException e) {
			Log.e("Constants", "Error while loading settings..." + e.toString());
		}
	}

	public static Constants getInstance() {
		if (instance == null)
			instance = new Constants();
		return instance;
	}

	public String getValue(String name) {
		// Gives null for a name that the settings do not define, and for every name when loading
		// failed.
		return settings.getProperty(name);
	}

	/** The app's pictures folder, made if missing: camera photos and saved photos go there. */
	public static File picturesFolder(Context context) {
		// A subfolder, named by the app_name string, of the shared public Pictures directory;
		// mkdirs leaves an existing folder as it is.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
		folder.mkdirs();
		return folder;
	}
}
