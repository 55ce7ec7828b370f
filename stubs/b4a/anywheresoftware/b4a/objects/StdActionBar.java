// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.objects;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.BA;

/** The activity's own action bar; its up arrow raises activity_actionbarhomeclick. */
public class StdActionBar {
	private ActionBar bar;
	private BA ba;

	public void Initialize(String eventName, BA ba) {
		this.ba = ba;
		bar = ba.activity.getActionBar();
	}

	public void setIcon(Bitmap icon) {
		bar.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		bar.setDisplayShowHomeEnabled(true);
	}

	public void setShowUpIndicator(boolean show) {
		bar.setDisplayHomeAsUpEnabled(show);
	}

	public void setSubtitle(CharSequence subtitle) {
		bar.setSubtitle(subtitle);
	}
}
