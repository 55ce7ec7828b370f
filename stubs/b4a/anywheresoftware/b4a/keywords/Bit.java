// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.keywords;

/** Bitwise operations on ints. */
public class Bit {
	public static int And(int a, int b) {
		return a & b;
	}

	public static int Or(int a, int b) {
		return a | b;
	}

	public static int Not(int a) {
		return ~a;
	}

	public static int ShiftLeft(int a, int shift) {
		return a << shift;
	}

	/** Keeps the sign, like Java's >>. */
	public static int ShiftRight(int a, int shift) {
		return a >> shift;
	}

	public static String ToBinaryString(int a) {
		return Integer.toBinaryString(a);
	}
}
