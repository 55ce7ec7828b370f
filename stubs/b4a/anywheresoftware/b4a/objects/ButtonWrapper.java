// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected View newView(Context context) {
		return new Button(context);
	}
}
