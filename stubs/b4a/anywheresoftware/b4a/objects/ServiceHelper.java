// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** A service module's link to the runtime. */
public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Nothing to prepare: this stand-in never moves a service to the foreground. */
	public static void init() {
	}

	@SuppressWarnings("deprecation")
	public void StopAutomaticForeground() {
		service.stopForeground(true);
	}

	/**
	 * The starter service runs first: until its Service_Create has run, activities and other
	 * services wait, and the starter is started.
	 */
	public static class StarterHelper {
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
		private static WeakReference<BA> readyStarter = new WeakReference<BA>(null);

		private static Class<?> starterClass() {
			try {
				return Class.forName(BA.applicationContext.getPackageName() + ".starter");
			} catch (ClassNotFoundException e) {
				return null;
			}
		}

		/** True once the starter of this process has finished its Service_Create. */
		private static boolean ready() {
			Class<?> starter = starterClass();
			if (starter == null)
				return true;
			try {
				BA current = (BA) starter.getField("processBA").get(null);
				return current != null && readyStarter.get() == current;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		/** Called by the starter after its Service_Create: runs what waited for it. */
		public static void runWaitForLayouts(BA starterBA) {
			readyStarter = new WeakReference<BA>(starterBA);
			ArrayList<Runnable> now = new ArrayList<Runnable>(waiting);
			waiting.clear();
			for (Runnable r : now)
				BA.handler.post(r);
		}

		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
			Class<?> starter = starterClass();
			if (starter != null)
				BA.applicationContext.startService(new Intent(BA.applicationContext, starter));
		}

		/** The waiting list is emptied before its runnables run, so nothing is left to remove. */
		public static void removeWaitForLayout() {
		}

		/** True: the activity may lay out now. False: it waits for the starter. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isStarter) {
			if (isStarter || ready())
				return true;
			addWaitForLayout(waitForLayout);
			return false;
		}

		/** True: raise Service_Create now. False: the first start raises it once the starter is ready. */
		public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
			return isStarter || ready();
		}

		/** Runs the start now when the starter is ready; false asks the caller to wait for it. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!ready())
				return false;
			handleStart.run();
			return true;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}

		/** The intent that started the service: the one a receiver handed on, if any. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper w = new IntentWrapper();
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			w.setObject(inner != null ? inner : intent);
			return w;
		}
	}
}
