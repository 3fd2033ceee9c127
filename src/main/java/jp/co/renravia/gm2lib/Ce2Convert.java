/*
 * Converts CE2 maps between the editor's MapEditorData, ce2map rows and the XML handed to the
 * game. Saving flattens the tile grid, the BGM change zone list and the box item list into five
 * row-ordered CSV layers, and loading reverses this through readLayer. The XML is built from a
 * row's fields and layers, and its object group is regenerated from layers 1 and 2. A preview
 * bitmap is drawn with CE2Tile chips from the first data element of an XML string.
 */
package jp.co.renravia.gm2lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * CE2のマップ変換
 * layer_data0 タイルID, layer_data1 BGM変更ゾーンのBGM番号+1, layer_data2 その遅延,
 * layer_data3 箱の中身のアイテムID, layer_data4 予備 (どれも行順のCSV、0=なし)
 */
public class Ce2Convert extends Convert {

	//XMLのタイルの大きさ
	private static final int TILE = 32;
	//プレビューの1マス
	private static final int PREVIEW_TILE = 16;
	/**
	 * Number of CSV layers, matching the five layer columns of the table.
	 */
	private static final int LAYERS = 5;

	/**
	 * The version is written into the version attribute of the map element in every XML this
	 * object builds.
	 */
	public Ce2Convert(int pVersion) {
		super(pVersion);
	}

	@Override
	public MapEditorData CreateMap(Context context, int pRows, int pCols) {
		ArrayList<ArrayList<Integer>> layer = new ArrayList<ArrayList<Integer>>();
		// With 3 rows and 4 columns, row 0 is 54 54 54 54, row 1 is 54 1 1 54 and row 2 is 53 53
		// 53 53; the bottom-row test comes first, so its corners are ground too.
		for (int r = 0; r < pRows; r++) {
			ArrayList<Integer> row = new ArrayList<Integer>();
			for (int c = 0; c < pCols; c++) {
				//一番下は地面、上と左右は岩、中は空白
				row.add(r == pRows - 1 ? 53 : (r == 0 || c == 0 || c == pCols - 1) ? 54 : 1);
			}
			layer.add(row);
		}
		// Only the tile layer is set; every other field keeps MapEditorData's defaults.
		MapEditorData data = new MapEditorData();
		data.setTileLayerData(layer);
		return data;
	}

	/**
	 * pFlg はこの変換では使わない
	 */
	@Override
	public MapEditorData Db2EditorData(Context context, int pId, boolean pFlg) {
		// Opens and closes its own readable database; an id with no row gives null here.
		CE2MapData m = selectById(context, pId);
		if (m == null) {
			return null;
		}
		MapEditorData data = new MapEditorData();
		data.setId(m.getId());
		data.setName(m.getName());
		data.setConceptJapanese(m.getConceptJapanese());
		data.setConceptEnglish(m.getConceptEnglish());
		data.setAuthor(m.getAuthor());
		data.setPlayerId(m.getPlayerId());
		data.setAnimationSpeed(m.getAnimationSpeed());
		data.setBgmTitle(m.getInitial_music());
		// Background is an int column, but the editor keeps it as a string; EditorData2CE2MapData
		// parses it back with Integer.parseInt.
		data.setBgColor(String.valueOf(m.getBackground()));
		data.setDarkness(m.getDarkness());
		data.setComplete(m.getComplete());
		int w = m.getWidth(), h = m.getHeight();
		// Each layer is parsed into an h by w grid from the saved width and height, so every layer
		// string must hold at least w times h values.
		int[][] tile = readLayer(m.getLayer_data0(), w, h), bgm = readLayer(m.getLayer_data1(), w, h);
		int[][] delay = readLayer(m.getLayer_data2(), w, h), item = readLayer(m.getLayer_data3(), w, h);
		ArrayList<ArrayList<Integer>> layer = new ArrayList<ArrayList<Integer>>();
		for (int r = 0; r < h; r++) {
			ArrayList<Integer> row = new ArrayList<Integer>();
			for (int c = 0; c < w; c++) {
				row.add(tile[r][c]);
				if (bgm[r][c] > 0) {
					// A cell holding 3 fills list slot 2 with [delay, row, col]; set is used
					// rather than add, so the list must already have that slot.
					data.getChgBgmList().set(bgm[r][c] - 1, new ArrayList<Integer>(Arrays.asList(delay[r][c], r, c)));
				}
				if (item[r][c] > 0) {
					// Each non-zero item cell becomes an [item, row, col] entry, in row-major
					// order.
					data.getItemInBoxList().add(new ArrayList<Integer>(Arrays.asList(item[r][c], r, c)));
				}
			}
			layer.add(row);
		}
		data.setTileLayerData(layer);
		return data;
	}

