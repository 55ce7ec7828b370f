// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a;

/** An activity module, which keeps the menu items added to it. */
public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
