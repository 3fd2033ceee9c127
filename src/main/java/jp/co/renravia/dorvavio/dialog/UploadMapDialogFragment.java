/*
 * Shows a confirmation dialog before one map is uploaded. newInstance packs the MapDataList into
 * the fragment arguments, and onAttach takes the host activity as the listener. onCreateDialog
 * reads the map back and builds an AlertDialog whose message joins the map's id, name and concept.
 * OK passes that same map to doPositiveClickUploadMap; Cancel calls doNegativeClickUploadMap and
 * then dismisses. Both buttons read the shared listener field when clicked, so setDialogListener
 * and removeDialogListener decide who hears the next click.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.example.greatmission2lib.R;

import dorvavio.blue_sky.co.jp.MapDataList;


public class UploadMapDialogFragment extends DialogFragment {

	private UploadMapDialogListener	listener;
	
	public UploadMapDialogFragment() 
	{
		listener = null;
	}
	
	public static UploadMapDialogFragment newInstance(MapDataList mMapDataList)
	{
		
		//インスタンス生成
		UploadMapDialogFragment flagment = new UploadMapDialogFragment();
		
		//bundleを生成し、データをセットする。
		Bundle bundle = new Bundle();
		// The key must match the one onCreateDialog reads. Keeping the map in the arguments lets
		// it come back when the fragment is recreated.
		bundle.putParcelable("mapDataList", mMapDataList);
		
		//fragmentにbundleをセット
		flagment.setArguments(bundle);
		
		//fragmentを返却
		return flagment;
	}
	
	@Override 
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity); 
		 
		// A host that does not implement the listener fails here, before any dialog can be shown.
		if (activity instanceof UploadMapDialogListener) 
		{ 
			
			listener = (UploadMapDialogListener) activity;
			
		} 
		else 
		{ 
			
			throw new ClassCastException("activity が UploadMapDialogListener を実装していません。");
			
		} 
	} 
	
	@Override
	 public Dialog onCreateDialog(Bundle savedInstanceState) 
	 {
		
		//引数を取得
		final MapDataList mMapDataList = getArguments().getParcelable("mapDataList");
				
		//Activityを取得
		final Activity mActivity = getActivity();
		 
		//インスタンスを生成する
    	AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    	
    	//TitleをSet
		builder.setTitle(mActivity.getString(R.string.upmap_confirm));
		
	
		//選択されたMapIDの内容をSetする
    	builder.setMessage(mMapDataList.getId() + " " + mMapDataList.getName() + " " + mMapDataList.getConcept() );
    	
    	
    	//OKボタンが押された時のメソッド
    	builder.setPositiveButton( mActivity.getString( R.string.dialog_button_ok ), new DialogInterface.OnClickListener() 
    	{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				
				UploadMapDialogFragment.this.listener.doPositiveClickUploadMap(mMapDataList);
				
			}
		});
    	
    	
    	
    	//Cancelボタンが押された時のメソッド
    	builder.setNegativeButton( mActivity.getString( R.string.dialog_button_cancel ), new DialogInterface.OnClickListener() 
    	{
    	    public void onClick(DialogInterface dialog, int which) 
    	    {
    	    	
    	    	UploadMapDialogFragment.this.listener.doNegativeClickUploadMap();

    	    	dismiss();
    	      
    	    }
    	});
    	
    	
    	
    	
    	//Dialogを作成して返却
    	return builder.create();
    }
	
	
	public void setDialogListener(UploadMapDialogListener dialoglistener)
	{
		this.listener = dialoglistener;
	}
    
	
	
	public void removeDialogListener()
	{
		this.listener = null;
	}
	  
	

	
}