	/**
	 * 新しいマップは追加してIDを持たせ、保存済みは更新する 0=成功
	 */
	@Override
	public int EditorData2Db(Context context, MapEditorData pData) {
		CE2MapData m = EditorData2CE2MapData(pData);
		SQLiteDatabase db = new DatebaseHelper(context).getWritableDatabase();
		CE2MapDataDao dao = new CE2MapDataDao(context);
		int ret;
		// The id returned by insert is written back, so the next save updates that row; a failed
		// insert returns -1, which leaves the map looking unsaved.
		if (pData.getId() == -1) {
			long id = dao.insert(m, db);
			pData.setId((int) id);
			ret = id == -1 ? -1 : 0;
		} else {
			// Success only when exactly one row changed.
			ret = dao.update(m, db) == 1 ? 0 : -1;
		}
		db.close();
		// mMapUpdate is reset to 0 only on success; a failed save leaves it as it was.
		if (ret == 0) {
			pData.setmMapUpdate(0);
		}
		return ret;
	}

	@Override
	public CE2MapData EditorData2CE2MapData(MapEditorData pData) {
		ArrayList<ArrayList<Integer>> layer = pData.getTileLayerData();
		// Width comes from row 0, so the grid must be non-empty and every row as long as the
		// first.
		int h = layer.size(), w = layer.get(0).size();
		int[][][] l = new int[LAYERS][h][w];
		for (int r = 0; r < h; r++) {
			for (int c = 0; c < w; c++) {
				l[0][r][c] = layer.get(r).get(c);
			}
		}
		//BGM変更ゾーン [遅延, 行, 列]
		ArrayList<ArrayList<Integer>> bgm = pData.getChgBgmList();
		for (int i = 0; i < bgm.size(); i++) {
			int r = bgm.get(i).get(1), c = bgm.get(i).get(2);
			// A row of -1 means the zone has no position and is left out; list entry 2 at row 4,
			// column 7 with delay 30 writes 3 to layer 1 and 30 to layer 2 at that cell.
			if (r != -1) {
				l[1][r][c] = i + 1;
				l[2][r][c] = bgm.get(i).get(0);
			}
		}
		//箱の中身 [アイテム, 行, 列]
		for (ArrayList<Integer> box : pData.getItemInBoxList()) {
			// A later entry at the same cell overwrites an earlier one; cells with no entry stay
			// 0.
			l[3][box.get(1)][box.get(2)] = box.get(0);
		}
		CE2MapData m = new CE2MapData();
		m.setId(pData.getId());
		//名前とコンセプトはXML用にエスケープして持つ (二重にはしない)
		m.setName(sanitizing(MapEditorData.unsanitizing(pData.getName())));
		m.setConceptJapanese(sanitizing(MapEditorData.unsanitizing(pData.getConceptJapanese())));
		m.setConceptEnglish(sanitizing(MapEditorData.unsanitizing(pData.getConceptEnglish())));
		m.setAuthor(pData.getAuthor());
		m.setPlayerId(pData.getPlayerId());
		m.setWidth(w);
		m.setHeight(h);
		m.setAnimationSpeed(pData.getAnimationSpeed());
		m.setInitial_music(pData.getBgmTitle());
		// Throws NumberFormatException if the editor's background string is not an integer.
		m.setBackground(Integer.parseInt(pData.getBgColor()));
		m.setDarkness(pData.getDarkness());
		m.setComplete(pData.getComplete());
		for (int n = 0; n < LAYERS; n++) {
			StringBuilder csv = new StringBuilder();
			for (int r = 0; r < h; r++) {
				for (int c = 0; c < w; c++) {
					// Only the very first cell skips the comma, since r + c is 0 only at row 0,
					// column 0; a 2 by 2 grid gives a,b,c,d.
					csv.append(r + c == 0 ? "" : ",").append(l[n][r][c]);
				}
			}
			m.setLayer_data(n, csv.toString());
		}
		// true and -1 write objects for every zone, so the stored group matches the layers just
		// built.
		m.setObject_group0(createObject0XML(m, true, -1, w, h));
		return m;
	}

