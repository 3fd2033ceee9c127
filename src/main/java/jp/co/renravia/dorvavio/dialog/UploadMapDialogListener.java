/*
 * Callback pair a host implements to hear whether the user confirmed or cancelled a map upload.
 */
package jp.co.renravia.dorvavio.dialog;

import dorvavio.blue_sky.co.jp.MapDataList;

import java.util.EventListener;


public interface UploadMapDialogListener extends EventListener  
{ 
	
	public void doPositiveClickUploadMap(MapDataList mMapDataList); 
	
	public void doNegativeClickUploadMap(); 
  
}
