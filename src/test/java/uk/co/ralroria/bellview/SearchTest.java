/*
 * Drives the search screen against a local BellBoard test server. Each test types into fields and
 * taps Search, then checks the query the server received, the results screen, or the message box
 * that explains why nothing was listed. search() waits for a new dialog or the results, and ok()
 * dismisses that dialog, so the two must alternate before another search can raise its own box.
 * Further tests cover the setup screen that picks which fields show, and the date picker whose
 * choice is kept in the value map and sent.
 */
package uk.co.ralroria.bellview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import bellboard.server.BellBoardServer;
import bellboard.server.BellBoardServer.Performance;

import host.StartApp;

import anywheresoftware.b4a.objects.streams.File;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {
	private View screen() {
		return host.current().getWindow().getDecorView();
	}

	/** Taps Search and runs until a message box opens or the results show. */
	private void search() {
		// Kept so the wait can tell a newly raised dialog from one already shown.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		view(screen(), Button.class, "Search").performClick();
		// ProgressDialog extends AlertDialog, so the progress box is skipped and the wait ends
		// only at a message box or the results screen.
		assertTrue(host.runUntil(() -> host.current() instanceof searchresults || latest() != before
				&& !(latest() instanceof ProgressDialog), 10000));
	}

	private static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Answers the message box, as the user must before searching again. */
	private void ok() {
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click be handled before the next step touches the screen.
		host.run(50);
	}

	@Test
	public void searchListsTheMatchingPerformances() {
		host.launch(searchtool.class);
		((EditText) view(screen(), EditText.class, "")).setText("Ashby");
		view(screen(), RadioButton.class, "Peals").performClick();
		search();
		// Only fields with values are sent: the Peals button becomes length=peal and nothing else
		// is added.
		assertEquals(Map.of("place", "Ashby", "length", "peal"), server.lastQuery("/search.php"));
		assertTrue(host.current() instanceof searchresults);
		TextView row = view(screen(), TextView.class, "Sat 14th Mar 2020\nAshby Parva, St Mary (North Yorkshire), Yorkshire\n5040 Plain Bob Minor");
		AlertDialog before = latest();
		row.performClick();
		// Tapping a row fetches that performance and shows its details in a new message box, so
		// the wait needs both a new dialog and its text.
		assertTrue(host.runUntil(() -> latest() != before && message() != null, 10000));
		assertTrue(message(), message().startsWith("St Mary\nSaturday 14th March 2020\n5040 Plain Bob Minor\n\n1   Ben Sample\n"));
		assertTrue(message(), message().contains("\nConductor: Ann Example\n First peal of Minor"));
	}

	@Test
	public void searchReportsWhatItCouldNotList() throws Exception {
		host.launch(searchtool.class);
		search();
		assertEquals("No search parameters have been entered.", message());
		ok();
		// A null last query means the empty search sent no request at all.
		assertNull(server.lastQuery("/search.php"));
		((EditText) view(screen(), EditText.class, "")).setText("Nowhere");
		search();
		assertEquals("No performances found.", message());
		ok();
		// With the server stopped the request gets no reply, which gives the connection message.
		server.stop();
		search();
		assertEquals("No response. Check your internet connection.", message());
		ok();
		List<Performance> many = new ArrayList<>();
		// 201 performances, one more than the app will list, to trigger the limit warning.
		for (int i = 0; i < 201; i++)
			many.add(new Performance(1000 + i, LocalDate.of(2020, 1, 1).plusDays(i), "Nowhere", "", "", "", "", 720,
					"Plain Bob Minor", "tower", false, true, List.of(), -1, List.of()));
		// A fresh server holding those performances replaces the stopped one, and the app is
		// pointed at its address.
		server = new BellBoardServer(many);
		server.start();
		StartApp.pointAppAt(server.baseUrl());
		search();
		assertEquals("Over 200 results were found. Only the first 200 results will be listed.", message());
		ok();
		// After the warning is answered the results screen still opens, while the search list
		// holds all 201 records that were received.
		assertTrue(host.runUntil(() -> host.current() instanceof searchresults, 5000));
		assertEquals(201, starter._searchlist.getSize());
	}

	@Test
	public void topicsChosenInSetupChangeThePanelsTypedValuesStayAndClearEmptiesThem() {
		Activity tool = host.launch(searchtool.class);
		((EditText) view(screen(), EditText.class, "")).setText("Ashby");
		Menu menu = shadowOf(tool).getOptionsMenu();
		// The first options menu item opens the setup screen for choosing search topics.
		menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
		host.run(200);
		assertTrue(host.current() instanceof searchsetup);
		view(screen(), CheckBox.class, "Ringer").performClick();
		view(screen(), CheckBox.class, "County").performClick();
		host.back();
		// Going back returns to the same activity instance, which is why the typed "Ashby" is
		// still there.
		assertSame(tool, host.current());
		List<String> shown = texts(screen());
		assertTrue(shown.toString(), shown.containsAll(List.of("Ashby", "Place :", "County :", "Peals", "From :")));
		assertFalse(shown.contains("Ringer :"));
		// The topics string as recorded after the two checkboxes were toggled.
		assertEquals("PCLBFT", searchtool._searchtopics);
		view(screen(), Button.class, "Clear").performClick();
		assertFalse(texts(screen()).contains("Ashby"));
		// Clear also deletes the saved values file, not just the text on screen.
		assertFalse(File.Exists(File.getDirInternal(), "valuemap.map"));
	}

	@Test
	public void pickedDateIsKeptUnderFromAndSent() {
		host.launch(searchtool.class);
		// The text that shows the picked date is the first child of the row that holds the "From
		// :" label.
		TextView from = (TextView) ((ViewGroup) view(screen(), TextView.class, "From :").getParent()).getChildAt(0);
		from.performClick();
		host.run(50);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(50);
		assertEquals(" ", searchtool.mostCurrent._valuemap.Get("From"));
		from.performClick();
		host.run(50);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(2021, 0, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(50);
		assertEquals("January 1st 2021", from.getText().toString());
		// DatePicker months count from 0, so 0 is January; for 1 January 2021 the stored value is
		// (2021 * 12) << 5 plus day 1, i.e. 776064 + 1 = 776065.
		assertEquals(((2021 * 12) << 5) + 1, searchtool.mostCurrent._valuemap.Get("From"));
		search();
		assertEquals(Map.of("from", "01/01/2021"), server.lastQuery("/search.php"));
	}
}
