/*
 * Shows a full-screen popup without a title bar for one item: the item's image and a help text
 * found in the string resources by item number. newInstance copies the number and the bitmap from
 * the caller's ImageView into the arguments. onCreateDialog builds a plain Dialog from the
 * dialog_custom layout and fills in the image and text. Tapping the base layout or the positive
 * button closes it; this class never calls the listener captured in onAttach.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvavio.blue_sky.co.jp.R;

public class HelpDialogFragment extends DialogFragment {
	private static final String TAG = "HelpDialogFragment";

	private int mItemNo;

	// ダイアログの生成
	// メインアクティビティからはこのメソッドで、ダイアログを生成する
	// 引数はDialogFragment自体で自由に使える変数
	public static HelpDialogFragment newInstance(int item_no,ImageView mSelectedItemImageView) {
		Log.d(TAG,"アイテム番号 " + item_no);
		HelpDialogFragment fragment = new HelpDialogFragment();
		// DialogFragment自体で自由に使える変数
		// putの部分を付け足していけば、引数が増やせる
		Bundle args = new Bundle();
		args.putInt("item_no", item_no);

		// The view's drawable must be a BitmapDrawable, or this cast throws ClassCastException;
		// the bitmap is carried to onCreateDialog as a Parcelable argument.
		BitmapDrawable bitmapDrawable = (BitmapDrawable)mSelectedItemImageView.getDrawable();
		Bitmap bmp = bitmapDrawable.getBitmap();
		args.putParcelable("bitmap", bmp);
		fragment.setArguments(args);

		return fragment;
	}


	/**
	 * Set in onAttach, which rejects activities that do not implement HelpDialogListener.
	 */
	private HelpDialogListener listener = null;

	// このメソッドでは、主にActivityの参照を取得している
	// これ以外は、onCreateDialogで参照
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(!(activity instanceof HelpDialogListener)) {
			throw new ClassCastException("activity が HelpDialogListener を実装していません。");
		}
		listener = (HelpDialogListener)activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity mActivity = getActivity();

		mItemNo = getArguments().getInt("item_no");
		Log.d(TAG,"アイテム番号 " + mItemNo);

		Bitmap bmp = getArguments().getParcelable("bitmap");

		//ダイアログを取得
		final Dialog dialog = new Dialog(getActivity());
		//dialogのタイトルバーを非表示にする
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		dialog.setContentView(R.layout.dialog_custom);
		//dialog以外の部分の背景色を透明にする
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ImageView mImageView = (ImageView)dialog.getWindow().findViewById(jp.co.renravia.commonlib.R.id.imageView1);
		mImageView.setImageBitmap(bmp);


		String message = getHelpMessage(mItemNo);
		TextView mMessageTextView = (TextView)dialog.getWindow().findViewById(R.id.messageTextView);
		mMessageTextView.setText(message);


		LinearLayout mBaseLinearLayout = (LinearLayout)dialog.findViewById(R.id.baseLinearLayout);
		// A tap anywhere on the base layout closes the dialog, just like the positive button.
		mBaseLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button mPositiveButton = (Button)dialog.findViewById(R.id.positive_button);
		mPositiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		return dialog;
	}

	// リソース名からヘルプ文字列を取得する
	private String getHelpMessage(int item_no){
		Resources res = getResources();
		// The resource name is built from the number, so item 7 gives "help_tile_7". getIdentifier
		// returns 0 when no such string exists, and in that case the fallback text is kept.
		String mResourceName = "help_tile_" + item_no;
		int mResId = res.getIdentifier(mResourceName, "string", getActivity().getPackageName());
		String mMessage = "作成中";
		if(mResId != 0){
			mMessage = res.getString(mResId);
		}
		return mMessage;
	}

}
