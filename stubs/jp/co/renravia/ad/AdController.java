// Stand-in for the ad library's AdController: shows no ad.
package jp.co.renravia.ad;

import android.content.Context;
import android.view.View;

public class AdController {

	public AdController(String adUnitId, View adView, Context context, Object listener, Object option) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
