/*
 * Exercises httpjob downloads through httputils2service and the bellboard service's getList,
 * addPerformance and getSearch subs, plus bellboard's parsing helpers. The subs run against the
 * server started for each test, or against a local server that returns a single page. Calls are
 * made the way the screens make them, through CallSubDelayed. The host then runs until the
 * Recorder holds JobDone or finished.
 */
package uk.co.ralroria.bellview;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import com.sun.net.httpserver.HttpServer;

import host.StartApp;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.*;

public class HttpTest extends AppTestBase {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own BA and an empty
	 * Recorder.
	 */
	private final BA ba = testBA();
	private final Recorder caller = new Recorder(ba);

	/** Downloads through httputils2service and runs until JobDone reaches the caller. */
	private httpjob download(String url) throws Exception {
		httpjob j = new httpjob();
		j._initialize(ba, "job", caller);
		j._download(url);
		// runUntil returns false after 10000 ms, so a job that never finishes fails the assert
		// instead of hanging the test.
		assertTrue(host.runUntil(() -> caller.calls.contains(j), 10000));
		return j;
	}

	/** Calls a bellboard sub as the screens do, starting the service, until finished arrives. */
	private void callBellboard(String sub, Object arg, boolean success) {
		// CallSubDelayed2 passes only the caller and CallSubDelayed3 adds the argument; the sub
		// replies by calling finished on the caller.
		if (arg == null)
			Common.CallSubDelayed2(ba, bellboard.class, sub, caller);
		else
			Common.CallSubDelayed3(ba, bellboard.class, sub, caller, arg);
		assertTrue(host.runUntil(() -> !caller.calls.isEmpty(), 10000));
		// Only the first recorded call is checked, so callers clear the Recorder before a second
		// call.
		assertEquals(success, caller.calls.get(0));
	}

