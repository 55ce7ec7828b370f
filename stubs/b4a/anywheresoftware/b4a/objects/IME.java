// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

/** The soft keyboard: `<event>_heightchanged(newHeight, oldHeight)` when it resizes the screen. */
public class IME {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** The activity is resized above the keyboard; each change of its content height is raised. */
	public void AddHeightChangedEvent(final BA ba) {
		ba.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		View content = ba.activity.findViewById(android.R.id.content);
		content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				if (ob - ot > 0 && b - t != ob - ot)
					ba.raiseEvent(null, eventName + "_heightchanged", b - t, ob - ot);
			}
		});
	}
}
