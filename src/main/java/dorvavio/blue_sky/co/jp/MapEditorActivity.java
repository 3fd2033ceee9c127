/*
 * Runs the tile map editor screen: it loads a MapEditorData from the database when an id extra is
 * given, or creates a new map of the requested size, then draws its tile and mask grids in
 * onResume and sends each tile tap to a MapEditorTool according to the current function number.
 * Menu icons and a set of dialog fragments change that function and the selected item. Each dialog
 * calls back into this activity through the listener interfaces it implements, and several
 * callbacks open the next dialog. A shared FLG_EXECUTION flag stops a second tile tap from
 * starting while one is still being handled, and mEditorExit decides whether a save or exit choice
 * also finishes the activity. Test play checks for required tiles, asks for an animation speed,
 * and launches the game with the map converted to XML.
 */
package dorvavio.blue_sky.co.jp;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.gm2lib.CE2Tile;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.CommonLib;
import jp.co.renravia.gm2lib.Convert;
import jp.co.renravia.gm2lib.MapEditorData;
import jp.co.renravia.dorvavio.dialog.BgmSelectionDialogFragment;
import jp.co.renravia.dorvavio.dialog.BgmSelectionDialogListener;
import jp.co.renravia.dorvavio.dialog.BgmSetDialogFragment;
import jp.co.renravia.dorvavio.dialog.BgmSetDialogListener;
import jp.co.renravia.dorvavio.dialog.ExitDialogFragment;
import jp.co.renravia.dorvavio.dialog.ExitDialogListener;
import jp.co.renravia.dorvavio.dialog.HelpDialogFragment;
import jp.co.renravia.dorvavio.dialog.HelpDialogListener;
import jp.co.renravia.dorvavio.dialog.InsertExtractMapMatrixDialogFragment;
import jp.co.renravia.dorvavio.dialog.InsertExtractMapMatrixDialogListener;
import jp.co.renravia.dorvavio.dialog.ItemSelectionGridViewDialogFragment;
import jp.co.renravia.dorvavio.dialog.ItemSelectionGridViewDialogListener;
import jp.co.renravia.dorvavio.dialog.ItemSelectionLinearLayoutDialogFragment;
import jp.co.renravia.dorvavio.dialog.ItemSelectionLinearLayoutDialogListener;
import jp.co.renravia.dorvavio.dialog.MapProprtySettingDialogFragment;
import jp.co.renravia.dorvavio.dialog.MapProprtySettingDialogListener;
import jp.co.renravia.dorvavio.dialog.MessageDialogFragment;
import jp.co.renravia.dorvavio.dialog.MessageDialogListener;
import jp.co.renravia.dorvavio.dialog.SpeedSettingDialogFragment;
import jp.co.renravia.dorvavio.dialog.SpeedSettingDialogListener;
import jp.co.renravia.dorvavio.tool.CE2MapEditorTool;
import jp.co.renravia.dorvavio.tool.MapEditorTool;

/**
 * Every dialog fragment shown here gets this activity as its listener, so its buttons come back to
 * the doPositive, doNegative and doNeutral methods below.
 */
