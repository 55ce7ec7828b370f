// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.Locale;

/** The B4A keywords. Every member is static, so generated code may reach them through a null __c. */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final float Density = Resources.getSystem().getDisplayMetrics().density;
	public static final Bit Bit = new Bit();
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final DateTime DateTime = new DateTime();
	public static final Regex Regex = new Regex();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	/** DialogResponse.POSITIVE and CANCEL, as msgbox_result reports them. */
	public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = -3;

	static Locale cul() {
		return BA.cul;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}

	/** A percentage of the activity's width. */
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * layout(ba).getWidth());
	}

	/** A percentage of the activity's height. */
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * layout(ba).getHeight());
	}

	/** The activity's layout, whose size reads as its views' do: as set, else as laid out. */
	private static ConcreteViewWrapper layout(BA ba) {
		return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), ba.vg);
	}

	/** Groups thousands, as B4A's NumberFormat does. */
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	public static String SmartStringFormatter(String format, Object value) {
		return String.valueOf(value);
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static ExceptionWrapper LastException(BA ba) {
		ExceptionWrapper e = new ExceptionWrapper();
		e.setObject(ba.getLastException());
		return e;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Shows the message; it does not block here, unlike B4A's modal Msgbox. */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		MsgboxAsync(message, title, ba);
	}

	/** Shows the message; OK or cancel raises msgbox_result on the module. */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
		final AlertDialog[] d = new AlertDialog[1];
		d[0] = new AlertDialog.Builder(activityOf(ba)).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ba.raiseEvent(d[0], "msgbox_result", POSITIVE);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						ba.raiseEvent(d[0], "msgbox_result", CANCEL);
					}
				}).create();
		Msgbox.show(d[0]);
		return d[0];
	}

	@SuppressWarnings("deprecation")
	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialog pd = new ProgressDialog(activityOf(ba));
		pd.setMessage(text);
		pd.setCancelable(false);
		Msgbox.setProgress(pd);
	}

	public static void ProgressDialogHide() {
		Msgbox.hideProgress();
	}

	private static Context activityOf(BA ba) {
		Activity a = ba.currentActivity();
		return a != null ? a : BA.applicationContext;
	}

	public static void StartActivity(BA ba, Object activity) {
		Context c = activityOf(ba);
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, (Class<?>) activity);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	/** The BA of an activity, service or receiver module (its class), or of a class instance. */
	static BA moduleBA(Object component) {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		if (component instanceof Class) {
			try {
				return (BA) ((Class<?>) component).getField("processBA").get(null);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/** False also when the module is not running or is paused. */
	public static boolean SubExists(BA ba, Object component, String sub) {
		BA target = moduleBA(component);
		return target != null && !target.isActivityPaused() && target.subExists(sub);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return callSub(ba, component, sub, arg);
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		return callSub(ba, component, sub, arg1, arg2);
	}

	/** Calls the sub now; nothing happens when the module is not running or is paused. */
	private static Object callSub(BA ba, Object component, String sub, Object... args) {
		BA target = moduleBA(component);
		if (target == null)
			return "";
		return target.raiseEvent2(ba.eventsTarget, false, sub, false, args);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(ba, component, sub, arg);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		callSubDelayed(ba, component, sub, arg1, arg2);
	}

	/**
	 * Calls the sub from the message queue. A service or receiver that is not running is started
	 * first (a service by startService, a receiver by a broadcast) and called once it runs (a
	 * service once its Service_Create has run).
	 */
	private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			boolean started;

			public void run() {
				BA target = moduleBA(component);
				if (component instanceof Class && !running((Class<?>) component, target)) {
					if (!started) {
						started = true;
						Intent i = new Intent(BA.applicationContext, (Class<?>) component);
						if (Service.class.isAssignableFrom((Class<?>) component))
							BA.applicationContext.startService(i);
						else
							BA.applicationContext.sendBroadcast(i);
					}
					BA.handler.postDelayed(this, 5);
					return;
				}
				if (target != null)
					target.raiseEvent2(ba.eventsTarget, false, sub, false, args);
			}
		});
	}

	private static boolean running(Class<?> module, BA target) {
		if (Service.class.isAssignableFrom(module))
			return target != null && target.service != null && !target.isActivityPaused();
		if (BroadcastReceiver.class.isAssignableFrom(module))
			return target != null;
		return true;
	}

	/** Parks the resumable sub until the event arrives from that sender (any, when null). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event.toLowerCase(BA.cul), rs, senderFilter);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				BA.resume(rs, ba, null);
			}
		}, milliseconds);
	}

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			return getObject().getMessage();
		}
	}
}
