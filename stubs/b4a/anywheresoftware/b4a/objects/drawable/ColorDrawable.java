// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A plain colour with rounded corners. */
public class ColorDrawable extends AbsObjectWrapper<Drawable> {
	public void Initialize(int color, int cornerRadius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(cornerRadius);
		setObject(d);
	}
}
