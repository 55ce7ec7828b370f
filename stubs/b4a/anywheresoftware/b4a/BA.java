// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The bridge between a module and the runtime. A process BA belongs to an activity, service or
 * receiver module and finds its static subs by name; an activity BA is made for each activity
 * instance and passes its events on to the process BA; a class BA belongs to one class instance.
 */
public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	/** The view or object that raised the event being handled (B4A's Sender). */
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public static final Locale cul = Locale.US;

	public final Context context;
	public final Object eventsTarget;
	public final String className;
	/** For an activity or class BA, the process BA of its module; null for a process BA. */
	public final BA processBA;
	public HashMap<String, Method> htSubs;
	public SharedProcessBA sharedProcessBA;
	public BALayout vg;
	public Activity activity;
	public Service service;
	private boolean paused = true;
	private Exception lastException;
	/** Resumable subs waiting for an event: event name to {sub, sender filter, BA to resume with}. */
	private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();

	/** Process BA (sharedProcessBA null) or activity BA of a module. */
	public BA(Context context, BALayout vg, BA sharedProcessBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.className = className;
		this.eventsTarget = null;
		this.processBA = sharedProcessBA;
		applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		if (sharedProcessBA == null) {
			this.sharedProcessBA = new SharedProcessBA();
		} else {
			this.sharedProcessBA = sharedProcessBA.sharedProcessBA;
			this.htSubs = sharedProcessBA.htSubs;
			if (context instanceof Activity)
				this.activity = (Activity) context;
		}
	}

	/** Process BA of a receiver module. */
	public BA(Context context, BALayout vg, BA sharedProcessBA, SharedProcessBA.ModuleType type, String className) {
		this(context, vg, sharedProcessBA, context.getPackageName(), className);
	}

	/** BA of a class instance, made from the BA that initializes it. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.vg = parent.vg;
		this.activity = parent.activity;
		this.processBA = parent.processBA != null ? parent.processBA : parent;
		this.sharedProcessBA = parent.sharedProcessBA;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
	}

	/** The BA that handles this one's events: an activity BA hands them to its process BA. */
	private BA events() {
		return processBA != null && eventsTarget == null ? processBA : this;
	}

	/** The activity this BA's module shows now, or null. */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		WeakReference<BA> ref = sharedProcessBA == null ? null : sharedProcessBA.activityBA;
		BA a = ref == null ? null : ref.get();
		return a == null ? null : a.activity;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String sub) {
		BA b = events();
		return b.htSubs != null && b.htSubs.containsKey(sub.toLowerCase(cul));
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public boolean isActivityPaused() {
		return processBA != null ? processBA.isActivityPaused() : paused;
	}

	public void setLastException(Exception e) {
		BA b = processBA != null ? processBA : this;
		b.lastException = e;
	}

	public Exception getLastException() {
		return processBA != null ? processBA.getLastException() : lastException;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Calls the sub named by the event. A resumable sub waiting for the event (with a matching
	 * sender filter) takes it instead. Events to a paused module are dropped unless allowed.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		BA b = events();
		if (b != this)
			return b.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
		event = event.toLowerCase(cul);
		if (!allowDuringPause && isActivityPaused()) {
			LogInfo("ignoring event: " + event);
			return null;
		}
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			ArrayList<Object[]> list = waiting.get(event);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Object[] w = list.get(i);
					if (w[1] == null || w[1] == sender) {
						list.remove(i);
						resume((ResumableSub) w[0], (BA) w[2], params);
						return null;
					}
				}
			}
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw asRuntime(e.getCause());
		} catch (Exception e) {
			throw asRuntime(e);
		} finally {
			senderHolder.set(previous);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	/** Raises the event on the main thread, whatever thread calls. */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
			}
		});
	}

	/** Runs the module's hook sub of that name, if it has one; true when the hook handled the call. */
	public boolean runHook(String hook, Object target, Object[] args) {
		Method m = htSubs == null ? null : htSubs.get(hook);
		if (m == null)
			return false;
		try {
			return Boolean.TRUE.equals(m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args));
		} catch (Exception e) {
			throw asRuntime(e);
		}
	}

	/** No module starts an activity for a result, so there is no pending result to hand on. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Keeps a resumable sub until the event arrives from the sender (any sender when null). */
	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		BA b = events();
		ArrayList<Object[]> list = b.waiting.get(event);
		if (list == null)
			b.waiting.put(event, list = new ArrayList<Object[]>());
		list.add(new Object[] { rs, senderFilter, this });
	}

	public static void resume(ResumableSub rs, BA ba, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (Exception e) {
			throw asRuntime(e);
		}
	}

	static RuntimeException asRuntime(Throwable e) {
		return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Boolean)
			throw new NumberFormatException("Boolean is not a number");
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	public static String NumberToString(double value) {
		if (value == Math.floor(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return Double.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	@SuppressWarnings("unchecked")
	public static <T> T numberCast(Class<T> cls, Object o) {
		double d = ObjectToNumber(o);
		if (cls == int.class || cls == Integer.class)
			return (T) Integer.valueOf((int) d);
		if (cls == long.class || cls == Long.class)
			return (T) Long.valueOf((long) d);
		return (T) Double.valueOf(d);
	}

	/** Index of the first value equal to the test value, or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (test.equals(v))
				return i;
		}
		return -1;
	}

	/** A user type's fields as text, e.g. "[bbId=3, place=Ely]". */
	public static String TypeToString(Object o, boolean unused) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw asRuntime(e);
			}
		}
		return sb.append(']').toString();
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/** A sub that can wait: the generated code keeps its place in state and returns. */
	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** What the BAs of one module share, such as the activity BA that is current. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;

		public enum ModuleType {
			RECEIVER
		}
	}
}
