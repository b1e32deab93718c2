package com.cyvatro.immio;

import android.content.Context;
import android.content.SharedPreferences;

public class ImmioPrefs {

	private static String prefsName;

	public ImmioPrefs() {
	}

	/**
	 * Every later getPreferences and getEditor call uses this name, so it must be set first.
	 */
	public static void setPrefsName(String name) {
		prefsName = name;
	}

	public static SharedPreferences.Editor getEditor(Context activity) {
		return getPreferences(activity).edit();
	}

	public static SharedPreferences getPreferences(Context activity) {
		return activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * The service's address, "export.immio.url" in these preferences, so a run can point it at
	 * another server.
	 */
	public static String getBaseUrl(Context activity) {
		return getPreferences(activity).getString("export.immio.url", "https://api.imm.io");
	}
}
