/*
 * Drives the main activity's slide-in menu with raw touch events. pnla is an edge strip 32 wide
 * that grows to the full 320 while the menu is open, pnlb takes touches on the open menu, and
 * pnlmenu is the sliding panel, at -224 when hidden. A swipe of 17 px from the edge starts
 * opening, which completes no sooner than 500 ms later. An item fires only when the finger rests
 * on it for over 50 ms, and its activity starts only after the menu has closed; started activities
 * are queued rather than opened and checked as intents.
 */
package uk.co.ralroria.bellview;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import anywheresoftware.b4a.objects.PanelWrapper;

import host.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screen 320 x 470 at density 1: the menu is 224 wide, its edge strip 32, its one item (tag 1) spans y 4 to 44. */
public class SideMenuTest extends AppTestBase {
	private sidemenu menu;

	@Before
	public void launch() {
		// Keeps started activities queued, so started() can read the intent an item produces.
		host.openStartedActivities = false;
		StartApp.launch(host);
		menu = main.mostCurrent._menu;
	}

	private static void touch(PanelWrapper p, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		p.getObject().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** DOWN, then a MOVE to (x2, y) after more than 50 ms of real time. */
	private void hold(float x, float y, float x2) throws InterruptedException {
		touch(menu._pnlb, MotionEvent.ACTION_DOWN, x, y);
		Thread.sleep(60);
		touch(menu._pnlb, MotionEvent.ACTION_MOVE, x2, y);
	}

	private void swipeIn(int dx) {
		touch(menu._pnla, MotionEvent.ACTION_DOWN, 5, 100);
		touch(menu._pnla, MotionEvent.ACTION_MOVE, 5 + dx, 100);
	}

	private void open() {
		// 17 is the shortest swipe that opens; 16 does not.
		swipeIn(17);
		host.run(600);
		assertTrue(menu._menuopen);
	}

	private Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void swipeOpensAndHeldTapOnItemCallsHandler() throws Exception {
		long t0 = SystemClock.uptimeMillis();
		swipeIn(17);
		// The panel is placed at 0 at once, but the open flag waits for the opening to finish.
		assertEquals(0, menu._pnlmenu.getLeft());
		assertTrue(menu._menuopening && !menu._menuopen);
		assertTrue(host.runUntil(() -> menu._menuopen, 5000));
		assertTrue(SystemClock.uptimeMillis() - t0 >= 500);
		assertFalse(menu._menuopening);
		assertEquals(320, menu._pnla.getWidth());
		// y 20 lies within the item's span of 4 to 44, so it selects tag 1 and the panel slides
		// back to -224 at once, yet nothing has started yet.
		hold(100, 20, 100);
		assertEquals(1, menu._selection);
		assertEquals(-224, menu._pnlmenu.getLeft());
		assertNull(started());
		// After the close completes the selection returns to 0, the strip shrinks back to 32, and
		// only then is the search tool started.
		host.run(200);
		assertFalse(menu._menuopen);
		assertEquals(0, menu._selection);
		assertEquals(32, menu._pnla.getWidth());
		assertEquals(searchtool.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void swipeOfSixteenDoesNotOpen() {
		swipeIn(16);
		host.run(600);
		assertFalse(menu._menuopen || menu._menuopening);
		assertEquals(-224, menu._pnlmenu.getLeft());
	}

	@Test
	public void quickTapOrHeldTapBelowItemsKeepsMenuOpen() throws Exception {
		open();
		// A DOWN and MOVE with no pause selects nothing, and the held touch at y 200 lies below
		// the item's span, so the menu stays open.
		touch(menu._pnlb, MotionEvent.ACTION_DOWN, 100, 20);
		touch(menu._pnlb, MotionEvent.ACTION_MOVE, 100, 20);
		hold(100, 200, 100);
		host.run(300);
		assertTrue(menu._menuopen);
		assertFalse(menu._menuclosing);
	}

	@Test
	public void leftSwipeAndTapOutsideCloseWithoutCall() throws Exception {
		open();
		// A move from 100 to 83 is 17 px to the left, which closes the menu without calling the
		// item.
		hold(100, 20, 83);
		host.run(300);
		assertFalse(menu._menuopen);
		open();
		// x 250 is past the menu's width of 224, so this touch lands on the widened strip outside
		// the menu.
		touch(menu._pnla, MotionEvent.ACTION_DOWN, 250, 100);
		host.run(300);
		assertFalse(menu._menuopen);
		assertEquals(32, menu._pnla.getWidth());
		assertNull(started());
	}

	@Test
	public void setItemRelabelsItemsWithThatTag() throws Exception {
		// No item has tag 2, so the labels are unchanged.
		menu._setitem(2, "Other");
		assertEquals("[Search BellBoard]", texts(menu._pnlmenu.getObject()).toString());
		menu._setitem(1, "Find");
		assertEquals("[Find]", texts(menu._pnlmenu.getObject()).toString());
	}
}
