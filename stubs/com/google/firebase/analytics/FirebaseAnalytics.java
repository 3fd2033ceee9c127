// Stand-in for Firebase Analytics: records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
	private static final FirebaseAnalytics sInstance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		return sInstance;
	}
}
