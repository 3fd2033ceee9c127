package jp.co.renravia.commonlib;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small helpers shared by the apps.
 */
public class SkyLib {

	/**
	 * The package's versionName from the manifest ("" when the package is unknown).
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
