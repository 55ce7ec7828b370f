/*
 * Tests the arealist module: places reduce to a sorted list of unique areas, search gives either
 * the index of a match or the point where it would be inserted, and a saved list reloads with its
 * selection. Each test starts from a new list initialised with a test BA.
 */
package uk.co.ralroria.bellview;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class AreaListTest extends AppTestBase {
	private BA ba;
	private arealist a;

	@Before
	public void create() throws Exception {
		ba = testBA();
		a = new arealist();
		a._initialize(ba);
	}

	/**
	 * Reads each entry's area in index order, so the asserts check the stored sort order.
	 */
	private static List<String> areas(arealist l) throws Exception {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < l._size(); i++)
			out.add(l._get(i).area);
		return out;
	}

	@Test
	public void addPlaceFilesSortedUniqueAreas() throws Exception {
		a._addplace("York, St Martin (Coney St), North Yorkshire");
		a._addplace("Exeter, Cathedral (St Peter), Devon");
		a._addplace("Handbells");
		a._addplace("Leeds (St Anne) (RC), West (Yorks), x");
		a._addplace("Crediton, Holy Cross (St Mary), Devon");
		a._addarea("devon");
		a._addarea("Devon");
		// " (None)" sorts first because a space comes before letters, "Devon" is kept once, and
		// "devon" is a separate area that sorts after the capitalised names.
		assertEquals(Arrays.asList(" (None)", "Devon", "North Yorkshire", "West (Yorks), x", "devon"), areas(a));
	}

	@Test
	public void searchGivesIndexOrInsertionPoint() throws Exception {
		assertEquals("[found=false, index=0]", describe(a._search("B")));
		a._addarea("B");
		a._addarea("D");
		a._addarea("F");
		assertEquals("[found=true, index=1]", describe(a._search("D")));
		assertEquals("[found=false, index=0]", describe(a._search("A")));
		// "E" is missing, and 2 is where it would go, between D and F.
		assertEquals("[found=false, index=2]", describe(a._search("E")));
		assertEquals("[found=false, index=3]", describe(a._search("G")));
	}

	private static String describe(arealist._searchresult r) {
		return "[found=" + r.found + ", index=" + r.index + "]";
	}

	@Test
	public void saveAndLoadKeepSelection() throws Exception {
		a._addarea("Kent");
		a._addarea("Devon");
		a._addarea(" (None)");
		// After sorting the list is " (None)", "Devon", "Kent", so index 1 selects Devon, which
		// the file marks with a leading "!".
		a._setstate(1, true);
		a._savelist();
		assertEquals(" (None)\n!Devon\nKent\n", File.ReadString(File.getDirInternal(), "arealist.txt"));
		arealist b = new arealist();
		b._initialize(ba);
		assertEquals(Arrays.asList(" (None)", "Devon", "Kent"), areas(b));
		assertTrue(b._getareastate("Devon"));
		assertFalse(b._getareastate("Kent"));
		assertFalse(b._getareastate("Essex"));
		b._addarea("Essex");
		// The size stays 3 because loading replaces the Essex entry that was only in memory.
		b._loadlist();
		assertEquals(3, b._size());
	}
}
