// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A view animation; its end raises `<event>_animationend`. */
public class AnimationWrapper extends AbsObjectWrapper<Animation> {
	public void InitializeTranslate(final BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
		final String event = eventName.toLowerCase(BA.cul) + "_animationend";
		Animation a = new TranslateAnimation(fromDX, toDX, fromDY, toDY);
		a.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				ba.raiseEventFromUI(AnimationWrapper.this, event);
			}
		});
		setObject(a);
	}

	public void setDuration(long milliseconds) {
		getObject().setDuration(milliseconds);
	}

	public void Start(View view) {
		view.startAnimation(getObject());
	}
}
