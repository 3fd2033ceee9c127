/*
 * Builds a looping five-frame animation from the drawables box0 to box4, which are looked up by
 * name at run time, and hands it out through getAnim or start2.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AnimationSpeedSettingAnim {
	public AnimationDrawable anim;
	public static final int MAX = 5;
	
	public Drawable frame[] = new Drawable[MAX];
	public AnimationSpeedSettingAnim(Context context, View mV, int dealy){
		Resources r = context.getResources();
		for(int i=0; i<MAX; i++){
			frame[i] = r.getDrawable(r.getIdentifier("box"+i, "drawable",
					context.getPackageName()));
		}
		anim = new AnimationDrawable();
		for(int i=0; i<MAX-1; i++){
			anim.addFrame( frame[i], dealy);
		}
		// The last frame lingers three times the delay. With 100 ms, frames 0 to 3 each show 100
		// ms and frame 4 shows 300 ms.
		anim.addFrame(frame[MAX-1], dealy*3);
		anim.setOneShot(false);
	}

	public AnimationDrawable getAnim() {
		return anim;
	}
	
	/**
	 * Appends five more frames to the existing animation rather than replacing it, and holds the
	 * last one for 1000 ms whatever delay is passed in.
	 */
	public AnimationDrawable start2(View mV, int dealy){
		for(int i=0; i<MAX-1; i++){
			anim.addFrame( frame[i], dealy);
		}
		dealy = 1000;
		anim.addFrame( frame[MAX-1], dealy);
		anim.setOneShot(false);
		
		return anim;
	}
	
}
