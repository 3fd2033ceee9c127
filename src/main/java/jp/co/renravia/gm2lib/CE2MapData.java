/*
 * Holds one saved map as the columns of the map table. CE2MapDataDao uses its getters and setters
 * to read and write rows, and Ce2Convert uses them to build editor data and XML. Fields start at
 * non-null defaults, so a fresh object can be written out as it is.
 */
package jp.co.renravia.gm2lib;

/**
 * マップテーブルの1行
 */
public class CE2MapData {

	/**
	 * -1 marks a map that has no database row yet.
	 */
	private int mId = -1;
	private String mName = "";
	private String mConceptJapanese = "";
	private String mConceptEnglish = "";
	private String mAuthor = "";
	private String mPlayerId = "";
	private int mWidth;
	private int mHeight;
	private int mAnimationSpeed;
	private int mInitial_music;
	private int mBackground;
	/**
	 * Kept as text, not a boolean, and written unchanged into the XML darkness property.
	 */
	private String mDarkness = "false";
	private int mComplete;
	/**
	 * Five row-ordered CSV layers; with the fixed size only indexes 0 to 4 are valid, and any
	 * other index throws ArrayIndexOutOfBoundsException.
	 */
	private String[] mLayer_data = {"", "", "", "", ""};
	/**
	 * XML of the BGM change zone objects, rebuilt from layers 1 and 2 each time Ce2Convert turns
	 * editor data into a row.
	 */
	private String mObject_group0 = "";

	public int getId() { return mId; }
	public void setId(int id) { mId = id; }
	public String getName() { return mName; }
	public void setName(String name) { mName = name; }
	public String getConceptJapanese() { return mConceptJapanese; }
	public void setConceptJapanese(String concept) { mConceptJapanese = concept; }
	public String getConceptEnglish() { return mConceptEnglish; }
	public void setConceptEnglish(String concept) { mConceptEnglish = concept; }
	public String getAuthor() { return mAuthor; }
	public void setAuthor(String author) { mAuthor = author; }
	public String getPlayerId() { return mPlayerId; }
	public void setPlayerId(String playerId) { mPlayerId = playerId; }
	public int getWidth() { return mWidth; }
	public void setWidth(int width) { mWidth = width; }
	public int getHeight() { return mHeight; }
	public void setHeight(int height) { mHeight = height; }
	public int getAnimationSpeed() { return mAnimationSpeed; }
	public void setAnimationSpeed(int speed) { mAnimationSpeed = speed; }
	public int getInitial_music() { return mInitial_music; }
	public void setInitial_music(int music) { mInitial_music = music; }
	public int getBackground() { return mBackground; }
	public void setBackground(int background) { mBackground = background; }
	public String getDarkness() { return mDarkness; }
	public void setDarkness(String darkness) { mDarkness = darkness; }
	public int getComplete() { return mComplete; }
	public void setComplete(int complete) { mComplete = complete; }
	public String getLayer_data0() { return mLayer_data[0]; }
	public String getLayer_data1() { return mLayer_data[1]; }
	public String getLayer_data2() { return mLayer_data[2]; }
	public String getLayer_data3() { return mLayer_data[3]; }
	public String getLayer_data4() { return mLayer_data[4]; }
	//レイヤー番号で読み書き
	public String getLayer_data(int n) { return mLayer_data[n]; }
	/**
	 * Index n pairs with the layer_dataN column in CE2MapDataDao, so n runs from 0 to 4.
	 */
	public void setLayer_data(int n, String data) { mLayer_data[n] = data; }
	public String getObject_group0() { return mObject_group0; }
	public void setObject_group0(String objectGroup) { mObject_group0 = objectGroup; }
}
