package jp.co.renravia.dorvavio.app_config;

//======================================================
// App Mode設定用クラス
//======================================================
public class AppMode
{
	// AppModeの定義
	// DEBUG モードの場合(0)
	// RELEASE モードの場合(１)　　　　デフォルトはこちらの設定
	
	final public static int DEBUG = 0;
	final public static int RELEASE = 1;
	
	/**
	 * Compared against DEBUG (0) and RELEASE (1); RELEASE is the value set here.
	 */
	final public static int 	mode 	= RELEASE;		// Debug/Release
}
