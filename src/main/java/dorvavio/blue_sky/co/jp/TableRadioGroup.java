/*
 * Makes the RadioButtons spread over a TableLayout's rows act as one radio group. Each button is
 * registered as its row is added. From then on each button reports to onCheckedChanged, which
 * unchecks the previous button, remembers the new one and tells the group listener its id.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A TableLayout whose RadioButtons, spread over its TableRows, act as one group.
 */
public class TableRadioGroup extends TableLayout implements CompoundButton.OnCheckedChangeListener {
	/**
	 * The one button now checked, or null; at registration it becomes whichever button was already
	 * checked, the last one if several were.
	 */
	private RadioButton mChecked;
	private OnCheckedChangeListener mListener;

	public interface OnCheckedChangeListener {
		void onCheckedChanged(TableRadioGroup group, int checkedId);
	}

	public TableRadioGroup(Context context) {
		super(context);
	}

	public TableRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// The inflater adds each row filled, so its buttons join the group here
		if (child instanceof TableRow) {
			TableRow row = (TableRow) child;
			// Only buttons already in the row when the row is added are registered; a button put
			// into a row later is not tied to the group.
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i) instanceof RadioButton) {
					RadioButton button = (RadioButton) row.getChildAt(i);
					if (button.isChecked()) mChecked = button;
					button.setOnCheckedChangeListener(this);
				}
			}
		}
	}

	/**
	 * The id must name a RadioButton inside this table; checking it runs through onCheckedChanged,
	 * so the old button is cleared and the listener told.
	 */
	public void check(int id) {
		((RadioButton) findViewById(id)).setChecked(true);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Clearing the old button calls back here with isChecked false and stops at once, and
		// re-checking the current button reports nothing.
		if (!isChecked || button == mChecked) return;
		// Only one button stays checked
		if (mChecked != null) mChecked.setChecked(false);
		mChecked = (RadioButton) button;
		if (mListener != null) mListener.onCheckedChanged(this, button.getId());
	}
}
