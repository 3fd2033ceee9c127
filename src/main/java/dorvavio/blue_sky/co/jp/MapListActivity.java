/*
 * Shows the maps saved in the local database as a paged list and lets the user preview, open,
 * play, upload, delete or create a map. The list adapter loads the first page as soon as it is
 * constructed. Scrolling to the bottom starts a background load of the next page. visibleItemCount
 * tracks how many rows are loaded and MAX_COUNT holds the total. viewPosition remembers the list
 * position of the last clicked row, and the open, play, upload and delete buttons all act on that
 * row. On resume, the last insert row id saved in onCreate and onPause is compared with the
 * database, so a new map is inserted at the top of the list or the map opened in the editor is
 * refreshed in place.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.gm2lib.CE2MapData;
import jp.co.renravia.gm2lib.CE2MapDataDao;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.CommonLib;
import jp.co.renravia.gm2lib.Convert;
import jp.co.renravia.gm2lib.DatebaseHelper;
import jp.co.renravia.gm2lib.MapEditorData;
import jp.co.renravia.dorvavio.dialog.CreateMapDialogFragment;
import jp.co.renravia.dorvavio.dialog.CreateMapDialogListener;
import jp.co.renravia.dorvavio.dialog.DeleteMapDialogFragment;
import jp.co.renravia.dorvavio.dialog.DeleteMapDialogListener;
import jp.co.renravia.dorvavio.dialog.MessageDialogFragment;
import jp.co.renravia.dorvavio.dialog.MessageDialogListener;
import jp.co.renravia.dorvavio.dialog.ResultUploadMapDialogFragment;
import jp.co.renravia.dorvavio.dialog.UploadMapDialogFragment;
import jp.co.renravia.dorvavio.dialog.UploadMapDialogListener;

import org.apache.http.Header;

/**
 *マップのリストを表示するアクティビティ
 */
