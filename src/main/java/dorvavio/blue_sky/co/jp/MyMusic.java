/*
 * Constants only: default and fade volumes, three BGM type codes and the folder names for BGM
 * files.
 */
package dorvavio.blue_sky.co.jp;

public class MyMusic {
	public static final float DEFAULT_VOL = 0.25f;
	public static final float FADE_VOL = 0.04f;
	MyPreference mMyPreference;
	public static final int MIDI = 0, TYPE_0 = 1, TYPE_1 = 2;
	private final String TAG = "MyMusic";
	public static final String TYPE_0_DIR = "type0", TYPE_1_DIR = "type1", BGM_DIR = "CE2_BGM";
	
}
