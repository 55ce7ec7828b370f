/*
 * Checks the help popup that main shows on resume on a 320 x 470 screen. "Got it" stores one bit
 * per message in the first byte of the internal file helpflag, and a message with its bit set is
 * not shown again. "Later" closes the popup and writes nothing, so the message comes back. Each
 * test starts from a freshly launched app and reads the popup and activity from main.mostCurrent.
 * Other tests check that a resume while the popup is open leaves one copy, and that reset clears
 * every bit.
 */
package uk.co.ralroria.bellview;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import host.StartApp;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Screen 320 x 470: the box is 240 x 117 at (40, 117), so h8 = 14 and w8 = 30. Main shows message 0 on resume;
 * the launch waits for the list, so that no HTTP reply reaches the next test.
 */
public class PopupHelpTest extends AppTestBase {
	private popuphelp help;
	private ActivityWrapper act;

	@Before
	public void launch() {
		StartApp.launch(host);
		// Read after the launch so both refer to the activity instance the launch made.
		help = main.mostCurrent._help;
		act = main.mostCurrent._activity;
	}

	private byte flags() throws Exception {
		// Only the first byte matters: bit n is set once message n is dismissed with Got it, so
		// messages 0 and 2 give 1 + 4 = 5.
		return File.ReadBytes(File.getDirInternal(), "helpflag")[0];
	}

	/** The message shown on top of the activity, or null when the top view is not the popup. */
	private String shown() {
		// Without the popup the activity holds 5 views; the popup counts as shown only as the
		// sixth, topmost view, so a second copy or a buried one reads as null.
		return act.getNumberOfViews() == 6 && act.GetView(5) == help._screen.getObject()
				? texts(help._screen.getObject()).toString() : null;
	}

	private static int[] box(ViewWrapper<?> v) {
		return new int[] { v.getLeft(), v.getTop(), v.getWidth(), v.getHeight() };
	}

	@Test
	public void gotItRemembersMessage() throws Exception {
		assertEquals("[Drag menu in from lefthand side, Later, Got it]", shown());
		assertTrue(help._open);
		assertArrayEquals(new int[] { 0, 0, 320, 470 }, box(help._screen));
		// Offsets are relative to the box: info sits at (h8, h8) with width 240 - 2 * 14 = 212 and
		// height 4 * h8 = 56, ending at 70 where the buttons start; Later is at (w8, 5 * h8) sized
		// 2 * w8 by 2 * h8; Got it is at 240 - 60 - 30 = 150.
		assertArrayEquals(new int[] { 40, 117, 240, 117 }, box(help._base));
		assertArrayEquals(new int[] { 14, 14, 212, 56 }, box(help._info));
		assertArrayEquals(new int[] { 30, 70, 60, 28 }, box(help._later));
		assertArrayEquals(new int[] { 150, 70, 60, 28 }, box(help._gotit));
		long t = SystemClock.uptimeMillis();
		// Action 0 is ACTION_DOWN; a touch at (5, 5), outside the box, must be consumed by the
		// full-screen panel so it never reaches the views below.
		assertTrue(help._screen.getObject().dispatchTouchEvent(MotionEvent.obtain(t, t, 0, 5, 5, 0)));
		help._gotit.getObject().performClick();
		assertFalse(help._open);
		assertEquals(5, act.getNumberOfViews());
		assertEquals(1, flags());
		// Once message 0 is remembered, asking for it adds nothing and resets current to -1.
		help._showmessage(0);
		assertNull(shown());
		assertFalse(help._open);
		assertEquals(-1, help._current);
		help._showmessage(2);
		assertEquals("[Swipe left or right to view other performances., Later, Got it]", shown());
		help._gotit.getObject().performClick();
		assertEquals(5, flags());
	}

	@Test
	public void laterClosesWithoutRemembering() throws Exception {
		help._later.getObject().performClick();
		assertFalse(help._open);
		assertEquals(5, act.getNumberOfViews());
		assertFalse(File.Exists(File.getDirInternal(), "helpflag"));
		help._showmessage(0);
		assertEquals("[Drag menu in from lefthand side, Later, Got it]", shown());
	}

	@Test
	public void resumeWhileOpenShowsItOnce() {
		// Opening the search tool and coming back pauses and resumes main, whose resume asks for
		// message 0 while it is still open.
		host.open(new Intent(main.mostCurrent, searchtool.class));
		host.back();
		// the resume fetches the list again: let it finish within the test
		assertTrue(host.runUntil(() -> server.requests("/list.php").size() == 2 && !bellboard._busy, 10000));
		assertEquals("[Drag menu in from lefthand side, Later, Got it]", shown());
		help._later.getObject().performClick();
		// Back to 5 views after one Later, so the resume left no second popup behind.
		assertEquals(5, act.getNumberOfViews());
	}

	@Test
	public void resetShowsAllAgain() throws Exception {
		// Dismissing messages 0 and 1 sets bits 0 and 1, giving 3.
		help._gotit.getObject().performClick();
		help._showmessage(1);
		help._gotit.getObject().performClick();
		assertEquals(3, flags());
		help._reset();
		// Reset writes a zero byte rather than deleting the file, since flags() still reads it.
		assertEquals(0, flags());
		help._showmessage(1);
		assertEquals("[Use the cog icon (above) to customise this screen., Later, Got it]", shown());
	}
}
