/*
 * Declares one callback for reporting a window focus change.
 */
package dorvavio.blue_sky.co.jp;

/**
 * フォーカスが変わったことを通知する
 */
public interface IOnFocusListenable {
	public void onWindowFocusChanged(boolean hasFocus);
}
