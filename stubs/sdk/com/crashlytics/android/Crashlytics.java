package com.crashlytics.android;

import android.content.Context;

/**
 * Stand-in for the Crashlytics crash-report SDK, which can't be had here: starting it does
 * nothing.
 */
public class Crashlytics {

	public static void start(Context context) {
	}
}
