/*
 * Tests the settings module, which keeps named values in settings.dat in internal storage. Load
 * writes defaults when the file is absent, put saves at once, and the flag helpers set and test
 * single bits of "flags". reload() imitates a new process by resetting the module's globals before
 * loading, and values read back that way come as text rather than the numbers that were put in.
 */
package uk.co.ralroria.bellview;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class SettingsTest extends AppTestBase {
	private BA ba;

	@Before
	public void load() throws Exception {
		ba = testBA();
		// Each test must start without the file so that load takes the path that writes defaults.
		assertFalse(File.Exists(File.getDirInternal(), "settings.dat"));
		settings._process_globals();
		settings._load(ba);
	}

	/** A new process reads settings.dat again. */
	private void reload() throws Exception {
		settings._process_globals();
		settings._load(ba);
	}

	@Test
	public void loadWritesDefaults() throws Exception {
		assertTrue(File.Exists(File.getDirInternal(), "settings.dat"));
		// Before any reload the defaults read back as numbers, 0 and 100.
		assertEquals(0, settings._get(ba, "flags"));
		assertEquals(100, settings._get(ba, "filters"));
	}

	@Test
	public void putPersistsAndReadsBackAsText() throws Exception {
		settings._put(ba, "filters", 6);
		reload();
		// assertEquals compares objects, so after a reload the value must be the string "6".
		assertEquals("6", settings._get(ba, "filters"));
		assertEquals("0", settings._get(ba, "flags"));
	}

	@Test
	public void setFlagKeepsOtherBits() throws Exception {
		// Bits 0 and 2 give 1 + 4 = 5; clearing bit 2 leaves 1.
		settings._setflag(ba, 0, true);
		settings._setflag(ba, 2, true);
		assertEquals(5, settings._get(ba, "flags"));
		settings._setflag(ba, 2, false);
		assertEquals(1, settings._get(ba, "flags"));
		reload();
		assertTrue(settings._getflag(ba, 0));
		assertFalse(settings._getflag(ba, 1));
		assertFalse(settings._getflag(ba, 2));
	}

	@Test
	public void removeDeletesFileOnly() throws Exception {
		settings._put(ba, "filters", 6);
		// Remove deletes the file but leaves the loaded values, so 6 still reads back until load
		// rewrites the defaults.
		settings._remove(ba);
		assertFalse(File.Exists(File.getDirInternal(), "settings.dat"));
		assertEquals(6, settings._get(ba, "filters"));
		settings._load(ba);
		assertEquals(100, settings._get(ba, "filters"));
		assertTrue(File.Exists(File.getDirInternal(), "settings.dat"));
	}
}
