/*
 * Edits which topics searchtool offers and stores the choice as a string of one-letter codes in
 * internal storage. Create lays out one check box per entry of _names, each tagged with the
 * character of _letters at the same position. Resume ticks a box when its letter occurs in the
 * saved string, or in searchtool._defaulttopics when no file exists. Pause writes the ticked
 * letters back in box order. The activity plumbing matches main's, with process globals run
 * through main by reflection.
 */
package uk.co.ralroria.bellview;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Chooses the topics that searchtool shows: a check box each. The choice is kept in the file
 * named by _topicfilename.
 */
public class searchsetup extends Activity implements B4AActivity{
	/**
	 * The live instance; the static subs reach the scroll view through it.
	 */
	public static searchsetup mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    public static WeakReference<Activity> previousOne;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first create in the process builds this module's process BA.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "uk.co.ralroria.bellview", "uk.co.ralroria.bellview.searchsetup");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			// Finishes an older paused instance that was left behind.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (searchsetup).");
				p.finish();
			}
		}
        // Held paused until setup unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		// The root view of the activity; setup waits until it has been measured.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // False when the starter service is not ready yet: wl then runs once it is.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Waits in 5 ms steps until the layout has a width, then runs setup once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Globals come before create because create fills _scrbase, which the globals make.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "uk.co.ralroria.bellview", "uk.co.ralroria.bellview.searchsetup");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (searchsetup) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Resume, which ticks the boxes, is raised only if create left this instance current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (searchsetup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	/**
	 * The menu item list is made on the first add.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return searchsetup.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		// Pause, which saves the topics, runs only for an instance that is set up and current; an
		// instance that skips it saves nothing.
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (searchsetup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Remembered, so the next create can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// A deferred resume, dropped if another instance has taken over.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (searchsetup) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * main runs this module's process globals, including the topic names and letters, once per
	 * process; this reaches main by reflection.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
       }

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _topicfilename = "";
public static String _letters = "";
public static String[] _names = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrbase = null;
public b4a.example.dateutils _dateutils = null;
public uk.co.ralroria.bellview.main _main = null;
public uk.co.ralroria.bellview.starter _starter = null;
public uk.co.ralroria.bellview.searchtool _searchtool = null;
public uk.co.ralroria.bellview.history _history = null;
public uk.co.ralroria.bellview.showring _showring = null;
public uk.co.ralroria.bellview.setfilter _setfilter = null;
public uk.co.ralroria.bellview.bellboard _bellboard = null;
public uk.co.ralroria.bellview.setfilter2 _setfilter2 = null;
public uk.co.ralroria.bellview.searchresults _searchresults = null;
public uk.co.ralroria.bellview.settings _settings = null;
public uk.co.ralroria.bellview.showring1 _showring1 = null;
public uk.co.ralroria.bellview.slidingpanels _slidingpanels = null;
public uk.co.ralroria.bellview.httputils2service _httputils2service = null;
public static String  _process_globals() throws Exception{
// First line: the letters of the topics that searchtool shows.
_topicfilename = "searchtopics.txt";
// The topics that searchtool knows, by letter; the check boxes follow this order.
_letters = "PDCR2McNLBFT";
// Twelve names to twelve letters. They must stay equal in length and order, since box i gets name
// i and letter i.
_names = new String[]{"Place","Dedication","County","Ringer","Ringer 2","Method","Conductor","Footnote","Length","Type","From","To"};
return "";
}
public static String  _globals() throws Exception{
// A fresh scroll view for each instance.
mostCurrent._scrbase = new anywheresoftware.b4a.objects.ScrollViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb = null;
int _h = 0;
int _i = 0;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._scrbase.Initialize(mostCurrent.activityBA,(int) (0));
// The scroll view fills the screen.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrbase.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Each box is 48dip high at i*h and inset 16dip on both sides; the panel grows to twelve rows,
// 576dip.
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));
{
final int step1 = 1;
final int limit1 = (int) (_names.length-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cb.Initialize(mostCurrent.activityBA,"");
_cb.setText(BA.ObjectToCharSequence(_names[_i]));
_cb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_cb.setTextSize((float) (18));
// The tag is the single letter at i, so box 5 (Method) gets "M" and box 6 gets "c".
_cb.setTag((Object)(_letters.substring(_i,(int) (_i+1))));
mostCurrent._scrbase.getPanel().AddView((android.view.View)(_cb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (_i*_h),(int) (mostCurrent._scrbase.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),_h);
 }
};
mostCurrent._scrbase.getPanel().setHeight((int) (_names.length*_h));
return "";
}
/**
 * Checks the topics read from the file, or searchtool's defaults when there is none.
 */
public static String  _activity_resume() throws Exception{
String _topics = "";
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb = null;
int _i = 0;
_topics = mostCurrent._searchtool._defaulttopics;
// The saved line replaces the defaults only when the file exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_topicfilename)) { 
// Only the first line is read, and pause writes just that one.
_topics = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_topicfilename).Get((int) (0)));};
// One wrapper is re-pointed at each child view; every child is a check box made in create.
_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
{
final int step1 = 1;
final int limit1 = (int) (mostCurrent._scrbase.getPanel().getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_cb.setObject((android.widget.CheckBox)(mostCurrent._scrbase.getPanel().GetView(_i)));
// contains is case sensitive, so a saved "PDc" ticks Place, Dedication and Conductor but not
// County.
_cb.setChecked(_topics.contains(BA.ObjectToString(_cb.getTag())));
 }
};
return "";
}
/**
 * Leaving the screen writes the checked letters as the file's first line.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb = null;
int _i = 0;
// The string is rebuilt from scratch on each pause.
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
{
final int step1 = 1;
final int limit1 = (int) (mostCurrent._scrbase.getPanel().getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_cb.setObject((android.widget.CheckBox)(mostCurrent._scrbase.getPanel().GetView(_i)));
// Letters follow box order, so ticking Place and Method saves "PM".
if (_cb.getChecked()) { 
_sb.Append(_cb.getTag());};
 }
};
// Overwritten on every pause, whether or not the user closed the screen, and ended with a newline
// so the string reads back as line one.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_topicfilename,_sb.ToString()+"\n");
return "";
}
}
