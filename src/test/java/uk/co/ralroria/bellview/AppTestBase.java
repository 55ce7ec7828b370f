package uk.co.ralroria.bellview;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import bellboard.server.BellBoardServer;

import host.AndroidHost;
import host.StartApp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test is a new process: the modules' static state is cleared, as Robolectric keeps classes
 * loaded between tests. The BellBoard stand-in serves the shipped performances.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected AndroidHost host;
	protected BellBoardServer server;

	@Before
	public void newProcess() throws Exception {
		for (Class<?> c : new Class<?>[] { main.class, starter.class, searchtool.class, searchsetup.class,
				searchresults.class, bellboard.class, httputils2service.class }) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType().isPrimitive() && f.getType() != boolean.class)
					continue;
				f.setAccessible(true);
				if (f.getType() == boolean.class)
					f.set(null, f.getName().equals("isFirst") || f.getName().equals("firstTime"));
				else if (f.getType() == BA.class || f.getType() == c || f.getType() == java.lang.ref.WeakReference.class)
					f.set(null, null);
			}
		}
		Field waiting = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class.getDeclaredField("waiting");
		waiting.setAccessible(true);
		((List<?>) waiting.get(null)).clear();
		BA.applicationContext = RuntimeEnvironment.getApplication();
		server = StartApp.startServer();
		host = new AndroidHost();
	}

	@After
	public void stopServer() {
		// A fetch still running would finish in the next test.
		host.run(50);
		host.runUntil(() -> !bellboard._busy, 10000);
		server.stop();
	}

	/** A process BA for calls made from a test, as from a running module. */
	protected static BA testBA() {
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "uk.co.ralroria.bellview", "test");
		ba.setActivityPaused(false);
		return ba;
	}

	/** A class instance that records the finished and JobDone calls that it receives. */
	public static class Recorder extends B4AClass.ImplB4AClass {
		public final List<Object> calls = new ArrayList<>();

		public Recorder(BA parent) {
			ba = new BA(parent, this, null, "recorder");
			ba.loadHtSubs(getClass());
		}

		public void _finished(boolean success) {
			calls.add(success);
		}

		public void _jobdone(httpjob job) {
			calls.add(job);
		}
	}

	/** The first view of that class under root whose text is the given one. */
	@SuppressWarnings("unchecked")
	protected static <T extends TextView> T view(View root, Class<T> cls, String text) {
		return (T) find(root, v -> cls.isInstance(v) && ((TextView) v).getText().toString().equals(text));
	}

	/** The first view under root, root included, that passes the test, or null. */
	protected static View find(View root, Predicate<View> test) {
		if (test.test(root))
			return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), test);
			if (v != null)
				return v;
		}
		return null;
	}

	/** The message of the latest message box; null while the latest dialog is a progress dialog. */
	protected static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || d instanceof ProgressDialog ? null : shadowOf(d).getMessage().toString();
	}

	/** The texts of the TextViews under the view, in layout order. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