	/**
	 * ゲームに渡すマップのXML
	 * @param pObject BGM変更ゾーンのオブジェクトを書く
	 * @param pBgm 書くBGM番号 -1=全部
	 */
	public String CE2MapData2XML(CE2MapData m, boolean pObject, int pBgm) {
		int w = m.getWidth(), h = m.getHeight();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<map version=\"" + mVersion + "\" width=\"" + w + "\" height=\"" + h
				+ "\" tilewidth=\"" + TILE + "\" tileheight=\"" + TILE + "\">\n<properties>\n");
		// Name and concepts are stored already escaped, so only author and player id are escaped
		// here; id, the numbers and darkness go in unchanged.
		String[] p = {"id", String.valueOf(m.getId()), "name", m.getName(),
				"concept_japanese", m.getConceptJapanese(), "concept_english", m.getConceptEnglish(),
				"author", sanitizing(m.getAuthor()), "player_id", sanitizing(m.getPlayerId()),
				"animation_speed", String.valueOf(m.getAnimationSpeed()), "initial_music", String.valueOf(m.getInitial_music()),
				"background", String.valueOf(m.getBackground()), "darkness", m.getDarkness(),
				"complete", String.valueOf(m.getComplete())};
		// The array holds name and value pairs, so the index steps by two.
		for (int i = 0; i < p.length; i += 2) {
			sb.append("<property name=\"" + p[i] + "\" value=\"" + p[i + 1] + "\"/>\n");
		}
		sb.append("</properties>\n");
		// Each layer's stored CSV is copied unchanged, so the game gets the same text that
		// readLayer parses.
		for (int n = 0; n < LAYERS; n++) {
			sb.append("<layer name=\"layer_data" + n + "\" width=\"" + w + "\" height=\"" + h
					+ "\">\n<data encoding=\"csv\">" + m.getLayer_data(n) + "</data>\n</layer>\n");
		}
		// The group is rebuilt from layers 1 and 2 rather than taken from object_group0, so
		// pObject and pBgm can filter it.
		sb.append(createObject0XML(m, pObject, pBgm, w, h));
		return sb.append("</map>\n").toString();
	}

	@Override
	public String Db2XML(Context context, int pId, boolean pObject) {
		// Uses -1 so every BGM zone is written; pObject still decides whether any are.
		return CE2MapData2XML(selectById(context, pId), pObject, -1);
	}

	/**
	 * BGM変更ゾーンのオブジェクト (object_group0)
	 * @param pObject falseならオブジェクトなし
	 * @param pBgm 書くBGM番号 -1=全部
	 */
	public String createObject0XML(CE2MapData m, boolean pObject, int pBgm, int w, int h) {
		// The group element is written even when pObject is false, so the XML then holds an empty
		// group.
		StringBuilder sb = new StringBuilder("<objectgroup name=\"object_group0\" width=\"" + w + "\" height=\"" + h + "\">\n");
		int[][] bgm = readLayer(m.getLayer_data1(), w, h), delay = readLayer(m.getLayer_data2(), w, h);
		for (int r = 0; r < h; r++) {
			for (int c = 0; c < w; c++) {
				int no = bgm[r][c] - 1;
				if (pObject && no >= 0 && (pBgm == -1 || pBgm == no)) {
					// A cell holding 3 is zone 2, and at row 4, column 7 it lands at x 224, y 128
					// in 32-pixel tiles.
					sb.append("<object name=\"bgm\" type=\"" + no + "\" x=\"" + c * TILE + "\" y=\"" + r * TILE
							+ "\" width=\"" + TILE + "\" height=\"" + TILE + "\">\n<properties><property name=\"delay\" value=\""
							+ delay[r][c] + "\"/></properties>\n</object>\n");
				}
			}
		}
		return sb.append("</objectgroup>\n").toString();
	}

	/**
	 * XMLの最初のレイヤー(タイル)を並べたプレビュー 読めなければnull
	 */
	@Override
	public Bitmap getMapImageBitmap(Context context, String pXml) {
		int w = 0, h = 0;
		String csv = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(pXml));
			// The loop stops at the first data element, which is layer_data0 in the XML built
			// above; the map element comes before it, so width and height are already read.
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT && csv == null; e = parser.next()) {
				if (e == XmlPullParser.START_TAG && parser.getName().equals("map")) {
					w = Integer.parseInt(parser.getAttributeValue(null, "width"));
					h = Integer.parseInt(parser.getAttributeValue(null, "height"));
				} else if (e == XmlPullParser.START_TAG && parser.getName().equals("data")) {
					csv = parser.nextText();
				}
			}
		} catch (XmlPullParserException | IOException e) {
			return null;
		}
		int[][] tile = readLayer(csv, w, h);
		// A new CE2Tile for each call, so its bitmap cache covers this one preview only.
		CE2Tile ce2Tile = new CE2Tile(context.getResources());
		// Each tile is drawn at 16 pixels, so a 20 by 15 map gives a 320 by 240 bitmap.
		Bitmap bmp = Bitmap.createBitmap(w * PREVIEW_TILE, h * PREVIEW_TILE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		for (int r = 0; r < h; r++) {
			for (int c = 0; c < w; c++) {
				// A null source rectangle draws the whole chip, scaled into its 16-pixel cell.
				canvas.drawBitmap(ce2Tile.getTileBitmap(tile[r][c]), null,
						new Rect(c * PREVIEW_TILE, r * PREVIEW_TILE, (c + 1) * PREVIEW_TILE, (r + 1) * PREVIEW_TILE), null);
			}
		}
		return bmp;
	}

	public String convertUnsanitize(String pText) {
		// Reverses the XML escaping through MapEditorData's helper.
		return MapEditorData.unsanitizing(pText);
	}

	/**
	 * アップロード先 (設定 mapeditor.upload.url)
	 */
	public String getUploadUrl() {
		// Read from a JVM system property, with a fixed default when the property is not set.
		return System.getProperty("mapeditor.upload.url", "http://127.0.0.1:8080/upload");
	}

	//XML用のエスケープ
	private static String sanitizing(String pText) {
		// & is replaced first; otherwise the & that the later replacements insert would be escaped
		// again, turning < into &amp;lt;.
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	//行順のCSVを行列に
	private static int[][] readLayer(String pCsv, int w, int h) {
		// Whitespace around the commas and at the ends is dropped. With w 3 and h 2, the values 1
		// to 6 fill row 0 with 1,2,3 and row 1 with 4,5,6, index 4 landing at [1][1]. Extra values
		// are ignored, too few throw ArrayIndexOutOfBoundsException, and a non-number throws
		// NumberFormatException.
		String[] v = pCsv.trim().split("\\s*,\\s*");
		int[][] l = new int[h][w];
		for (int i = 0; i < w * h; i++) {
			l[i / w][i % w] = Integer.parseInt(v[i]);
		}
		return l;
	}

	private static CE2MapData selectById(Context context, int pId) {
		// Opens a readable database for this one lookup and closes it afterwards.
		SQLiteDatabase db = new DatebaseHelper(context).getReadableDatabase();
		CE2MapData m = new CE2MapDataDao(context).selectById(pId, db);
		db.close();
		return m;
	}
}
