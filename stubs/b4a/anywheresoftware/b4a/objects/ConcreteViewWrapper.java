// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.objects;

import android.view.View;

/** Any view, as B4A's View type. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
}
