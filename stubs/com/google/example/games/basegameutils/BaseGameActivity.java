// Stand-in for the Play Games BaseGameActivity: a sign-in request signs in at once.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private final GoogleApiClient mApiClient = new GoogleApiClient();
	private boolean mSignedIn;

	protected boolean isSignedIn() {
		return mSignedIn;
	}

	protected void beginUserInitiatedSignIn() {
		mSignedIn = true;
		onSignInSucceeded();
	}

	protected GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
