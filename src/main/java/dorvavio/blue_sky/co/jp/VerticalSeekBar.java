/*
 * A SeekBar turned on its side. It is measured and sized with width and height swapped, drawn
 * rotated a quarter turn, and its progress is set from the vertical touch position. Its own
 * listener gets progress changes through SeekBar's callback, with fromUser forced true for touch
 * changes. Start and stop reach the listener from onTouchEvent.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn rotated and dragged vertically: the top is the maximum.
 */
public class VerticalSeekBar extends SeekBar {
	private OnSeekBarChangeListener mListener;
	/**
	 * True only while onTouchEvent sets the progress, so the wrapped callback reports that change
	 * as from the user.
	 */
	private boolean mFromUser;

	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
		void onStartTrackingTouch(VerticalSeekBar seekBar);
		void onStopTrackingTouch(VerticalSeekBar seekBar);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overload takes the vertical listener type, not SeekBar's; the wrapper's start and stop
	 * callbacks stay empty because onTouchEvent sends those itself.
	 */
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
		// Progress changes reach the listener through SeekBar's own callback
		super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mListener.onProgressChanged(VerticalSeekBar.this, progress, fromUser || mFromUser);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent measures with the specs swapped, so its horizontal track length comes from
		// the height; the measured size is then swapped back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		// Rotating by -90 degrees stands the track upright, and shifting by the height brings it
		// back inside the view's bounds.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mListener != null) mListener.onStartTrackingTouch(this);
			// fall through: the press also moves the thumb
		case MotionEvent.ACTION_MOVE:
			mFromUser = true;
			// Progress counts up from the bottom: with max 100 and height 400, a touch at y 100
			// gives 100 - 25 = 75, and y 0 gives the maximum.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			mFromUser = false;
			// Puts the thumb back on the rotated track
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mListener != null) mListener.onStopTrackingTouch(this);
			break;
		}
		// Every event is consumed while the bar is enabled, so the view keeps the whole gesture
		// after the press.
		return true;
	}
}
