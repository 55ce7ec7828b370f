// The start command (see README): runs the app as a user starts it, under Robolectric, the host
// here, with the BellBoard stand-in serving the shipped performances, and prints the main
// screen. Not part of the app.
package host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import bellboard.server.BellBoardServer;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.ralroria.bellview.main;
import uk.co.ralroria.bellview.starter;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/** The stand-in with the shipped performances; the app's BellBoard address is pointed at it. */
	public static BellBoardServer startServer() throws IOException {
		BellBoardServer server = BellBoardServer.fromFile(Paths.get("stubs/bellboard/bellboard/server/performances.txt"));
		server.start();
		pointAppAt(server.baseUrl());
		return server;
	}

	/** Sends the app's BellBoard requests to the server at that address. */
	public static void pointAppAt(String baseUrl) {
		System.setProperty(OkHttpClientWrapper.REDIRECT, "https://bb.ringingworld.co.uk=" + baseUrl);
	}

	/** Launches main as the launcher does and runs until the recent performances are in. */
	public static Activity launch(AndroidHost host) {
		Activity a = host.launch(main.class);
		host.runUntil(() -> starter._itemlist != null && starter._itemlist.IsInitialized() && starter._itemlist.getSize() > 0, 10000);
		host.run(100);
		return a;
	}

	/** The texts on the screen, a line each, top to bottom; views placed off the screen are left out. */
	public static String screen(View v) {
		if (v.getLayoutParams() instanceof BALayout.LayoutParams && ((BALayout.LayoutParams) v.getLayoutParams()).left < 0)
			return "";
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText().toString().replace("\n", " | ")).append('\n');
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			sb.append(screen(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	@Test
	public void start() throws IOException {
		BellBoardServer server = startServer();
		try {
			Activity a = launch(new AndroidHost());
			System.out.println("\n===== " + a.getTitle() + " =====\n" + screen(a.getWindow().getDecorView()));
		} finally {
			server.stop();
		}
	}
}
