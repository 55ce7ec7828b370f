/*
 * Checks the layout builder that docks views into a host panel, builds an action bar, lays out a
 * button pad and shares a row between views. Each test first gives the builder a host panel on the
 * main activity through panel(), because later add calls place views within that host. Buttons
 * raise their event through a handler and event name passed in, which Pad records as
 * "ident/longClick". Layout is compared as "left,top,width,height" strings, one per child, in the
 * order the views were added.
 */
package uk.co.ralroria.bellview;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import brd.UIBuilder.uibuilder;

import host.StartApp;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class UiBuilderTest extends AppTestBase {
	/**
	 * JUnit builds a new test instance for each test, so every test gets its own builder.
	 */
	private final uibuilder ui = new uibuilder();
	private BA ba;
	private Pad rec;

	/** Records the handler's calls as "ident/longClick". */
	public static class Pad extends Recorder {
		Pad(BA parentBA) {
			super(parentBA);
		}

		/**
		 * Named to match the event name "pressed" that the tests pass along with rec.
		 */
		public void _pressed(int ident, boolean longClick) {
			calls.add(ident + "/" + longClick);
		}
	}

	@Before
	public void setUp() throws Exception {
		StartApp.launch(host);
		ba = main.mostCurrent.activityBA;
		rec = new Pad(ba);
	}

	/** A panel of that size on the activity, which the builder takes as its host. */
	private PanelWrapper panel(int w, int h) throws Exception {
		PanelWrapper p = new PanelWrapper();
		p.Initialize(ba, "");
		main.mostCurrent._activity.AddView(p.getObject(), 0, 0, w, h);
		// The builder receives the panel's own view as its host, wrapped by ConvertToWrapper.
		ui._initialize(ba, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), p.getObject()));
		return p;
	}

	private static String box(View v) {
		ConcreteViewWrapper c = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v);
		return c.getLeft() + "," + c.getTop() + "," + c.getWidth() + "," + c.getHeight();
	}

	private String boxes(PanelWrapper p) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < p.getNumberOfViews(); i++)
			sb.append(i > 0 ? " " : "").append(box(p.GetView(i)));
		return sb.toString();
	}

	@Test
	public void dockedViewsTakeTheirSizeOffTheFreeArea() throws Exception {
		PanelWrapper root = panel(300, 400);
		ConcreteViewWrapper v = new ConcreteViewWrapper();
		v.Initialize(ba, "");
		// Each docked view takes its size off the free area: top 50 leaves y 50 to 400, bottom 60
		// sits at 400 - 60 = 340, left 40 and right 30 get the remaining height 290 with right at
		// 300 - 30 = 270, and fill takes the 230 x 290 left over at (40, 50).
		ui._addview(v, 50, 0xFF112233, ui._align_top);
		ui._addpanel(new PanelWrapper(), 60, 0, ui._align_bottom);
		ui._addpanel(new PanelWrapper(), 40, 0, ui._align_left);
		ui._addpanel(new PanelWrapper(), 30, 0, ui._align_right);
		ui._addpanel(new PanelWrapper(), 0, 0, ui._align_fill);
		assertEquals("0,0,300,50 0,340,300,60 0,50,40,290 270,50,30,290 40,50,230,290", boxes(root));
		assertEquals(0xFF112233, ((ColorDrawable) v.getObject().getBackground()).getColor());
	}

	@Test
	public void actionButtonsCallHandlerWithIdentAndLongClick() throws Exception {
		panel(300, 400);
		PanelWrapper bar = ui._createactionbar(rec, "pressed");
		Bitmap img = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ui._addactionbutton(img, "", 5);
		ui._addactionbutton(img, "", 6);
		// The button's image fills its 64 x 64 button.
		assertEquals("0,0,64,64", box(((ViewGroup) bar.GetView(0)).getChildAt(0)));
		// Buttons are placed from the right of the 300-wide bar: the first at 300 - 8 - 64 = 228,
		// the second 16 further left at 228 - 16 - 64 = 148.
		assertEquals("228,0,64,64 148,0,64,64", boxes(bar));
		assertEquals("0,0,300,80", box(bar.getObject()));
		bar.GetView(0).performClick();
		bar.GetView(1).performLongClick();
		// A click passes false and a long click passes true, each with that button's ident.
		assertEquals("[5/false, 6/true]", rec.calls.toString());
	}

	@Test
	public void buttonPadSharesRowsAndSnapsToFirstRowEdges() throws Exception {
		PanelWrapper root = panel(330, 230);
		// Rows of 3 and 2 buttons with width weights 1, 1, 2 and 1, 1, row heights 1:3 and gap 10.
		// Height 230 minus three gaps is 200, split into 50 and 150. The first row shares 330
		// minus four gaps, 290, as 73, 73 and 145. The second row's buttons end at 166 and 321,
		// the right edges of the first row's second and third buttons.
		ui._setupbuttonpad(root, new int[] { 3, 2 }, new int[] { 1, 1, 2, 1, 1 }, new int[] { 1, 3 }, 10, rec, "pressed");
		assertEquals("10,10,73,50 93,10,73,50 176,10,145,50 10,70,156,150 176,70,145,150", boxes(root));
		root.GetView(4).performClick();
		root.GetView(0).performLongClick();
		// Idents are positions in pad order, so the last of the five buttons is 4.
		assertEquals("[4/false, 0/true]", rec.calls.toString());
	}

	@Test
	public void setupViewsSharesTheLongerSide() throws Exception {
		// Tried once in landscape and once in portrait, to show that the weights apply along the
		// longer side.
		for (int[] size : new int[][] { { 600, 100 }, { 100, 600 } }) {
			PanelWrapper root = panel(size[0], size[1]);
			for (int i = 0; i < 3; i++)
				ui._addpanel(new PanelWrapper(), 0, 0, ui._align_central);
			// Along 600 the weights 1:2:1 share 600 minus four gaps of 10, 560, as 140, 280 and
			// 140 at 10, 160 and 450. Across 100 each view gets 100 - 2 * 5 = 90, inset by 5.
			ui._setupviews(root, new int[] { 1, 2, 1 }, 10);
			assertEquals(size[0] > size[1] ? "10,5,140,90 160,5,280,90 450,5,140,90" : "5,10,90,140 5,160,90,280 5,450,90,140", boxes(root));
		}
	}
}
