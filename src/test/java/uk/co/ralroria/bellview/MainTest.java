/*
 * Drives the app from launch. The main screen lists recent performances from the test server, and
 * tapping one opens its details in a message box. The search button opens searchtool; when the app
 * comes back to main, a failed retrieval shows a toast and keeps the old list.
 */
package uk.co.ralroria.bellview;

import android.app.Activity;
import android.widget.TextView;

import brd.UIBuilder.uibuilder;

import host.StartApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class MainTest extends AppTestBase {
	/**
	 * The row text for performance 101 on the main list.
	 */
	private static final String ASHBY = "Sat 14th Mar 2020\nAshby Parva, St Mary (North Yorkshire), Yorkshire\n5040 Plain Bob Minor";

	@Test
	public void startShowsTheRecentPerformancesAndATapShowsOne() {
		Activity a = StartApp.launch(host);
		String screen = StartApp.screen(a.getWindow().getDecorView());
		assertTrue(screen, screen.startsWith("Recent performances\nSearch\nMon 26th Dec 2022 | Ferndown Parva"));
		// the default filters (100) leave out the one rung with simulated sound
		assertEquals(9, starter._itemlist.getSize());
		view(a.getWindow().getDecorView(), TextView.class, ASHBY).performClick();
		// The message box appears only after the performance has been fetched, so the test runs
		// until one appears.
		assertTrue(host.runUntil(() -> message() != null, 10000));
		assertTrue(message(), message().startsWith("St Mary\nSaturday 14th March 2020\n5040 Plain Bob Minor\n\n1   Ben Sample\n"));
	}

	@Test
	public void searchButtonOpensSearchAndAFailedRetrievalOnReturnKeepsTheList() {
		Activity a = StartApp.launch(host);
		// With the server stopped, the retrieval made on return to main fails.
		server.stop();
		// The search button is found by the Ident in its tag rather than by its text.
		find(a.getWindow().getDecorView(), v -> v.getTag() instanceof uibuilder._callerinfo
				&& ((uibuilder._callerinfo) v.getTag()).Ident == main._search).performClick();
		host.run(100);
		assertTrue(host.current() instanceof searchtool);
		host.back();
		assertTrue(host.runUntil(() -> "Retrieval failed.".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNotNull(view(a.getWindow().getDecorView(), TextView.class, ASHBY));
	}
}
