// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.keywords;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

/** Typefaces; MATERIALICONS is the icon font in the assets. */
public class TypefaceWrapper {
	public static final String MATERIALICONS_FILE = "materialicons.ttf";
	private static Typeface materialIcons;

	public static Typeface getMATERIALICONS() {
		if (materialIcons == null)
			materialIcons = Typeface.createFromAsset(BA.applicationContext.getAssets(), MATERIALICONS_FILE);
		return materialIcons;
	}
}
