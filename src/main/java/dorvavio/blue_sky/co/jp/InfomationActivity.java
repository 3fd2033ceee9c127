/*
 * Shows the information layout and nothing else; it keeps no state.
 */
package dorvavio.blue_sky.co.jp;

import android.app.Activity;
import android.os.Bundle;

public class InfomationActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infomation);
	}
}
