// Stand-in for the Android system's part under Robolectric: Robolectric records the services and
// activities that the app starts, and this class creates them, as the system would, while it
// runs the main looper (Robolectric itself delivers broadcasts to the manifest's receivers).
// Not part of the app.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

public class AndroidHost {
	private final Application app = RuntimeEnvironment.getApplication();
	private final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final ArrayDeque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	private int startId;
	/** When false, activities that the app starts are left for the caller to see and open. */
	public boolean openStartedActivities = true;

	/** Opens the activity, as the launcher does, and runs until it has laid out its screen. */
	public Activity launch(Class<? extends Activity> cls) {
		open(new Intent(app, cls));
		run(200);
		return current();
	}

	/** The activity in front, or null. */
	public Activity current() {
		return activities.isEmpty() ? null : activities.peek().get();
	}

	/** The back key: the front activity finishes and the one under it comes back. */
	public void back() {
		ActivityController<? extends Activity> front = activities.pop();
		front.get().finish();
		front.pause().stop().destroy();
		if (!activities.isEmpty())
			activities.peek().restart().resume();
		run(50);
	}

	public void open(Intent intent) {
		if (!activities.isEmpty())
			activities.peek().pause().stop();
		activities.push(Robolectric.buildActivity(activityClass(intent), intent).setup());
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Plays the system's part for the given time (of the main looper's clock). */
	public void run(long milliseconds) {
		for (long t = 0; t < milliseconds; t += 10)
			step();
	}

	/**
	 * Plays the system's part until the condition holds, letting real time pass for work on other
	 * threads (HTTP); false if it still does not hold after the timeout.
	 */
	public boolean runUntil(BooleanSupplier condition, long timeoutMilliseconds) {
		long end = System.currentTimeMillis() + timeoutMilliseconds;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			step();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}

	private void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null)
			startService(i);
		while (openStartedActivities && (i = shadowOf(app).getNextStartedActivity()) != null)
			open(i);
	}

	/** Creates the service the first time; every start then reaches onStartCommand. */
	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> c = services.get(name);
		try {
			if (c == null) {
				c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, c);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		c.withIntent(intent).startCommand(0, ++startId);
	}
}