public class MapEditorActivity extends Activity implements
		ItemSelectionGridViewDialogListener,
		InsertExtractMapMatrixDialogListener,
		MapProprtySettingDialogListener, BgmSelectionDialogListener,
		BgmSetDialogListener, ItemSelectionLinearLayoutDialogListener,
		MessageDialogListener, ExitDialogListener, HelpDialogListener,
		SpeedSettingDialogListener {

	private static final String TAG = "MapEditorActivity";

	public final static String ITEM_SET = "item_set";

	// ------------処理番号

	private final static int FUNCTION_NONE = 0; //何もしない
	/**
	 * Values stored in functionNo; the tile tap handler switches on them to choose the tool
	 * operation.
	 */
	private final static int FUNCTION_PUT = 1; //設置
	private final static int FUNCTION_ERASE = 2;  //消す
	private final static int FUNCTION_CUT = 3; //切り取り
	private final static int FUNCTION_COPY = 4;	//コピー
	private final static int FUNCTION_PASTE = 5;	//貼り付け
	/**
	 * Insert and delete do their work through the size dialog, so a tile tap while either is
	 * selected does nothing, the same as FUNCTION_NONE.
	 */
	private final static int FUNCTION_INSERT = 6;
	private final static int FUNCTION_DELETE = 7;
	private ScheduledExecutorService mScheduledExecutor;

	/**
	 * The map being edited: created or loaded in onCreate, replaced by the saved copy in
	 * onRestoreInstanceState, and rebuilt into views in every onResume.
	 */
	private MapEditorData mMapEditorData;

	/**
	 * Item id from the grid dialog, or 0 after the eraser icon; passed to functionPut and used as
	 * an index into the placed-tile list when an item goes into a box.
	 */
	private int whichTileID;
	private int tilecols;
	/**
	 * Row and column of the last tapped tile, kept in fields because later dialog callbacks such
	 * as doPositiveClickItemSelection act on this cell.
	 */
	private int tilerows;
	private int serchItemInBoxIndex;
	
	/**
	 * Current tool mode, one of the FUNCTION_ constants; FUNCTION_NONE until an item, a function
	 * or the eraser is chosen.
	 */
	private int functionNo;
	
	private ImageView mSelectedItemImageView;
	// ハンドラ
	private Handler mHandler = new Handler();
	/**
	 * True once the user has asked to leave; editorExit finishes the activity only while it is
	 * set, and cancelling the exit dialog clears it.
	 */
	private boolean mEditorExit = false;
	/**
	 * When true, the next confirmed item-box selection overwrites the entry at serchItemInBoxIndex
	 * instead of adding a new entry and redrawing the tile.
	 */
	private boolean updateItemInBoxFlg = false;
	// 処理中排他制御
	private boolean FLG_EXECUTION = false;

	// 各選択ダイアログのタグ
	public static final String ITEM_SELECTION_GRIDVIEW = "item_selection_gridview";
	private static final String EXIT_CONF = "exit_conf";
	private static final String MAP_PROPRTY_SETTING = "map_proprty_setting";
	public static final String INSERT_MAP_MATRIX = "insert";
	public static final String EXTRACT_MAP_MATRIX = "extract";
	private static final String BGM_SELECTION = "bgm_selection";
	private static final String BGM_SET = "bgm_set";
	private static final String MESSAGE = "message";
	private static final String HELP = "help";
	private static final String ACTION_SPEED_SET="action_speed_set";

	private Globals mGlobals;
	private CE2Tile mCE2Tile;
	private MapEditorTool mMapEditorTool;
	private MyPreference mMyPreference;
	private HorizontalScrollView horizontal;
	private ScrollView vartical;
	private AdController mAdController;
	/**
	 * Bounce animation of the selected-item image; null until startBound first runs, and the help
	 * tap handler ignores taps while it is null.
	 */
	private ObjectAnimator mSelectedItemImageViewobjectAnimator;
	/**
	 * Set while a test play is being prepared or running, so further taps on the test-play icon
	 * are ignored; cleared on a failed check, a cancelled speed dialog or any activity result.
	 */
	private boolean mTestPlay;
	/**
	 * Self reference for the anonymous listeners, where this would mean the listener object.
	 */
	private MapEditorActivity mMapEditorActivity;


	/**
	 * 選択アイテムのオンクリック
	 */
	private View.OnClickListener mSelectedItemImageViewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "ヘルプボタン" );
			// Acts only after startBound has created the animator, which happens once the eraser
			// or an item has been chosen.
			if (mSelectedItemImageViewobjectAnimator != null){
				LinearLayout mHelpPushLinearLayout = (LinearLayout)findViewById(R.id.help_push_LinearLayout);
				mHelpPushLinearLayout.setVisibility(View.INVISIBLE);
				
				// Dropping the repeat count and restarting ends the long tutorial loop with a
				// single bounce.
				mSelectedItemImageViewobjectAnimator.setRepeatCount(0);

				mSelectedItemImageViewobjectAnimator.start();
				
				//タッチ数カウント
				mMyPreference.setHelpTutorial(mMyPreference.getHelpTutorial() + 1);
				// Each tap also raises the tutorial count; startBound loops and shows the hint
				// only while that count is below 3, so after three taps (counts 0, 1, 2) the hint
				// stops appearing.
				HelpDialogFragment mHelpDialogFragment = HelpDialogFragment.newInstance(whichTileID,mSelectedItemImageView);
				mHelpDialogFragment.show(getFragmentManager(), HELP);
			}
		}

	};
	
	/**
	 * アイコンのクリック
	 */

	private View.OnClickListener mMenuIconOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any icon except the zoom buttons first ends a pending ladder placement: the flag is
			// cleared and the mask at the stored ladder cell is set back to 0.
			switch (v.getId()) {
			case R.id.zoom_out:
			case R.id.zoom_in:
				break;
			default:
				if (mMapEditorData.isLadderflg()) {
					mMapEditorData.setLadderflg(false);
					mMapEditorData.setMask(mMapEditorData.getLadderrows(), mMapEditorData.getLaddercols(), 0);
				}
				break;
			}
			
			switch (v.getId()) {
			// The object menu drops any copy selection; the function menu does not, so a copied
			// block survives until Paste is picked there.
			case R.id.objmenu:
				mMapEditorTool.CopyCancel(mMapEditorData);
				createItemSelectionGridViewDialog(new MenuListDataObject(
						getBaseContext(), 0));
				break;
			case R.id.funcmenu:
				createItemSelectionGridViewDialog(new MenuListDataFunctionObject(
						getBaseContext()));
				break;
			case R.id.eraser:
				mMapEditorTool.CopyCancel(mMapEditorData);
				// The eraser is chosen directly, without a dialog: id 0 and FUNCTION_ERASE, with
				// the eraser image shown and bouncing.
				whichTileID = 0;
				functionNo = FUNCTION_ERASE;
				mSelectedItemImageView.setImageBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.edit_menu_eraser));
				// バウンドを再スタート
				startBound();
				
				break;
			case R.id.testplay:
				playMap();
				break;
			case R.id.savemap:
				mMapEditorTool.CopyCancel(mMapEditorData);
				createMapPropertySettingDialog();
				break;
			// Zoom steps by -1 or +1. Zoom, undo and redo rebuild the tile layout with the same
			// tap listener and tile set that onResume uses, so rebuilt tiles stay tappable.
			case R.id.zoom_out:				
				mMapEditorData.execZoom((LinearLayout)findViewById(R.id.rowslayout),
						MapEditorTileOnClick, mMapEditorActivity,
						getmCE2Tile(), -1);
				break;
			case R.id.zoom_in:				
				mMapEditorData.execZoom((LinearLayout)findViewById(R.id.rowslayout),
						 MapEditorTileOnClick, mMapEditorActivity,
						getmCE2Tile(), 1);
				break;				
			case R.id.btn_advance:
				mMapEditorData.execRedo((LinearLayout)findViewById(R.id.rowslayout),
						 MapEditorTileOnClick, mMapEditorActivity,
						getmCE2Tile());
				break;
			case R.id.btn_return:
				mMapEditorData.execUndo((LinearLayout)findViewById(R.id.rowslayout),
						MapEditorTileOnClick, mMapEditorActivity,
						getmCE2Tile());
				break;
			}
			// Every icon tap releases the tile-tap lock, which also frees it when a tool operation
			// left it set.
			setFLG_EXECUTION(false);
		}
	};

	/**
	 * マップタイルクリック
	 */
	public View.OnClickListener MapEditorTileOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "MapEditorTileOnClick");
			// 処理中は処理しない
			if (!isFLG_EXECUTION()) {
				// The lock is taken first, so a second tap that arrives while this one's tool work
				// or dialogs are pending is dropped. This listener clears it only for frame cells
				// and when no usable function is chosen. In the put, erase, cut, copy and paste
				// branches it stays set until something else clears it; in this file, that is a
				// menu icon tap or the BGM-set and item-box callbacks.
				setFLG_EXECUTION(true);

				// 内部タグのIDを取得
				tilecols = (Integer) v.getTag(R.string.colsTag);
				// Each tile view carries its column and row as tags under these string-resource
				// keys; a view without them would make the Integer unboxing throw.
				tilerows = (Integer) v.getTag(R.string.rowsTag);

				@SuppressWarnings("unchecked")
				int tileid = mMapEditorData.getTileLayerData().get(tilerows)
						.get(tilecols);

				Log.d(TAG, "クリックされた場所 rows " + tilerows + " cols " + tilecols
						+ " tileid " + tileid);
				// Cells for which frameCheck is true are never edited, whatever function is
				// chosen; only the lock is released.
				if(mMapEditorData.frameCheck(tilerows, tilecols)){
					Log.d(TAG, "枠、地面");
					setFLG_EXECUTION(false);
				}else{
					switch (functionNo) {
					case FUNCTION_NONE:
					case FUNCTION_INSERT:
					case FUNCTION_DELETE:
						Log.d(TAG, "処理が選択されていない");
						setFLG_EXECUTION(false);
						break;
					// Put and erase report nothing back here, while cut, copy and paste return a
					// status, and any nonzero value shows the matching error message.
					case FUNCTION_PUT: //設置	
						mMapEditorTool.functionPut(mMapEditorActivity,
								mMapEditorData, getmCE2Tile() ,v,   tileid,
								tilerows,  tilecols,  whichTileID);
						break;
					case FUNCTION_ERASE:
						mMapEditorTool.functionErase(mMapEditorActivity,
								mMapEditorData, getmCE2Tile() ,v,   tilerows,
								 tilecols);
						break;
					
					case FUNCTION_CUT:
						if(mMapEditorTool.functionCut(mMapEditorActivity, mMapEditorData, getmCE2Tile(),  tilerows,  tilecols) != 0){
							messageDialogShow(mMapEditorActivity.getString(R.string.err_cut));
						}
						break;
					case FUNCTION_COPY:
						if(mMapEditorTool.functionCopy(mMapEditorActivity, mMapEditorData, getmCE2Tile(),  tilerows,  tilecols) != 0){
							messageDialogShow(mMapEditorActivity.getString(R.string.err_copy));
						}
						break;				
					case FUNCTION_PASTE:
						if(mMapEditorTool.functionPaste(mMapEditorActivity, mMapEditorData, getmCE2Tile(),  tilerows,  tilecols) != 0){
							messageDialogShow(mMapEditorActivity.getString(R.string.err_paste));
						}
						break;							
					}	
				}	
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Stored first so that the anonymous listeners, which use mMapEditorActivity, have it
		// before any view is wired.
		mMapEditorActivity=this;
		mGlobals = ((Globals) getApplication());
		// The hardware volume keys then adjust the music stream, and onKeyDown passes them through
		// to the default handling.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mMyPreference = new MyPreference(getBaseContext());
		setContentView(R.layout.mapeditor);
		
		mAdController = new AdController(getString(R.string.ad_unit_id), findViewById(R.id.adMobView), getApplicationContext(), null, null);

		mSelectedItemImageView = ((ImageView) findViewById(R.id.selecteditem));
		mSelectedItemImageView.setOnClickListener(mSelectedItemImageViewOnClick);
		
		// All of these icons share mMenuIconOnClick, which tells them apart by view id.
		int[] rid = {R.id.objmenu, R.id.eraser, R.id.funcmenu, R.id.testplay,
				R.id.savemap, R.id.zoom_in, R.id.zoom_out,
				R.id.btn_advance, R.id.btn_return};
		
		// 各アイコン読み込み＋クリックリスナー
		for (int i = 0; i < rid.length; i++) {
			ImageButton mMenuImageButton = ((ImageButton) findViewById(rid[i]));
			mMenuImageButton.setOnClickListener(mMenuIconOnClick);
		}
		
		//マップ読み込み
		Intent intent = getIntent();
		// An id of -1, which is also the default when the extra is absent, means a new map whose
		// size comes from the rows and cols extras, each defaulting to 0.
		int id = intent.getIntExtra("id", -1);
		Convert mConvert = new Ce2Convert(1);
		
		if(id != -1){
			mMapEditorData = mConvert.Db2EditorData(getApplicationContext(), id, false);
		}else{
			mMapEditorData = mConvert.CreateMap(getApplicationContext(), intent.getIntExtra("rows", 0), intent.getIntExtra("cols", 0));
		}
		
		if(mMapEditorData == null){
		}
		
		// マップ読み込み後各処理
		setmCE2Tile(new CE2Tile(getResources()));
		// createUndo is given the freshly loaded tile layer before any edit is made.
		mMapEditorData.createUndo(mMapEditorData.getTileLayerData());
		
		functionNo = FUNCTION_NONE;
		vartical = (ScrollView) findViewById(R.id.vartical);
		horizontal = (HorizontalScrollView) findViewById(R.id.horizontal);
		
		// Runs after the first layout has given horizontal a height. Scrolling vertical by that
		// height is clamped by ScrollView, so a newly opened editor starts at the lower end of the
		// map; a recreated one keeps its restored scroll.
		if (savedInstanceState == null) {
			vartical.post(new Runnable(){
				@Override
				public void run() {
					vartical.setScrollY(horizontal.getHeight());
				}
			});
		}
		// The tool is created last; the tile and icon handlers that use it run only after onCreate
		// returns.
		mMapEditorTool = new CE2MapEditorTool(mGlobals);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdController.onResume();
		// Both layers are rebuilt on every resume, mask first, from whatever map data is current.
		// Because onRestoreInstanceState runs before onResume, a restored map is the one that gets
		// drawn.
		mMapEditorData.setmRowsMaskLinearLayout(convertMaskToImageView(mMapEditorData));
		mMapEditorData.setmRowsLinearLayout(mMapEditorData.convertMapToImageView((LinearLayout)findViewById(R.id.rowslayout),
				MapEditorTileOnClick, this, getmCE2Tile(), mMapEditorData));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here ends any BGM still playing when the editor leaves the screen; onDestroy
		// then releases the player.
		mGlobals.getmBgmManager().stop();
		mAdController.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// リソースを解放
		mGlobals.getmBgmManager().release();
		mAdController.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The keys written here are read back under the same names in onRestoreInstanceState; the
		// map travels as a Parcelable so that edits survive recreation.
		outState.putParcelable("mapdata", mMapEditorData);

		// スクロールの保存
		outState.putInt("horizontal", horizontal.getScrollX());
		Log.d(TAG, "Y の値 " + vartical.getScrollY());
		outState.putInt("vartical", vartical.getScrollY());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate, so the map just loaded from the intent is replaced by the
		// saved one. The scroll positions restored here are why onCreate skips its scroll to the
		// bottom when a saved state exists.
		mMapEditorData = savedInstanceState.getParcelable("mapdata");

		horizontal.setScrollX(savedInstanceState.getInt("horizontal"));
		int y = savedInstanceState.getInt("vartical");
		Log.d(TAG, "Y の復帰 " + y);
		vartical.setScrollY(y);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu return false. Every other key goes to the default handling, so the volume
		// keys still set the volume.
		boolean retStatus = false;
		Log.d(TAG, "onKeyDown " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// BACKで終了確認ダイアログ表示
			exitDialog();
			break;
		case KeyEvent.KEYCODE_MENU:
			// Menu passes the whole tile layer to GridAllChange.
			mMapEditorData.GridAllChange(mMapEditorData.getTileLayerData());
			break;
		default:
			retStatus = super.onKeyDown(keyCode, event);
			break;
		}

		return retStatus;
	}
	
	//マスクを初期化
	public LinearLayout convertMaskToImageView(MapEditorData mMapEditorData) {

		// Builds the mask grid from scratch in the same shape as the tile layer: one horizontal
		// layout per map row and one image per cell, each given mask 0, so a 10-row, 20-column map
		// yields 10 row layouts of 20 images. The parameter shadows the field, so the layout is
		// stored on the object passed in, and onResume stores the returned layout again.
		Log.d(TAG, "マスク全て書き直し!!");
		ArrayList<ArrayList<Integer>> mapdata = mMapEditorData.getTileLayerData();
		mMapEditorData.setmRowsMaskLinearLayout((LinearLayout) findViewById(R.id.rowsmasklayout));

		// Old rows are removed first; otherwise each resume would add a second grid after the
		// first.
		mMapEditorData.getmRowsMaskLinearLayout().removeAllViews();

		for (int rows = 0; rows < mapdata.size(); rows++) {
			LinearLayout colslayout = new LinearLayout(this);
			colslayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			for (int cols = 0; cols < mapdata.get(rows).size(); cols++) {
				 int tileid = mapdata.get(rows).get(cols);
				
				// Each mask image is created with this cell's row and column and the same tile tap
				// listener as the tile layer.
				ImageView mImageView = mMapEditorData.initChipImageView(
						MapEditorTileOnClick, this, getmCE2Tile(), rows, cols,
						1, true);
				 colslayout.addView(mImageView);
				 mMapEditorData.setMask(mImageView, 0);
			}

			mMapEditorData.getmRowsMaskLinearLayout().addView(colslayout);
		}
		return mMapEditorData.getmRowsMaskLinearLayout();
	}

	/**
	 * バウンドを開始する
	 */
	private void startBound(){
		// A fresh animator is built on every call: a 600 ms bounce from 17.5 px above down to
		// rest, reversing on each repeat. While the tutorial count is below 3 it repeats 200
		// times, which is 201 plays of 600 ms, 120,600 ms or about two minutes, and the hint
		// overlay is sized to the image height and shown. Otherwise it plays once.
		mSelectedItemImageViewobjectAnimator = ObjectAnimator.ofFloat(mSelectedItemImageView, "translationY", -17.5f, 0f);
		mSelectedItemImageViewobjectAnimator.setDuration(600);
		mSelectedItemImageViewobjectAnimator.setInterpolator(new BounceInterpolator());
		mSelectedItemImageViewobjectAnimator.setRepeatMode(ValueAnimator.REVERSE);
		if(mMyPreference.getHelpTutorial() < 3){
			mSelectedItemImageViewobjectAnimator.setRepeatCount(200);
			LinearLayout mHelpPushLinearLayout = (LinearLayout) findViewById(R.id.help_push_LinearLayout);
			ViewGroup.LayoutParams resize_param = mHelpPushLinearLayout.getLayoutParams();
			resize_param.height = mSelectedItemImageView.getHeight();
			mHelpPushLinearLayout.setLayoutParams(resize_param);
			mHelpPushLinearLayout.setVisibility(View.VISIBLE);
			
		}
		mSelectedItemImageViewobjectAnimator.start();
		Log.d(TAG, "バウンド");
	}

	/**
	 * バウンドのスレッド
	 * 1700ミリ秒に一回
	 */
	private void startMeasure() {

		mScheduledExecutor = Executors.newScheduledThreadPool(2);
		// Every 1700 ms after the previous run, a fade of the selected image is posted to the main
		// thread, because view animation has to start there: alpha 0 to 1 over 1000 ms, then 1 to
		// 0 over 600 ms. That is 1600 ms in all, so each fade ends before the next one begins.
		mScheduledExecutor.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				// メインスレッドに対しRunnableを投稿
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mSelectedItemImageView.setVisibility(View.VISIBLE);
						// Animation アニメーションを実行する
						if (Build.VERSION.SDK_INT >= 11) {
							// API Level 11 以上で使用可能
							// Fade アニメーションを実行する
							animateAlpha();
						}
					}
				});
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			private void animateAlpha() {
				List<Animator> animatorList = new ArrayList<Animator>();

				ObjectAnimator animeFadeIn = ObjectAnimator.ofFloat(
						mSelectedItemImageView, "alpha", 0, 1);
				animeFadeIn.setDuration(1000);
				ObjectAnimator animeFadeOut = ObjectAnimator.ofFloat(
						mSelectedItemImageView, "alpha", 1, 0);
				animeFadeOut.setDuration(600);

				animatorList.add(animeFadeIn);
				animatorList.add(animeFadeOut);

				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playSequentially(animatorList);
				animatorSet.start();
			}
		}, 0, 1700, TimeUnit.MILLISECONDS);
	}


	// ----------------------------------------------各ダイアログ呼び出し

	/**
	 * マッププロパティ設定ダイアログ「へ」呼び出し
	 */
	private void createMapPropertySettingDialog() {
		Log.d(TAG, "マッププロパティ設定ダイアログ表示");
		MapProprtySettingDialogFragment mMapProprtySettingDialogFragment = MapProprtySettingDialogFragment
				.newInstance(mMapEditorData);
		// The fragment is built before the check but shown only if none with this tag exists, so
		// repeated taps open a single dialog; the other dialog helpers below follow the same
		// pattern.
		if (getFragmentManager().findFragmentByTag(MAP_PROPRTY_SETTING) == null) {
			mMapProprtySettingDialogFragment.setDialogListener(this);
			mMapProprtySettingDialogFragment.show(getFragmentManager(),
					MAP_PROPRTY_SETTING);
		}
	}

	@Override
	public void doPositiveClickMapProprtySetting() {
		// Every save from this dialog first sets complete to 0; EditorData2Db returning 0 is
		// treated as success.
		mMapEditorData.setComplete(0);
		Log.d(TAG, "マップ保存");
		Ce2Convert mCe2Convert = new Ce2Convert(1);
		if (mCe2Convert.EditorData2Db(getApplicationContext(), mMapEditorData) == 0){
			Toast.makeText(this, getString(R.string.dialog_save_ok_message), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, getString(R.string.dialog_save_err_message), Toast.LENGTH_LONG).show();
		}
		// editorExit finishes only during the exit flow, so saving from the save icon keeps the
		// editor open, while saving after Back closes it.
		editorExit();
	}
	
	@Override
	public void doNegativeClickMapProprtySetting() {
		// 終了処理中ならエクシットダイアログに戻る
		if (mEditorExit) {
			exitDialog();
		}
	}

	/**
	 * アイテムセレクションダイアログ呼び出し グリッドビュー
	 */
	private void createItemSelectionGridViewDialog(
			MenuListData mMenuListData) {
		ItemSelectionGridViewDialogFragment mItemSelectionGridViewDialogFragment = ItemSelectionGridViewDialogFragment
				.newInstance(mMenuListData);
		if (getFragmentManager().findFragmentByTag(ITEM_SELECTION_GRIDVIEW) == null) {
			mItemSelectionGridViewDialogFragment.setDialogListener(this);
			mItemSelectionGridViewDialogFragment.show(getFragmentManager(),
					ITEM_SELECTION_GRIDVIEW);
		}	
	}

	@Override
	public void doPositiveClickItemSelectionGridView(int mID, Bitmap mBitmap) {
		
		// Picking any item ends the tutorial loop of the previous bounce before startBound makes a
		// new one.
		if(mSelectedItemImageViewobjectAnimator != null){
			mSelectedItemImageViewobjectAnimator.setRepeatCount(0);
			mSelectedItemImageViewobjectAnimator.start();
		}
					
		whichTileID = mID;
		mSelectedItemImageView.setImageBitmap(mBitmap);
		// Any id not listed here is an item to place, which selects FUNCTION_PUT. Insert and
		// delete open the size dialog straight away.
		switch (mID) {
		case MenuListData.CUT:	//切り取り
			mMapEditorTool.CopyCancel(mMapEditorData);
			functionNo = FUNCTION_CUT;
			break;
		case MenuListData.COPY:	//コピー
			mMapEditorTool.CopyCancel(mMapEditorData);
			functionNo = FUNCTION_COPY;
			break;
		case MenuListData.PASTE:	//貼り付け
			// コビーの初期化は無し
			functionNo = FUNCTION_PASTE;
			break;
		case MenuListData.INSERT:	//マップ挿入
			mMapEditorTool.CopyCancel(mMapEditorData);
			functionNo = FUNCTION_INSERT;
			InsertExtracMapMatrixDialog(mID);
			break;
		case MenuListData.DELETE:	//マップ抜去
			mMapEditorTool.CopyCancel(mMapEditorData);
			functionNo = FUNCTION_DELETE;
			InsertExtracMapMatrixDialog(mID);
			break;
		default:
			functionNo = FUNCTION_PUT;
			break;
		}
		
		startBound();
	}

	@Override
	public void doNegativeClickItemSelectionGridView() {
		// 何もしない
	}

	/**
	 * マップ挿入・抜去サイズダイアログ呼び出し
	 */
	private void InsertExtracMapMatrixDialog(int mSelectButtonFlg) {
		// Insert and delete share one dialog class and differ only by tag, which comes back as
		// mTag so that the callback knows which one was asked for. Any other id shows nothing.
		switch (mSelectButtonFlg) {
		case MenuListData.INSERT:
			if (getFragmentManager().findFragmentByTag(INSERT_MAP_MATRIX) == null) {
				InsertExtractMapMatrixDialogFragment mDialogueInserMapFragment = new InsertExtractMapMatrixDialogFragment();
				mDialogueInserMapFragment.setDialogListener(this);
				mDialogueInserMapFragment.show(getFragmentManager(),
						INSERT_MAP_MATRIX);
			}
			break;
		case MenuListData.DELETE:
			if (getFragmentManager().findFragmentByTag(EXTRACT_MAP_MATRIX) == null) {
				InsertExtractMapMatrixDialogFragment mDialogueInserMapFragment = new InsertExtractMapMatrixDialogFragment();
				mDialogueInserMapFragment.setDialogListener(this);
				mDialogueInserMapFragment.show(getFragmentManager(),
						EXTRACT_MAP_MATRIX);
			}
			break;
		}
	}

	/**
	 * マップ挿入・抜去サイズダイアログレシーバー
	 */
	@Override
	public void doPositiveClickInsertExtractMapMatrix(String mTag, int whichButton) {
		// formatCopyList runs before both insert and delete, whatever their outcome.
		mMapEditorTool.formatCopyList();
		
		// Any tag other than INSERT_MAP_MATRIX is handled as delete. Negative results select a
		// message: insert's -1 and -2 share one, delete's -1 and -3 show the first message and -2
		// and -4 the second. Any other value shows nothing.
		if (mTag.equals(INSERT_MAP_MATRIX)) {
			Log.d(TAG, "挿入 " + whichButton);		
			switch(mMapEditorTool.insertMapLength(mMapEditorActivity, mMapEditorData, whichButton)){
			case -1:
				messageDialogShow(getString(R.string.dialog_size_insert_err));
				break;
			case -2:
				messageDialogShow(getString(R.string.dialog_size_insert_err));
				break;
			}
			
		} else {
			Log.d(TAG, "抜去" + whichButton);
			switch(mMapEditorTool.deleteMapLength(mMapEditorActivity, mMapEditorData, whichButton)){
			case -1:
				messageDialogShow(getString(R.string.dialog_size_delete_err1));
				break;
			case -2:
				messageDialogShow(getString(R.string.dialog_size_delete_err2));
				break;
			case -3:
				messageDialogShow(getString(R.string.dialog_size_delete_err1));
				break;
			case -4:
				messageDialogShow(getString(R.string.dialog_size_delete_err2));
				break;
			}			
		}
	}

	@Override
	public void doNegativeClickInsertExtractMapMatrix() {
		Log.d(TAG, "キャンセル");
		// 何もしない
	}

	/**
	 * BGM選択ダイアログ呼び出し
	 */
	@Override
	public void doPositiveClickMapProprtySetting2BgmSelection(int mBgmTitle) {

		// Part of a loop: the property dialog opens BGM selection, and both of its buttons reopen
		// the property dialog, with the choice stored first on a confirm.
		BgmSelectionDialogFragment mBgmSelectionDialogFragment = BgmSelectionDialogFragment
				.newInstance(mGlobals, mBgmTitle);
		if (getFragmentManager().findFragmentByTag(BGM_SELECTION) == null) {
			mBgmSelectionDialogFragment.setDialogListener(this);
			mBgmSelectionDialogFragment.show(getFragmentManager(), BGM_SELECTION);
		}
	}
	
	//BGMを決定で呼ばれる
	@Override
	public void doPositiveClickBgmSelection(int mSelectedBGM) {
		Log.d(TAG, "選択されたBGM " + mSelectedBGM);
		mMapEditorData.setBgmTitle(mSelectedBGM);

		// The property dialog is built from mMapEditorData, so the title is set before it is
		// reopened.
		createMapPropertySettingDialog();
	}
	@Override
	public void doNegativeClickBgmSelection() {
		createMapPropertySettingDialog();
	}
	//BGM変更ゾーン設置時に呼ばれる
	public void dialogueSelectBGM(int mSelectedBGM, int delay,int tilerows, int tilecols ) {
		// The current BGM is passed both as the old value and as the proposed value, so the dialog
		// starts with the two equal.
		BgmSetDialogFragment mBgmSetDialogFragment = BgmSetDialogFragment
				.newInstance(mGlobals, mSelectedBGM,mSelectedBGM, delay,tilerows,tilecols);
		Log.d(TAG, "BGM Touch mSelectedBGM = " + mSelectedBGM);
		if (getFragmentManager().findFragmentByTag(BGM_SET) == null) {
			mBgmSetDialogFragment.setDialogListener(this);
			mBgmSetDialogFragment.show(getFragmentManager(), BGM_SET);
		}
	}
	@Override
	public void doPositiveClickBgmSet(int mOldSelectedBGM, int mSelectedBGM,
			int mSettingtime,int tilerows, int tilecols) {
		// The change-BGM list is indexed by BGM number, and each entry holds time, row and column,
		// with -1 marking an unused entry, so one number belongs to at most one zone. Example: the
		// cell at row 3, column 5 held BGM 2, and BGM 4 is chosen while its zone sits at row 7,
		// column 1. Entry 2 is cleared, row 7, column 1 is redrawn as tile 1, and entry 4 becomes
		// the time, 3 and 5.
		mGlobals.getmBgmManager().stop();
		setFLG_EXECUTION(false);
		// 前のBGM変更ゾーン削除
		// Only when it is the tapped cell's own entry: a new zone leaves the other zones as they are.
		if(mMapEditorData.getChgBgmList().get(mOldSelectedBGM).get(1) == tilerows && mMapEditorData.getChgBgmList().get(mOldSelectedBGM).get(2) == tilecols){
			mMapEditorData.getChgBgmList().get(mOldSelectedBGM).set(0, -1);
			mMapEditorData.getChgBgmList().get(mOldSelectedBGM).set(1, -1);
			mMapEditorData.getChgBgmList().get(mOldSelectedBGM).set(2, -1);
		}
		
		// 前のBGM変更ゾーン表示削除
				if(mMapEditorData.getChgBgmList().get(mSelectedBGM).get(0) != -1 && mMapEditorData.getChgBgmList().get(mSelectedBGM).get(1) != -1){
			// Another zone holding the new number is set back to tile 1. When the tapped zone keeps
			// its own number, its entry was already cleared above, so nothing is redrawn.
			getmCE2Tile().tileChange(mMapEditorData, mMapEditorData.getChgBgmList().get(mSelectedBGM).get(1), mMapEditorData.getChgBgmList().get(mSelectedBGM).get(2), 1);
					
				}
		// The tapped cell takes over the chosen number's entry and is drawn as tile 204, and then
		// saveMapListForUudo is called.
		mMapEditorData.getChgBgmList().get(mSelectedBGM).set(0, mSettingtime);
		mMapEditorData.getChgBgmList().get(mSelectedBGM).set(1, tilerows);
		mMapEditorData.getChgBgmList().get(mSelectedBGM).set(2, tilecols);
		// 切り替えBGMのBGM変更ゾーン設置
		getmCE2Tile().tileChange(mMapEditorData, tilerows, tilecols, 204);
		mMapEditorData.saveMapListForUudo();
		
	}

	@Override
	public void doNegativeClickBgmSet() {
		mGlobals.getmBgmManager().stop();
	}

	/**
	 * メッセージダイアログ呼び出し
	 */
	public void messageDialogShow(String message) {
		MessageDialogFragment mMessageDialogFragment = MessageDialogFragment
				.newInstance(message);
		// While a message dialog is showing, a further message is dropped rather than queued.
		if (getFragmentManager().findFragmentByTag(MESSAGE) == null) {
			mMessageDialogFragment.setDialogListener(this);
			mMessageDialogFragment.show(getFragmentManager(),
					MESSAGE);
		}
	}

	@Override
	public void doPositiveClickMessage() {
		
	}


	/**
	 * 設定アイテムセレクションダイアログ(リニアレイアウト)呼び出し
	 */
	public void dialogueSetItemToBox() {
		ItemSelectionLinearLayoutDialogFragment mItemSelectionLinearLayoutDialogFragment = 
				ItemSelectionLinearLayoutDialogFragment.newInstance(
				new MenuListDataObject(getApplicationContext(), 
				1));
		if (getFragmentManager().findFragmentByTag(ITEM_SET) == null) {
			mItemSelectionLinearLayoutDialogFragment.setDialogListener(this);
			mItemSelectionLinearLayoutDialogFragment.show(getFragmentManager(),
					ITEM_SET);
		}
	}

	/**
	 * アイテムセット・取り出しダイアログに紐づけ
	 */
	@Override
	public void doPositiveClickItemSelection(int mID) {
		Log.d(TAG, "doPositiveClickItemSelection " + mID);
		
		// The lock is released before the checks, so the early return for a refused key also
		// leaves taps enabled.
		setFLG_EXECUTION(false);
		// mID indexes the placed-tile list to give the tile id that is stored in the box.
		int cnt = getmCE2Tile().getmPlacedTileID().get(mID);
		//鍵の連続設置の制限
		if(cnt == 169){
			Log.d(TAG, "鍵だ");
			// checkList's first value is -1 when the id is not found, so a key already in any box
			// or anywhere on the map blocks a second one.
			if(mMapEditorData.checkList(mMapEditorData.getItemInBoxList(), 169)[0] != -1|| mMapEditorData.checkList(mMapEditorData.getTileLayerData(), 169)[0] != -1){
				messageDialogShow(getString(R.string.dialog_itembox_not_set_key));
				return;
			}
		}
		// Each box entry is [tile id, row, column], using the last tapped cell.
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(cnt);
		list.add(tilerows);
		list.add(tilecols);
		@SuppressWarnings("unchecked")
		ArrayList<ArrayList<Integer>> ItemInBoxList=mMapEditorData.getItemInBoxList();
		// Update mode replaces the entry at the stored index and leaves the map tile as it is; a
		// new entry also redraws the tapped cell with the placed tile for whichTileID.
		if(isUpdateItemInBoxFlg()){
			ItemInBoxList.set(getSerchItemInBoxIndex(), list);
			setUpdateItemInBoxFlg(false);
		}else{
			ItemInBoxList.add(list);
			 getmCE2Tile().tileChange(mMapEditorData,
			 tilerows, tilecols,
			 getmCE2Tile().getmPlacedTileID().get(whichTileID));
		}
		mMapEditorData.setItemInBoxList(ItemInBoxList);
		mMapEditorData.saveMapListForUudo();

	}

	@Override
	public void doNegativeClickItemSelection() {
		Log.d(TAG, "doNegativeClickItemSelection");
		// Cancelling ends update mode, so the next box selection adds an entry instead of
		// replacing one.
		setUpdateItemInBoxFlg(false);
	}


	/**
	 * エクシットダイアログ呼び出し
	 */
	private void exitDialog() {
		// Set before the check so that both paths, the confirm dialog and the direct exit, pass
		// editorExit's test.
		mEditorExit = true;
		// With no recorded updates the editor closes at once; otherwise the dialog names the map,
		// unsanitized for display, and offers save, exit without saving, or cancel.
		if (mMapEditorData.getmMapUpdate() > 0) {
			ExitDialogFragment mExitDialogFragment = ExitDialogFragment
					.newInstance(MapEditorData.unsanitizing(mMapEditorData.getName()) + " への" + getString(R.string.dialog_edit_finish));
			if (getFragmentManager().findFragmentByTag(EXIT_CONF) == null) {
				mExitDialogFragment.setDialogListener(this);
				mExitDialogFragment.show(getFragmentManager(), EXIT_CONF);
			}
		} else {
			editorExit();
		}
	}

	/**
	 * ダイアログ...決定(PositiveButton) ダイアログ表示エクシットダイアログ
	 */
	@Override
	public void doPositiveClickExit() {
			// Save goes through the property dialog: its confirm saves and, with mEditorExit still
			// set, finishes, and its cancel returns to this exit dialog.
			createMapPropertySettingDialog();
	}

	/**
	 * ダイアログ...その他(NeutralButton) 保存せずエクシットのみ行う
	 */
	@Override
	public void doNeutralClickExit() {
		editorExit();
	}

	/**
	 * ダイアログ...キャンセル(NegativeButton)ダイアログ表示、 エクシットダイアログ
	 */
	@Override
	public void doNegativeClickExit() {
		mEditorExit = false;
	}
	@Override
	public void doPositiveClickHelp() {
						
	}
	/**
	 * エディター終了
	 */
	private void editorExit() {
		// Every save and exit path ends here; outside the exit flow it does nothing.
		if (mEditorExit) {
			// アクティビティを破棄
			finish();

		}
	}

	/**
	 * スピードセッティングダイアログ呼び出し
	 */
	private void createSpeedSettingDialog() {
		// The dialog starts from the map's current animation speed.
		SpeedSettingDialogFragment mSpeedSettingDialogFragment = SpeedSettingDialogFragment
		.newInstance(mMapEditorData.getAnimationSpeed());
		if (getFragmentManager().findFragmentByTag(ACTION_SPEED_SET) == null) {
			mSpeedSettingDialogFragment.setDialogListener(this);
			mSpeedSettingDialogFragment.show(getFragmentManager(),
					ACTION_SPEED_SET);
		}
	}
	/**
	 * アニメーション速度設定を適用後テストプレイ
	 */
	@Override
	public void doPositiveClickSpeedSetting(int animationSpeed) {
		// The speed is stored on the map before conversion so the exported XML carries it.
		// mTestPlay is not cleared here; onActivityResult clears it.
		mMapEditorData.setAnimationSpeed(animationSpeed);
		Ce2Convert mConvert = new Ce2Convert(1);
		String mMapXML = mConvert.CE2MapData2XML(mConvert.EditorData2CE2MapData(mMapEditorData), true, -1);
		CommonLib.playGame(this, 2, 3, 0, mMapXML);
	}
	
	@Override
	public void doNegativeClickSpeedSetting() {
		mTestPlay = false;
	}
	@Override
	public void doNeutralClickSpeedSetting() {
		mTestPlay = false;
	}
	
	/**
	 * テストプレイ
	 */
	private void playMap() {
		// Guarded by mTestPlay, so repeated taps run at most one check and open at most one
		// dialog.
		if(!mTestPlay){
			mTestPlay = true;
		int[] result = null;
		// スタート地点の確認
		result = mMapEditorData.mapDataFind(61);
		// A sum of zero from mapDataFind's two values counts as not found. Each failed check
		// clears mTestPlay before showing its message, so the icon can be tapped again.
		if (result[0] + result[1] == 0) {
			mTestPlay = false;
			messageDialogShow(mMapEditorActivity.getString(R.string.err_necessary_item_start));
		}else{
			// ワープ入口があればワープ出口も必要
			result = mMapEditorData.mapDataFind(69);
			if (result[0] + result[1] != 0) {
				result = mMapEditorData.mapDataFind(71);
				if (result[0] + result[1] == 0) {
					mTestPlay = false;
					messageDialogShow(mMapEditorActivity.getString(R.string.err_necessary_item_warpout));
					return;
				}
			}
			
				// The speed dialog opens only when both checks pass; the game starts from its
				// confirm.
				createSpeedSettingDialog();
			
		}		
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity clears the test-play guard, whatever its request or result code.
		mTestPlay=false;
	}

	// ----------------以下アクセサ
	/**
	 * @return updateItemInBoxFlg
	 */
	public boolean isUpdateItemInBoxFlg() {
		return updateItemInBoxFlg;
	}

	/**
	 * @param updateItemInBoxFlg セットする updateItemInBoxFlg
	 */
	public void setUpdateItemInBoxFlg(boolean updateItemInBoxFlg) {
		this.updateItemInBoxFlg = updateItemInBoxFlg;
	}

	/** 
	 * @return serchItemInBoxIndex
	 */
	public int getSerchItemInBoxIndex() {
		// Index into the item-box list that update mode overwrites.
		return serchItemInBoxIndex;
	}

	/** 
	 * @param serchItemInBoxIndex セットする serchItemInBoxIndex
	 */
	public void setSerchItemInBoxIndex(int serchItemInBoxIndex) {
		this.serchItemInBoxIndex = serchItemInBoxIndex;
	}

	public boolean isFLG_EXECUTION() {
		return FLG_EXECUTION;
	}

	public void setFLG_EXECUTION(boolean fLG_EXECUTION) {
		FLG_EXECUTION = fLG_EXECUTION;
	}

	/**
	 * The tile set created in onCreate from the app resources; every tile redraw in this activity
	 * goes through it.
	 */
	public CE2Tile getmCE2Tile() {
		return mCE2Tile;
	}

	public void setmCE2Tile(CE2Tile mCE2Tile) {
		this.mCE2Tile = mCE2Tile;
	}

	
}
