/*
 * Opens this app's store page, or a service's web share page carrying the given text. Each action
 * builds a URL and fires an ACTION_VIEW intent for it.
 */
package jp.co.renravia.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Store review and sharing a text on the SNS services through their share URLs.
 */
public class Sns {

	/**
	 * This app's store page.
	 */
	public static void review(Activity activity) {
		view(activity, "market://details?id=" + activity.getPackageName());
	}

	public static void button_facebook(Activity activity, String text) {
		// The text is URI-encoded so spaces, ampersands and other reserved characters stay inside
		// the one query value.
		view(activity, "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(text));
	}

	public static void button_twitter(Activity activity, String text) {
		view(activity, "https://twitter.com/intent/tweet?text=" + Uri.encode(text));
	}

	public static void button_line(Activity activity, String text) {
		view(activity, "https://line.me/R/msg/text/?" + Uri.encode(text));
	}

	public static void button_sinaWeibo(Activity activity, String text) {
		view(activity, "https://service.weibo.com/share/share.php?title=" + Uri.encode(text));
	}

	/**
	 * startActivity lets ActivityNotFoundException reach the caller when nothing can open the URL.
	 */
	private static void view(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
