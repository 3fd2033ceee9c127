/*
 * Lets the user pick a map size in rows and columns with two seek bars, and shows a preview image
 * that rescales as the bars move. onAttach requires the hosting activity to implement
 * CreateMapDialogListener and keeps it. onCreateDialog builds the view and links each bar to a
 * count label and to the preview. The rows and cols fields are shared by both bar listeners and
 * the OK button, which reports them and closes the dialog. onActivityCreated and onStart resize
 * the window in portrait, and onWindowFocusChanged puts back the full-size preview.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import dorvavio.blue_sky.co.jp.IOnFocusListenable;
import dorvavio.blue_sky.co.jp.R;
import dorvavio.blue_sky.co.jp.VerticalSeekBar;

import jp.co.renravia.gm2lib.MySeekBar;

public class CreateMapDialogFragment extends DialogFragment implements IOnFocusListenable {
	protected static final String TAG = "CreateMapDialogFragment";
	// 最低10行以上
	public static final int MIN_ROWS = 10;
	// 最大で40行
	public static final int MAX_ROWS = 40;
	
	// 最低10列以上
	public static final int MIN_COLS = 10;
	// 最大で40列
	public static final int MAX_COLS = 40;


	/**
	 * Set in onAttach, and replaceable through setDialogListener or removeDialogListener; both the
	 * OK and cancel clicks call it.
	 */
	private CreateMapDialogListener listener = null;


	private Activity mActivity;
	private Resources res;	

	private ImageView mMapSizeImageView;
	private Button mOkButton;
	private Button mCancelButton;
	private VerticalSeekBar vSeekBar;
	private MySeekBar bar_cols;
	private TextView text_rows;
	private TextView text_cols;


	// ダイアログの生成
	// メインアクティビティからはこのメソッドで、ダイアログを生成する
	// 引数はDialogFragment自体で自由に使える変数
	public static CreateMapDialogFragment newInstance() {
		CreateMapDialogFragment fragment = new CreateMapDialogFragment();
		// DialogFragment自体で自由に使える変数
		// putの部分を付け足していけば、引数が増やせる
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	// このメソッドでは、主にActivityの参照を取得している
	// これ以外は、onCreateDialogで参照
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(!(activity instanceof CreateMapDialogListener)) {
			throw new ClassCastException("activity が CreateMapDialogListener を実装していません。");
		}
		listener = (CreateMapDialogListener)activity;
	}
	
	private Bitmap bitmap;
    /**
     * The current choice starts at the minimum, matching the labels set in onCreateDialog, so
     * pressing OK without moving either bar reports 10 by 10.
     */
    private int rows = MIN_ROWS;
    private int cols = MIN_COLS;

	// ダイアログを生成して返す
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mActivity = getActivity();
		res = getResources();

		// The original image is decoded once per dialog creation, and every bar change scales a
		// new copy from it, so repeated moves never scale an already scaled copy.
		bitmap = BitmapFactory.decodeResource(res,R.drawable.mapsizeimage);


		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View mView = inflater.inflate(R.layout.createmapdialog, null);
		builder.setView(mView);
		
		mMapSizeImageView = (ImageView)mView.findViewById(jp.co.renravia.commonlib.R.id.imageView1);


		text_rows = (TextView) mView.findViewById(R.id.text_rows);
		text_rows.setText(Integer.toString(rows));

		text_cols = (TextView)mView.findViewById(R.id.text_cols);
		text_cols.setText(Integer.toString(cols));

		// 縦
		vSeekBar = (VerticalSeekBar)mView.findViewById(R.id.SeekBar01);
		// The bar's range is the span above the minimum, 40 - 10 = 30, and the listener adds
		// MIN_ROWS back, so progress 5 gives 15 rows.
		vSeekBar.setMax(MAX_ROWS - MIN_ROWS);
		vSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(VerticalSeekBar vseekBar, int progress, boolean fromUser) {
				rows = progress + MIN_ROWS;
				text_rows.setText(Integer.toString(rows));
				

				Log.d(TAG,"Top " + vSeekBar.getTop() + " Bottom " + vSeekBar.getBottom());
				// The preview height follows the vertical thumb: the bar's bottom minus the
				// thumb's centre Y plus half the thumb height. For example, 400 - 300 + 40 / 2 =
				// 120. The preview width is the horizontal thumb's centre X.
				int hOffset = vSeekBar.getBottom() - vSeekBar.getThumb().getBounds().centerY() + vSeekBar.getThumb().getBounds().height() / 2;
				int wOffset = bar_cols.getSeekBarThumb().getBounds().centerX();
				
				Log.d(TAG,"HEIGHT = " + hOffset);
				
				// Bitmap.createScaledBitmap rejects a zero width or height, so the preview is left
				// unchanged while either thumb has empty bounds.
				if (hOffset != 0 && wOffset != 0){
					Log.d(TAG,"縦変更 " + wOffset + "," + hOffset);
					Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, wOffset, hOffset, false);
					mMapSizeImageView.setImageBitmap(bitmap2);
				}

				
			}
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {
			}
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
			}
		});

		// 横
		bar_cols = (MySeekBar)mView.findViewById(R.id.bar_cols);
		// Columns use the same mapping as rows: progress 0 to 30 plus MIN_COLS.
		bar_cols.setMax(MAX_COLS - MIN_COLS);
		bar_cols.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				cols = progress + MIN_COLS;
				text_cols.setText(Integer.toString(cols));
				

				Log.d(TAG,"mMapSizeImageView.getHeight() " + mMapSizeImageView.getHeight());
				// This uses the same size formula as the vertical listener, so either bar produces
				// the same preview for the same thumb positions.
				int wOffset = bar_cols.getSeekBarThumb().getBounds().centerX();
				int hOffset = vSeekBar.getBottom() - vSeekBar.getThumb().getBounds().centerY() + vSeekBar.getThumb().getBounds().height() / 2;
				
				if (wOffset != 0 && hOffset != 0 ){
					Log.d(TAG,"横変更 " + wOffset + "," + hOffset);
					Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, wOffset, hOffset, false);
					mMapSizeImageView.setImageBitmap(bitmap2);
				}

			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		
		mOkButton = (Button)mView.findViewById(R.id.ok_button);
		mOkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The host receives the last values written by the bar listeners.
				listener.doPositiveClickCreateMap(rows,cols);
				dismiss();
			}
		});
		
		mCancelButton = (Button)mView.findViewById(R.id.cancel_button);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.doNegativeClickCreateMap();
				dismiss();
			}

		});

		return builder.create();
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG,"onActivityCreated");
		// The window size is applied here and again in onStart, which runs each time the fragment
		// becomes visible.
		sizechange();
		//savedInstanceState：null・・・新しく開いた
		//savedInstanceState：NULL以外・・・回転させて戻ってきた
		if (savedInstanceState != null){
			// When the fragment is recreated, the preview is reduced to a 1x1 copy until
			// onWindowFocusChanged sets the full bitmap again.
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 1, 1, false);
			mMapSizeImageView.setImageBitmap(bitmap2);
		} 
	}

	@Override
	public void onStart(){
		super.onStart();
		sizechange();
	}

	// ダイアログのサイズを設定
	private void sizechange(){ 
		Resources res = getResources();
		Configuration config = res.getConfiguration();
		// Only portrait changes the window size; in landscape the dialog keeps its default size
		// and the code only logs.
		switch(config.orientation)
		{
		case Configuration.ORIENTATION_LANDSCAPE: 
			//横のとき
			Log.d(TAG,"横");
			break;
		case Configuration.ORIENTATION_PORTRAIT: 
			//縦のとき 
			Log.d(TAG,"縦");

			//ここから下でダイアログのサイズを設定
			Dialog dialog = getDialog();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			DisplayMetrics dm = getResources().getDisplayMetrics();
			final double wSize = 1.0; // 幅を画面の 100% にする
			final double hSize = 0.65; // 高さを画面の 65% にする
			// On a 1080 x 1920 screen this gives w = 1080 and h = (int)(1920 * 0.65) = 1248.
			final int w = (int)(dm.widthPixels * wSize);
			final int h = (int)(dm.heightPixels * hSize);
			lp.width = w;
			lp.height = h;
			dialog.getWindow().setAttributes(lp);

			break;
		}
	}

	// クラス外でダイアログ用のリスナーを実装できるようにする
	public void setDialogListener(CreateMapDialogListener listener) {
		// Replaces the activity stored by onAttach; a later attach overwrites this value again.
		this.listener = listener;
	}

	// クラス外でダイアログ用のリスナーを削除できるようにする
	public void removeDialogListener() {
		listener = null;
	}

	// ウィンドウのフォーカスが変わったとき
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		Log.d(TAG,"OnWindowFocusChanged");		
		// Shows the unscaled decoded image, replacing any copy scaled by the bars or the 1x1 copy
		// set on recreation.
		mMapSizeImageView.setImageBitmap(bitmap);
	}

	// 画像ビューのサイズを保存
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);
		// The preview's current pixel size is saved; no code in this class reads these keys back.
		savedInstanceState.putInt("mapSizeImageViewWidth", mMapSizeImageView.getWidth());
		savedInstanceState.putInt("mapSizeImageViewHeight", mMapSizeImageView.getHeight());
	}
}
