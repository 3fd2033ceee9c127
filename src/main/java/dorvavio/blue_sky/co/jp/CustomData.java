/*
 * Holds an id, a bitmap and a string as a mutable triple with plain getters and setters; nothing
 * is checked or copied.
 */
package dorvavio.blue_sky.co.jp;

import android.graphics.Bitmap;

public class CustomData {
	private int mId;
	private Bitmap mBitmap;
	private String mString;
	
	public void setmId(int mId) {
		this.mId = mId;
	}
	public int getmId() {
		return mId;
	}
	
	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}
	public Bitmap getmBitmap() {
		return mBitmap;
	}
	
	public void setmString(String mString) {
		this.mString = mString;
	}
	public String getmString() {
		return mString;
	}
}