public class MapListActivity extends BaseGameActivity implements CreateMapDialogListener, UploadMapDialogListener,
								 DeleteMapDialogListener, MessageDialogListener, IOnFocusListenable {

  private String TAG = "MapListActivity";	

  //ダイアログのタグ
  private static final String CREATE_MAP = "create_map";
  private static final String UPLOAD_MAP = "upload_map";
  private static final String DELETE_MAP = "delete_map";
  private static final String RESULT_UPLOAD_MAP = "result_upload_map";
  private static final String ID = "ID";
  /**
   * One tag is shared by every message dialog, so a second message that arrives while one is still
   * showing is dropped.
   */
  private static final String MESSAGE = "message";
  
  /**
   * Kept in a field so onWindowFocusChanged can pass focus changes on to the dialog; it stays null
   * until createMap first runs.
   */
  private CreateMapDialogFragment mCreateMapDialogFragment;
  private Button createMapButton;
  /**
   * Overwritten by playMap and doPositiveClickUploadMap, and holds whichever map was loaded last.
   */
  private MapEditorData mMapEditorData;
  private LinearLayout mImageMapLinearLayout;
  private ImageView mMapImageView;
  private Button mOpenButton;
  private Button mPlayButton;
  private Button mUpLoadButton;
  private Button mDeleteButton;
  /**
   * Because of the header row, list position p shows element p-1 of list, and getItemAtPosition(0)
   * returns the header's null data.
   */
  private ListView pListView;
  /**
   * Snapshot of the last insert row id, taken in onCreate and onPause; onResume reads a larger
   * value as a newly created map.
   */
  private int mMapRow;
	

  private ListFlagAdapter mListFlagAdapter;
  /**
   * リストに読み込んだ件数
   */
  private int visibleItemCount;
  /**
   * マップの総件数
   */
  private int MAX_COUNT;
  /**
   * 現在のビューポジションを保持する
   */
  private int viewPosition;
  /**
   * リストから選んだID保管
   */
  private long viewId = 0;
  /**
   * 一度に取得する件数
   */
  private int LIMIT = 10;
  /**
   * 追加読み込み用のタスク
   */
  private AsyncTask<Long, Void, List<CE2MapData>> mTask;
  /**
   * マップのリスト
   */
  public List<CE2MapData> result;
  /**
   * Raw database rows of the page loaded by getListViewData, before they are converted to
   * MapDataList.
   */
  List<CE2MapData> mapNameList;
  /**
   * Backing data of the adapter. getListViewData replaces it, page loads append to it,
   * InsertListdata adds to its front, and the delete callback removes from it.
   */
  private List<MapDataList> list;
  /**
   * リスト用のフッタ
   */
  private View mFooter;
  /**
   *開いているマップのID
   */
  private int mOpenMapId;

	//アドコントローラ
	public AdController mAdController;

	//グローバル
	private Globals mGlobals;

	//シェアードプリファレンス
	private MyPreference mMyPreference;

  /**
   * Result of CommonLib.playGame, or -2 when playMap refuses to start. A value of -1 makes
   * onActivityResult show a boot error and makes the message dialog's positive button open a view
   * intent for the game package.
   */
  private int mIntentResult;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // setContentView must run before any findViewById. The header and footer are added before
    // setAdapter so the ListView wraps the adapter together with them.
    super.onCreate(savedInstanceState);

	  // The application object supplies the language flag that decides which concept text each row
	  // uses.
	  mGlobals = ((Globals)this.getApplication());

	  mMyPreference = new MyPreference(getApplicationContext());

      //音量キーで音楽の音量を調整する
      setVolumeControlStream(AudioManager.STREAM_MUSIC);

      //スクリーンオン
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

      setContentView(R.layout.maplist);

	  //アドコントローラ
	  mAdController = new AdController(getString(R.string.ad_unit_id), findViewById(R.id.adMobView), 
					   getApplicationContext(), null, null);

	  //マップが増えたか判定するために最後の行IDを保持する
	  DatebaseHelper pDataBaseHelper = new DatebaseHelper(this);
	  // Taken here so that a map created later can be detected by a larger row id in onResume.
	  SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
	  CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(this);
	  mMapRow = pCE2MapDataDao.getLastInsertRowId(db);
	  db.close();

      /**
       * マップの画像ビュー
       */
	  mImageMapLinearLayout = (LinearLayout)findViewById(R.id.ImageMapLinearLayout);
	  mMapImageView = (ImageView)findViewById(R.id.mapImageView);
		
      /**
       * マップのオープンボタン
       */
	  mOpenButton = (Button)findViewById(R.id.open_button);
	  mOpenButton.setOnClickListener(new View.OnClickListener(){
			  
							  @Override
							  public void onClick(View v) {

								  Log.d(TAG,"マップを開く " + pListView.getCount() + viewPosition);
								  // getCount includes the header and, while attached, the footer.
								  // With viewPosition still 0 the header's null data is returned,
								  // and the null check below opens nothing.
								  if (pListView.getCount() >= 2) { //リスト「上」と作成ボタン分を減算する
									  MapDataList mMapDataList = (MapDataList) pListView.getItemAtPosition(viewPosition);
									  if (mMapDataList != null) {
										  // Ids are kept as strings in MapDataList and parsed back
										  // for the database calls.
										  openMap(Integer.parseInt(mMapDataList.getId()));
									  }
								  }
							  }

						  });

      /**
       * マップのプレイボタン
       */
	  mPlayButton = (Button)findViewById(R.id.play_button);
	  // Plays the row at viewPosition; playMap checks the required pieces before launching.
	  mPlayButton.setOnClickListener(new View.OnClickListener(){

							  @Override
							  public void onClick(View v) {

								  playMap();

							  }

						  });

      /**
       * マップのアップロードボタン
       */
	  mUpLoadButton = (Button)findViewById(R.id.upload_button);
	  // Uploads the row at viewPosition, but only after sign-in.
	  mUpLoadButton.setOnClickListener(new View.OnClickListener(){

							   @Override
							   public void onClick(View v) {

								   uploadMap();
							   }
						       
						   });

      /**
       * マップの削除ボタン
       */
	  mDeleteButton = (Button)findViewById(R.id.delete_button);
	  // Passes the current selection, which the delete dialog then carries back to
	  // doPositiveClickDeleteMap.
	  mDeleteButton.setOnClickListener(new View.OnClickListener(){
					       
							   @Override
							   public void onClick(View v) {

								   deleteMap(viewPosition);
							   }
						       
						   });

      /**
       * マップのリスト
       */
	  pListView = (ListView)findViewById(R.id.listView1);
	  // The header takes position 0, so list clicks and performItemClick use position 1 for the
	  // first map. Header and footer hold no map, so they are not selectable.
	  pListView.addHeaderView(getLayoutInflater().inflate(R.layout.map_list_header, null), null, false);

      /**
       * マップの作成ボタン
       */
	  createMapButton = (Button)findViewById(R.id.create_map_button);
	  createMapButton.setOnClickListener(new View.OnClickListener() {

											 @Override
											 public void onClick(View v) {

												 createMap();
											 }

										 });

      /**
       * リスト一番下にあるフッタ
       */
      pListView.addFooterView(getFootter(), null, false); 

      // The visibleItemCount parameter shadows the field. The test fires when the last list row,
      // usually the footer, is on screen. Example: with 12 rows in total, first visible 5 and 7
      // visible, 5+7 = 12 and a load starts.
      pListView.setOnScrollListener(new AbsListView.OnScrollListener(){

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

					// 最下部までスクロールされていたら
					if (totalItemCount == firstVisibleItem + visibleItemCount) {
						// 追加読み込み
						additionalReading();
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// 無視
				}
			    });; 

      /**
       * マップのリストアダプター
       */
      mListFlagAdapter = new ListFlagAdapter(this);	
      // The adapter constructor has already filled list synchronously, so the first page is in
      // place when it is attached.
      pListView.setAdapter(mListFlagAdapter);
	
      //単一選択
      pListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		
      //マップのリスト一覧クリック時のイベント
      pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					 @Override
					 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							ListView listView = (ListView) parent;

							//クリックされたアイテムを取得します
							MapDataList mMapDataList = (MapDataList) listView.getItemAtPosition(position);
							//Toast
							View layout = getLayoutInflater().inflate(R.layout.toast_layout_map_concept, null);
							// A map with an empty concept shows no toast, but its preview is still
							// drawn.
							if (!mMapDataList.getConcept().equals("")) {
								TextView conceptTextView = (TextView)layout.findViewById(R.id.text);
								conceptTextView.setText(MapEditorData.unsanitizing(mMapDataList.getConcept()));

								Toast toast = new Toast(getApplicationContext());
								toast.setView(layout);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

							Convert mConvert = new Ce2Convert(1);

							// The preview is built by converting the stored map to XML and then
							// rendering that XML to a bitmap.
							String mapData = mConvert.Db2XML(getApplicationContext(), Integer.parseInt(mMapDataList.getId()), false); 
							mMapImageView.setImageBitmap(mConvert.getMapImageBitmap(getApplicationContext(), mapData));

							mImageMapLinearLayout.setBackgroundResource(mMapDataList.getBackground());

							//選択状態に
							view.setSelected(true);
							//リスナーデータ
							viewId  = id;

							// Stored with the header offset included, so the buttons later call
							// getItemAtPosition with this same value.
							viewPosition = position;
							Log.d(TAG,"LISTがクリックされた position = " + viewPosition);

						}
					});

		    if (mListFlagAdapter.getCount() > 0) {
		    	// Runs only when the first page has at least one map, so the preview starts on the
		    	// top map.
		    	pListView.performItemClick(pListView, 1, 1);
		    }
  }

  /**
   * マップを公開
   */
  private void uploadMap() {
	  MapDataList mMapDataList = (MapDataList) pListView.getItemAtPosition(viewPosition);
	  if (mMapDataList != null) {
		  // When not signed in, sign-in is started and no dialog appears. onSignInSucceeded is
		  // empty, so the user has to press upload again afterwards.
		  if (!isSignedIn()) {
			  //ログインしていない
			  beginUserInitiatedSignIn();
		  } else {

			  createUploadMapDialog(mMapDataList);

		  }

	  }
  }

  /**
   * マップを削除
   */
  private void deleteMap(int pPosition) {

	  Log.d(TAG,"GETCOUNT " + pListView.getCount() + pPosition);
	  // The same guard as the open button: the header and footer alone already count for 2.
	  if (pListView.getCount() >= 2) {
	  	//リスト「上」と作成ボタン分を減算する

		  MapDataList mMapDataList = (MapDataList) pListView.getItemAtPosition(pPosition);
		  if (mMapDataList != null) {
			  // createDeleteMapDialog first reloads MAX_COUNT from the database, so the decrement
			  // after confirmation starts from the real total.
			  createDeleteMapDialog(mMapDataList);
		  }
	  }
  }

  /**
   * マップをプレイ
   */
  private void playMap() {
	  MapDataList mMapDataList = (MapDataList) pListView.getItemAtPosition(viewPosition);
	  if (mMapDataList != null) {

		  Convert mConvert = new Ce2Convert(1);
	  
		  mMapEditorData = mConvert.Db2EditorData(getApplicationContext(),
												  Integer.parseInt(mMapDataList.getId()), false); 

		  //Start0が設置されている場合のみ、ゲームを開始できる
		  int[] result = mMapEditorData.mapDataFind(61);
		  // mapDataFind returns two values, and a sum of 0 is read as the piece being absent. In
		  // that case nothing is launched and the message dialog explains why.
		  if (result[0] + result[1] == 0) {
			  mIntentResult = -2;
			  messageDialogShow(getString(R.string.err_necessary_item_start));
		  } else {
				 
			  //Warpin0が設置されている場合で、かつWarpout0が設置されていない場合ゲームを開始できない
			  result = mMapEditorData.mapDataFind(69);
			  // The second check only applies when the first piece is present, and then it also
			  // requires the matching piece.
			  if (result[0] + result[1] != 0) {
				  result = mMapEditorData.mapDataFind(71);
				  if (result[0] + result[1] == 0) {
					  mIntentResult = -2;
					  messageDialogShow(getString(R.string.err_necessary_item_warpout));
					  return;
				  }

			  }

		  String mapXML = mConvert.Db2XML(getBaseContext(), Integer.parseInt(mMapDataList.getId()), true); 
		  // The launch result is kept for onActivityResult and doPositiveClickMessage, which treat
		  // -1 as a failed start.
		  mIntentResult = CommonLib.playGame(this, 2, 3, Integer.parseInt(mMapDataList.getId()), mapXML);
		  }
	  }
  }

  /**
   * アクティビティの戻り値をもらう
   * @param requestCode 
   * @param result
   * @param data
   */
  @Override
  protected void onActivityResult(int requestCode, int result, Intent data) {
	  super.onActivityResult(requestCode, result, data);

	  Log.d(TAG,"onActivityResult");

	  // A failed launch is reported first, whatever requestCode or data came back.
	  if (mIntentResult == -1) {
		  messageDialogShow(getString(R.string.ce2booterror));
	  } else {

		  //ブランクデータが返ってこない用受け取り方法
		  if (data != null) {
			  Bundle bunde = data.getExtras();

			  switch(requestCode){
			  case CommonLib.REQUEST_PLAY :
				  switch(result){
				  case RESULT_OK:

					  String str = bunde.getString("key.StringData");
					  // The played map is found by the database id returned from the game, not by
					  // the current selection.
					  int dbid = bunde.getInt("key.dbid");

					  Log.d(TAG,"結果 " + str);
					  Log.d(TAG,"dbid " + dbid);
					  
					  Convert mConvert = new Ce2Convert(1);
					  MapEditorData mMapEditorData = mConvert.Db2EditorData(getBaseContext(), dbid, false);

					  //完成状態にする
					  mMapEditorData.setComplete(1);
					  // Writing the complete flag back is what lets doPositiveClickUploadMap
					  // accept the map, since it refuses any map whose complete value is 0.
					  mConvert.EditorData2Db(getBaseContext(), mMapEditorData);

					  break;
				  }
			    
				  break;
			
			  }
		  }
      
	  }
  }

  //共通したメッセージダイアログを開く
  public void messageDialogShow(String pMessage) {
		
	  // A new fragment is built on every call, but it is only shown when no dialog with the same
	  // tag is already attached.
	  MessageDialogFragment mMessageDialogFragment = MessageDialogFragment.newInstance(pMessage);
	  if (getFragmentManager().findFragmentByTag(MESSAGE) == null) {
		mMessageDialogFragment.setDialogListener(this);
		mMessageDialogFragment.show(getFragmentManager(), MESSAGE);
	  }
  }

  //共通したメッセージダイアログが押されたときの処理
  @Override
  public void doPositiveClickMessage() {

	  // Only a failed launch (-1) leads anywhere; the -2 "missing piece" messages just close.
	  if (mIntentResult == -1) {

			Uri uri = Uri.parse("market://details?id=" + CommonLib.GAME_PACKAGE);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			
	  }

  }
    
  /**
   * リストの追加読み込みを行う
   */
  private void additionalReading() {

	  // Once every row is loaded, the footer is removed. getFootter returns the single cached
	  // view, so it is the same instance that was added.
	  if (visibleItemCount >= MAX_COUNT) {

		  Log.d(TAG, "visibleItemCount " + visibleItemCount + " >= MAX_COUNT " + MAX_COUNT);

		  pListView.removeFooterView(getFootter());

	  } else if (mTask == null || mTask.getStatus() != AsyncTask.Status.RUNNING) {
		  mTask = new AsyncTask<Long, Void, List<CE2MapData>>() {
				  @Override
				  protected List<CE2MapData> doInBackground(Long ... voids) {
					  // The public result field is reset and then reused as the return value, so
					  // it also holds the latest page.
					  result = null;
					  try {
						  //読み込み
						  DatebaseHelper pDataBaseHelper = new DatebaseHelper(getBaseContext());
						  SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
						  CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(getBaseContext());
						  // visibleItemCount is read on the worker thread as the starting point;
						  // after one page of 10 this call is selectListView(db, 10, LIMIT=10).
						  result = pCE2MapDataDao.selectListView(db, visibleItemCount, LIMIT); 
						  db.close();
						  Log.d(TAG, "visibleItemCount = " + visibleItemCount);

					  } catch (Exception e) {
						  e.printStackTrace();
					  }
					  return result;
				  }
      
				  @Override
				  protected void onPostExecute(List<CE2MapData> result) {
					  // This runs on the UI thread, so list and visibleItemCount are changed only
					  // there before the adapter is notified.
					  addListdata(result);

					  mListFlagAdapter.notifyDataSetChanged();
				  }

				  private void addListdata(List<CE2MapData> result) {

					  if (result != null) {
						  for (int i=0; i<result.size(); i++) {

							  // Every row gets the same placeholder image, decoded again for each
							  // row.
							  Bitmap bmp = BitmapFactory.decodeResource(getBaseContext().getResources(),
																		R.drawable.ce2);	

							  //言語
							  String concept;
							  if (mGlobals.ismJapanese()) {
								  concept = result.get(i).getConceptJapanese();
							  } else {
								  concept = result.get(i).getConceptEnglish();
							  }

							  //背景
							  int background = getResources().getIdentifier(
																			"play_back_00" + result.get(i).getBackground(), 
																			"drawable", getPackageName());

							  //名前を変換する
							  Ce2Convert mCe2Convert = new Ce2Convert(0);

							  list.add(new MapDataList(bmp, String.valueOf(result.get(i).getId()),
													   mCe2Convert.convertUnsanitize(result.get(i).getName()), concept, background));

							  // Counted per appended row, so the next load starts right after this
							  // page.
							  visibleItemCount++;

						  }
					  }

				  }
			  }.execute(Math.abs(new Random( System.currentTimeMillis() ).nextLong() % 3000L));
	  }
  }

  /**
   * リストにデータを読み込む
   * @param context
   * @param pLimit 読み込む件数
   */
  private void getListViewData(Context context, long pLimit) {

	  // A limit of 0 falls back to LIMIT.
	  if (pLimit == 0) {
		  pLimit = LIMIT;
	  }

      // The list is replaced rather than appended to. Callers must therefore have reset
      // visibleItemCount to the matching start: 0 by default for the constructor, 0 explicitly for
      // restore.
      list = new ArrayList<MapDataList>();

      DatebaseHelper pDataBaseHelper = new DatebaseHelper(context);
      SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
      CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(context);
      // The total row count is what additionalReading compares against to decide when loading has
      // finished.
      MAX_COUNT = (int)pCE2MapDataDao.selectCount(db); 

      mapNameList = pCE2MapDataDao.selectListView(db, visibleItemCount, (int) pLimit); 
      db.close();

      //読み込んだ件数をカウント
      visibleItemCount = mapNameList.size();
				
      for (int i=0; i<mapNameList.size(); i++) {

		  Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
		  											R.drawable.ce2);	

		  //言語
		  String concept;
		  if (mGlobals.ismJapanese()) {
			  concept = mapNameList.get(i).getConceptJapanese();
		  } else {
			  concept = mapNameList.get(i).getConceptEnglish();
		  }

		  int background = getResources().getIdentifier(
														"play_back_00" + mapNameList.get(i).getBackground(), 
														"drawable", getPackageName());

		  //名前を変換する
		  Ce2Convert mCe2Convert = new Ce2Convert(0);

		  list.add(new MapDataList(bmp, String.valueOf(mapNameList.get(i).getId()),
								   mCe2Convert.convertUnsanitize(mapNameList.get(i).getName()),
								   concept, background));

	}
	
}

  /**
   * フッタを取得する
   * @return 一番下のフッタ
   */
  private View getFootter() {

	  // Created lazily once, so add and remove always refer to the same footer view.
	  if (mFooter == null) {
		  mFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
	  }
	  return mFooter;
  }

  @Override
  public void onResume() {
    super.onResume();

    Log.d(TAG,"onResume");

    //アドコントローラ
    mAdController.onResume();

    //マップが増えたか、開いていたマップが変わったかを確認する
    DatebaseHelper pDataBaseHelper = new DatebaseHelper(this);

    SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
    CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(this);
    // A row id larger than the snapshot means a map was inserted while this screen was paused.
    int count = pCE2MapDataDao.getLastInsertRowId(db);

    if (count > mMapRow) {
		mMapRow = count;
		Log.d(TAG,"マップが増えてる");

		// Only the row with the newest id is fetched and put at the top, and then position 1 is
		// clicked so that it is previewed.
		CE2MapData newCE2MapData = pCE2MapDataDao.selectById(mMapRow, db);
		InsertListdata(newCE2MapData);
      
		mListFlagAdapter.notifyDataSetChanged();
	
		pListView.performItemClick(pListView, 1, 1);

    } else if (mOpenMapId != 0) {
		
		Log.d(TAG,"開いていたデータ " + MAX_COUNT + " mOpenMapId = " + mOpenMapId + " viewPostion = " + viewPosition);
	    
		CE2MapData moto = pCE2MapDataDao.selectById(mOpenMapId, db);
		Log.d(TAG,moto.getName());
		  
		Convert mConvert = new Ce2Convert(1);
		String mapData = mConvert.Db2XML(getApplicationContext(), mOpenMapId, false); 
		mMapImageView.setImageBitmap(mConvert.getMapImageBitmap(getApplicationContext(), mapData));

		// Linear search for the opened map's index in list.
		int atta = -1;
		for (int i=0; i<list.size(); i++) {
			Log.d(TAG,"これは " + list.get(i).getId());
			if (Integer.valueOf(list.get(i).getId()).intValue() == mOpenMapId) {
				atta = i;
				Log.d(TAG,"あった " + atta);
				break;

			}
		}
			
		int background = getResources().getIdentifier(
													  "play_back_00" + moto.getBackground(), 
													  "drawable", getPackageName());
		
		// The row keeps its existing image; only the id, name, concept and background are rebuilt
		// from the database.
		list.set(atta, new MapDataList(list.get(atta).getImage(), String.valueOf(moto.getId()),
												   new Ce2Convert(0).convertUnsanitize(moto.getName()), mGlobals.ismJapanese() ? moto.getConceptJapanese() : moto.getConceptEnglish(), background));
		
		mImageMapLinearLayout.setBackgroundResource(background);
				
		mListFlagAdapter.notifyDataSetChanged();

    }

	// The helper is closed here as well because this method keeps the database open across both
	// branches.
	db.close();
	pDataBaseHelper.close();
		
  }

  /**
   * マップ名のデータをリストの先頭に追加する
   * @param result 追加するマップデータ
   */
  private void InsertListdata(CE2MapData result) {
	  if (result != null) {

		  Bitmap bmp = BitmapFactory.decodeResource(getBaseContext().getResources(),
													R.drawable.ce2);	

		  //言語
  		  String concept;
		  if (mGlobals.ismJapanese()) {
			  concept = result.getConceptJapanese();
  		  } else {
			  concept = result.getConceptEnglish();
  		  }

		  //背景
		  int background = getResources().getIdentifier(
														"play_back_00" + result.getBackground(), 
														"drawable", getPackageName());
			
		  // Index 0 of list is list position 1, right below the header.
		  list.add(0, new MapDataList(bmp, String.valueOf(result.getId()),
		  							  new Ce2Convert(0).convertUnsanitize(result.getName()), concept, background));

		  // Both counters grow by one so the loaded count and the total stay in step with the
		  // inserted row.
		  visibleItemCount++;
		  MAX_COUNT++;

	  }
  }

  @Override
  protected void onPause() {
    super.onPause();

    //アドコントローラ
    mAdController.onPause();

    //マップが増えたか判定するために最後の行IDを保持する
    DatebaseHelper pDataBaseHelper = new DatebaseHelper(this);
    SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
    CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(this);
    // Refreshing the snapshot on pause means onResume only reacts to maps added while this screen
    // was away, for example in the editor.
    mMapRow = pCE2MapDataDao.getLastInsertRowId(db);

	db.close();

  }

  
  @Override
  protected void onDestroy() {
      super.onDestroy();

      //アドコントローラ
      mAdController.onPause();

  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {

	  super.onSaveInstanceState(outState);

	  //選択状態の保存
	  outState.putInt("view_position", viewPosition);
	  outState.putLong("view_id", viewId);
	  
	  outState.putInt("MAX_COUNT", MAX_COUNT);
	  
  }

  @Override
  protected void  onRestoreInstanceState(Bundle savedInstanceState) {
	  super.onRestoreInstanceState(savedInstanceState);
	  
	  Log.d(TAG,"onRestoreInstanceState");
	  
  	  // Reset so that getListViewData reads from the start again.
  	  visibleItemCount = 0;

 	  viewPosition = savedInstanceState.getInt("view_position");
	  // Position 0 is the header, meaning nothing was selected, so no reload or click is done.
	  if (viewPosition != 0) {
		  viewId = savedInstanceState.getLong("view_id", viewId);
		  // viewPosition is used as the row count because position p needs p-1 rows plus one more;
		  // loading p rows always covers it.
		  getListViewData(getBaseContext(), viewPosition);
		  Log.d(TAG, "復帰 " + list.size() + " " + viewPosition + " " + viewId);
		  pListView.performItemClick(pListView, viewPosition, viewId);
	  }

  }
  
  /**
   * マップの作成ダイアログを出す
   */
  private void createMap() {

	  // The fragment is stored even when a dialog with that tag already exists and this one is not
	  // shown.
	  mCreateMapDialogFragment = CreateMapDialogFragment.newInstance();
	  if (getFragmentManager().findFragmentByTag(CREATE_MAP) == null) {
		  mCreateMapDialogFragment.setDialogListener(this);
		  mCreateMapDialogFragment.show(getFragmentManager(), CREATE_MAP);
	  }
  }

  @Override
  public void doPositiveClickCreateMap(int pRow, int pCol) {
	  
    Intent i = new Intent(this, MapEditorActivity.class);
    i.putExtra("rows", pRow);
    i.putExtra("cols", pCol);

    startActivity(i);

    //開いていたマップのID
    mOpenMapId = 0;

  }

  /**
   * マップを開く
   */
  private void openMap(int pId) {

    //開いていたマップのID
    mOpenMapId = pId;

    Intent i = new Intent(this, MapEditorActivity.class);
    i.putExtra("id", pId);
    startActivity(i);
	  
  }

  @Override
  public void doNegativeClickCreateMap() {
  }


  /**
   * マップの公開ダイアログを出す
   * @param pMapDataList マップデータ
   */
  private void createUploadMapDialog(MapDataList pMapDataList) {

	  UploadMapDialogFragment mUploadMapDialogFragment 
		  = UploadMapDialogFragment.newInstance(pMapDataList); 

	  if (getFragmentManager().findFragmentByTag(UPLOAD_MAP) == null) {
		  mUploadMapDialogFragment.setDialogListener(this);
		  mUploadMapDialogFragment.show(getFragmentManager(), UPLOAD_MAP);
	  }

  }

  /**
   * マップのアップロードのダイアログの戻り値
   * @param pMapDataList マップデータ
   */
  @Override
  public void doPositiveClickUploadMap(MapDataList pMapDataList) {

	  Convert mConvert = new Ce2Convert(1);
  
	  mMapEditorData = mConvert.Db2EditorData(getApplicationContext(),
											  Integer.parseInt(pMapDataList.getId()), false); 
	  // Only maps marked complete, which happens after a successful play result, can be uploaded;
	  // otherwise an error dialog is shown.
	  if (mMapEditorData.getComplete() == 0) {
		  createResultUploadMapDialog(getString(R.string.err_upload));

	  } else {

		  //プレイヤーID
		  Player mPlayer = Games.Players.getCurrentPlayer(getApiClient());
		  mMapEditorData.setPlayerId(mPlayer.getPlayerId());

		  //オーナー
		  mMapEditorData.setAuthor(mPlayer.getDisplayName());

		  //XML変換
		  CE2MapData mCE2MapData = mConvert.EditorData2CE2MapData(mMapEditorData);
		  int x_max_of_max = mCE2MapData.getWidth();
		  int y_max_of_max = mCE2MapData.getHeight();

		  //全音オブジェクトXML
		  Ce2Convert mCe2Convert = new Ce2Convert(1);
		  // The combined object XML is built from the map's own width and height and stored on the
		  // record before it is sent.
		  String object_group0 = mCe2Convert.createObject0XML(
															  mCE2MapData, 
															  true, 
															  -1, 
															  x_max_of_max, 
															  y_max_of_max);
      
		  //全音オブジェクトをセットする
		  mCE2MapData.setObject_group0(object_group0);
			
		  //非同期処理
		  AsyncHttpClient client = new AsyncHttpClient();

		  int dark = 0;
		  // The darkness flag is kept as text and sent as 1 only for the exact string "true";
		  // anything else sends 0.
		  if ((mCE2MapData.getDarkness()).equals("true")) {
			  dark = 1;
		  }

		  RequestParams params = new RequestParams();

		  int animation_speed = mCE2MapData.getAnimationSpeed();
		  Log.d(TAG,"AnimationSpeed " + animation_speed);

		  // Each field of the converted record is sent as one form parameter of the POST.
		  params.put("player_id", mCE2MapData.getPlayerId());
		  params.put("name",mCE2MapData.getName());
		  params.put("concept_japanese",mCE2MapData.getConceptJapanese());
		  params.put("concept_english",mCE2MapData.getConceptEnglish());
		  params.put("author",mCE2MapData.getAuthor());
		  params.put("width",mCE2MapData.getWidth());
		  params.put("height",mCE2MapData.getHeight());
		  params.put("animation_speed",mCE2MapData.getAnimationSpeed());
		  params.put("initial_music",mCE2MapData.getInitial_music());
		  params.put("background",mCE2MapData.getBackground());
		  params.put("darkness",dark);
		  params.put("complete", mCE2MapData.getComplete());
		  params.put("layer_data0", mCE2MapData.getLayer_data0());
		  params.put("layer_data1", mCE2MapData.getLayer_data1());
		  params.put("layer_data2", mCE2MapData.getLayer_data2());
		  params.put("layer_data3", mCE2MapData.getLayer_data3());
		  params.put("layer_data4", mCE2MapData.getLayer_data4());
		  params.put("object_group0", mCE2MapData.getObject_group0());

		  // The request runs asynchronously. The method returns at once, and the result dialog
		  // appears only from one of these callbacks.
		  client.post(mCe2Convert.getUploadUrl(), params,
					  new AsyncHttpResponseHandler() {

						  @Override
						  public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
							  Log.d(TAG,"onFailure");
							  createResultUploadMapDialog(getString(R.string.dialog_ul_err_message));

						  }

						  @Override
						  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							  Log.d(TAG,"onSuccess");

							  try {
								  String result = new String(responseBody, "UTF-8");

								  Log.d(TAG,result);

								  // An "OK" or an empty body counts as success, "NG" gives the
								  // upload error string, and any other body gives a fixed English
								  // message.
								  if (result.equals("OK") || result.equals("")) {
									  createResultUploadMapDialog(getString(R.string.dialog_ul_ok_message));

								  } else if (result.equals("NG")){
									  createResultUploadMapDialog(getString(R.string.dialog_ul_err_message));

								  } else {
									  createResultUploadMapDialog("Map upload failed...");
								  }

							  } catch (UnsupportedEncodingException e) {
								  e.printStackTrace();
							  }
						  }
					  });

		  Log.d(TAG,"マップアップロード");
	  }
  }

  @Override
  public void doNegativeClickUploadMap() {
  }

  /**
   *マップのアップロード結果ダイアログを出す
   *@param pMessage メッセージ 
   */
  private void createResultUploadMapDialog(String pMessage) {

	  ResultUploadMapDialogFragment mResultUploadMapDialogFragment 
		  = ResultUploadMapDialogFragment.newInstance(pMessage); 

	  // The result dialog gets no listener; it only shows the message.
	  if (getFragmentManager().findFragmentByTag(RESULT_UPLOAD_MAP) == null) {
		  mResultUploadMapDialogFragment.show(getFragmentManager(), RESULT_UPLOAD_MAP);
	  }

  }

  /**
   * マップの削除ダイアログを出す
   * @param pMapDataList マップデータ
   */
  private void createDeleteMapDialog(MapDataList pMapDataList) {

	  //読み込み
	  DatebaseHelper pDataBaseHelper = new DatebaseHelper(this);
	  SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
	  CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(this); 
	  // Reloading the total here means the decrement on confirmation starts from the real database
	  // count.
	  MAX_COUNT = (int)pCE2MapDataDao.selectCount(db); 
	  db.close();

	  DeleteMapDialogFragment mDeleteMapDialogFragment = DeleteMapDialogFragment.newInstance(pMapDataList);
      
	  if (getFragmentManager().findFragmentByTag(DELETE_MAP) == null) {
		  mDeleteMapDialogFragment.setDialogListener(this);
		  mDeleteMapDialogFragment.show(getFragmentManager(), DELETE_MAP);
	  }
  }

  /**
   * リストのデータを削除する
   * @param pMapDataList 削除するマップデータ
   */
  @Override
  public void doPositiveClickDeleteMap(MapDataList pMapDataList) {

	  // Nothing here writes to the database; only the in-memory list, the count, the next page's
	  // offset, the opened map's id and the preview change.
	  MAX_COUNT--;
	  // The offset drops with the removed row so that the next page load does not skip a row.
	  visibleItemCount--;
	  if (Integer.parseInt(pMapDataList.getId()) == mOpenMapId) {
		  mOpenMapId = 0;
	  }
	  list.remove(pMapDataList);

	  mListFlagAdapter.notifyDataSetChanged();

	  // The preview is cleared first and then filled again by the click below when maps remain.
	  mMapImageView.setImageBitmap(null);
	  mImageMapLinearLayout.setBackgroundResource(0);
  
	  if (MAX_COUNT > 0) {
		  View data = pListView.getChildAt(0);
		  // getChildAt(0) is null when no row views are laid out, and in that case nothing is
		  // selected.
		  if (data != null) {
			  int childId = data.getId();
			  Log.d(TAG,"一番上 " + childId);
			  // Position 1 is the top map below the header; the child view's id is passed only as
			  // the click's id.
			  pListView.performItemClick(pListView, 1, childId);
		  }
	  }
  }

  @Override
  public void doNegativeClickDeleteMap() {
  }

  /**
   * Bridges list to the ListView. Building it loads the first page, so it must be created after
   * mGlobals is set.
   */
  class ListFlagAdapter extends BaseAdapter {

	  private Context context;

	  public ListFlagAdapter(Context context) {
		  // adapterに渡されたコンテキストを保持
		  this.context = context;
		  //初期データを読み込む
		  getListViewData(context, LIMIT);
	  }

	  @Override
	  public int getCount() {
		  // Counts only maps; the ListView adds the header and footer around these rows itself.
		  return list.size();
	  }
		
	  @Override
	  public Object getItem(int position) {
		  return list.get(position);
	  }
		
	  @Override
	  public long getItemId(int position) {
		  // The row index serves as the id, since the map's database id is kept as text in
		  // MapDataList.
		  return position;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {

		  MapDataList mMapDataList = (MapDataList) getItem(position);

		  ViewHolder holder;
		  // A recycled row already carries its ViewHolder as its tag, so the child views are
		  // looked up only once per inflated row.
		  if (convertView == null) {
			  convertView = LayoutInflater.from(context).inflate(R.layout.map_list_row, null);
			  holder = new ViewHolder();
			  //イメージ
			  holder.image = (ImageView) convertView.findViewById(R.id.flag_image);
			  //ID
			  holder.idTextView = (TextView) convertView.findViewById(R.id.flag_code);
			  //名前
			  holder.nameTextView = (TextView) convertView.findViewById(R.id.flag_name);
			  convertView.setTag(holder);
		  } else {
			  //使いまわし
			  holder = (ViewHolder) convertView.getTag();
		  }
			
		  //イメージ
		  holder.image.setImageBitmap(mMapDataList.getImage());

		  //ID
		  holder.idTextView.setText(mMapDataList.getId());

		  //名前
		  holder.nameTextView.setText(mMapDataList.getName());
			
		  return convertView;
	  }
  }

  /** ViewHolder */
  private static class ViewHolder {
	  ImageView image;
	  TextView  idTextView;
	  TextView  nameTextView;
  }

  @Override
  public void onSignInFailed() {
  }

  @Override
  public void onSignInSucceeded() {
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);

      // instanceof is false for null, so focus changes before the first create dialog are ignored.
      if (mCreateMapDialogFragment instanceof IOnFocusListenable) {
    	  ((IOnFocusListenable)mCreateMapDialogFragment).onWindowFocusChanged(hasFocus);
      }
  }

}
