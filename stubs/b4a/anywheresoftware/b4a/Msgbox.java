// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

/** Keeps the message boxes and progress dialog that are showing, so a pause can close them. */
public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> showing = new ArrayList<Dialog>();
	static Dialog progress;

	public static void show(final Dialog d) {
		showing.add(d);
		d.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			public void onDismiss(android.content.DialogInterface dialog) {
				showing.remove(d);
			}
		});
		d.show();
	}

	public static void setProgress(Dialog d) {
		hideProgress();
		progress = d;
		d.show();
	}

	public static void hideProgress() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	/** Closes the message boxes that are showing, and the progress dialog too when asked. */
	public static void dismiss(boolean includeProgress) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(showing))
			d.dismiss();
		showing.clear();
		if (includeProgress)
			hideProgress();
	}
}