	/** Points the app at a server that answers every request with that page. */
	private static HttpServer serve(String page) throws Exception {
		// Port 0 lets the system pick a free port, which is then read back for the URL.
		HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		odd.createContext("/", x -> {
			byte[] b = page.getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		odd.start();
		StartApp.pointAppAt("http://127.0.0.1:" + odd.getAddress().getPort());
		return odd;
	}

	@Test
	public void downloadCompletesWithTheBody() throws Exception {
		httpjob j = download("https://bb.ringingworld.co.uk/view.php?id=101");
		assertTrue(j._success);
		assertTrue(j._getstring().contains("Ashby Parva"));
	}

	@Test
	public void failedDownloadsCarryTheErrorBodyOrTheReason() throws Exception {
		httpjob j = download("https://bb.ringingworld.co.uk/view.php?id=999");
		assertFalse(j._success);
		// On failure the job's error message holds the server's error body.
		assertEquals("No performance with id 999", j._errormessage.trim());
		// With the server stopped the connection is refused, and the message carries the exception
		// name instead.
		server.stop();
		j = download("https://bb.ringingworld.co.uk/list.php");
		assertFalse(j._success);
		assertTrue(j._errormessage, j._errormessage.contains("ConnectException"));
	}

	@Test
	public void getListSendsTheFiltersAndFillsTheListAndAreas() throws Exception {
		settings._process_globals();
		settings._load(ba);
		// quarter and peal, tower and hand, human ringers: peal and hand win
		settings._put(ba, settings._filters, 1 + 2 + 8 + 16 + 128);
		callBellboard("getList", null, true);
		assertEquals(Map.of("length", "peal", "bells_type", "hand", "human_ringers", "", "filter", ""),
				server.lastQuery("/list.php"));
		assertEquals(1, starter._itemlist.getSize());
		bellboard._summary s = (bellboard._summary) starter._itemlist.Get(0);
		assertEquals(104, s.bbId);
		// The date is packed as ((year * 12 + month index) << 5) + day: (24252 + 6) << 5 = 776256,
		// plus 9, gives 776265.
		assertEquals(((2021 * 12 + 6) << 5) + 9, s.date);
		assertEquals("Brindlecombe, 14 Orchard Lane (Devon), Devon", s.place);
		assertEquals("5040 Plain Bob Major", s.title);
		// getList also files the place's area into the shared area list.
		assertTrue(starter._areas._search("Devon").found);
	}

	@Test
	public void getListWithoutTheTableStartBlanksTheList() throws Exception {
		callBellboard("getList", null, true);
		assertTrue(starter._itemlist.getSize() > 0);
		// The page has the table end but no table start, so the list is emptied while finished
		// still reports success.
		HttpServer odd = serve("<p>Closed for repairs</p></table>");
		// Clearing the calls makes calls.get(0) the second call's finished.
		caller.calls.clear();
		callBellboard("getList", null, true);
		odd.stop(0);
		assertEquals(0, starter._itemlist.getSize());
	}

	@Test
	public void addPerformanceKeepsThePerformance() {
		callBellboard("addPerformance", 101, true);
		bellboard._performance p = (bellboard._performance) starter._db.Get(101);
		assertEquals("Ashby Parva", p.place);
		assertEquals("St Mary", p.address);
		assertEquals("Yorkshire Association", p.association);
		assertEquals("5040 Plain Bob Minor", p.title);
		// Month index 2 with day 14 is 14 March 2020.
		assertEquals(((2020 * 12 + 2) << 5) + 14, p.date);
		assertEquals(6, p.band.getSize());
		assertEquals("1   Ben Sample", p.band.Get(0));
		assertEquals("Ann Example", p.conductor);
		assertEquals(" First peal of Minor for the treble ringer.", p.footnote);
	}

	@Test
	public void addPerformanceOfAPageWithoutThePerformanceFails() throws Exception {
		// neither marker, then the paragraphs section alone
		for (String page : new String[] { "<p>No such performance</p>",
				"<p>No performance with that id was found</p><div class=\"paragraphs section\"></div>" }) {
			HttpServer odd = serve(page);
			caller.calls.clear();
			callBellboard("addPerformance", 7, false);
			odd.stop(0);
			// The busy flag is cleared after a failure, and nothing is stored under id 7.
			assertFalse(bellboard._busy);
			assertNull(starter._db.Get(7));
		}
	}

	@Test
	public void getSearchFillsTheSearchList() {
		callBellboard("getSearch", "ringer=Ann+Example", true);
		// The "+" in the query reaches the server as a space.
		assertEquals(Map.of("ringer", "Ann Example"), server.lastQuery("/search.php"));
		assertEquals(3, starter._searchlist.getSize());
		bellboard._summary s = (bellboard._summary) starter._searchlist.Get(2);
		assertEquals(101, s.bbId);
		assertEquals(((2020 * 12 + 2) << 5) + 14, s.date);
		assertEquals("Ashby Parva, St Mary (North Yorkshire), Yorkshire", s.place);
	}

	@Test
	public void parserRules() throws Exception {
		// Text after the <br> is ignored; April is month index 3.
		assertEquals(((2020 * 12 + 3) << 5) + 4, bellboard._parsedate("Sunday, 4 April 2020<br>1999"));
		assertEquals(((2019 * 12 + 11) << 5) + 31, bellboard._parsedate("Tuesday, 31 December 2019"));
		// The &ndash; entity comes out as a hyphen.
		assertEquals("1-2", bellboard._extractbell("class=\"bell\">1&ndash;2"));
		bellboard._performance p = new bellboard._performance();
		p.Initialize();
		p.band.Initialize();
		p.band.Add("1   Ann Example");
		p.band.Add("2   Ben Sample");
		String html = "<p>..........................</p><span class=\"bell\">1</span><span class=\"ringer persona\">Ann</span>"
				+ "<span class=\"bell\">2</span><span class=\"ringer persona\">Ben</span>&nbsp;(C)";
		// The "(C)" follows bell 2's ringer, so the conductor is band entry 2's name, without its
		// bell number.
		bellboard._extractconductor(html, p);
		assertEquals("Ben Sample", p.conductor);
		p.band.Add("3   Cara Placeholder (C)");
		// With no marker in the page, the band entry ending in "(C)" is used, minus its first two
		// characters, so two spaces remain.
		bellboard._extractconductor("no marker", p);
		assertEquals("  Cara Placeholder (C)", p.conductor);
		p.association = "Ringers &amp; Friends";
		p.footnote = "The &quot;first&quot; &amp; best";
		// _checkxml turns the &amp; and &quot; entities back into characters in both fields.
		bellboard._checkxml(p);
		assertEquals("Ringers & Friends", p.association);
		assertEquals("The \"first\" & best", p.footnote);
	}
}
