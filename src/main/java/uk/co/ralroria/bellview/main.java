/*
 * Runs the launcher screen on B4A's activity plumbing. The first create builds a process-wide BA;
 * each create waits for the first layout, then runs the globals and raises activity_create and
 * activity_resume into the static subs, which reach the live instance through mostCurrent. Create
 * assembles the action bar, side menu, help popup and scroll list. Each resume asks bellboard for
 * the recent list, and _finished fills the rows from starter._itemlist. listperformances and
 * showPerformance take a BA and a caller, so searchresults reuses them with its own.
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
 * The launcher: recent performances from BellBoard, a side menu and the help popup. The other
 * modules reach initializeProcessGlobals by reflection.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The live instance: set in onCreate and onResume and cleared in onPause. The static subs and
	 * the posted runnables reach views and activityBA only through it.
	 */
	public static main mostCurrent;
	/**
	 * Static and reset by each onCreate, so WaitForLayout runs afterFirstLayout at most once per
	 * create.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process, which receives it as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide, built by the first onCreate and kept across recreated instances; every event
	 * of this module is raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    public static WeakReference<Activity> previousOne;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "uk.co.ralroria.bellview", "uk.co.ralroria.bellview.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			// A later create finishes the instance left paused but unfinished, so the older one
			// does not linger.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout unpauses it after raising create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared so nothing reaches the previous instance's BA before this instance has its own.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // False when the starter service is not ready yet: wl then runs once it is.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a width, pins the layout params to the measured size
	 * and then runs setup. It stops at once if setup already ran or no instance is current.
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
	 * The order matters: _activity must exist before the globals, which build objects on
	 * mostCurrent, and the globals must exist before activity_create uses them.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "uk.co.ralroria.bellview", "uk.co.ralroria.bellview.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids for this instance start again from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Something run by create can leave this instance no longer current, so resume is raised
		// only if it still is.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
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
		return main.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // No setup has run yet, so there is no create to pair a pause with.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance paused without finishing is remembered, for the next onCreate to
        // finish.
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
        	// Resume is posted rather than raised, so it runs after onResume returns; the message
        	// drops itself if the instance is no longer current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * Weak, so a queued message does not keep a finished activity alive.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Runs every module's Process_Globals, once per process.
	 */
	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so a call that comes in while they run returns at
		// once.
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				starter._process_globals();
				searchtool._process_globals();
				history._process_globals();
				bellboard._process_globals();
				searchresults._process_globals();
				searchsetup._process_globals();
				settings._process_globals();
				httputils2service._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static int _search = 0;
public brd.UIBuilder.uibuilder _ui = null;
public uk.co.ralroria.bellview.sidemenu _menu = null;
public uk.co.ralroria.bellview.popuphelp _help = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _list = null;
public b4a.example.dateutils _dateutils = null;
public uk.co.ralroria.bellview.starter _starter = null;
public uk.co.ralroria.bellview.searchtool _searchtool = null;
public uk.co.ralroria.bellview.history _history = null;
public uk.co.ralroria.bellview.showring _showring = null;
public uk.co.ralroria.bellview.setfilter _setfilter = null;
public uk.co.ralroria.bellview.bellboard _bellboard = null;
public uk.co.ralroria.bellview.setfilter2 _setfilter2 = null;
public uk.co.ralroria.bellview.searchresults _searchresults = null;
public uk.co.ralroria.bellview.searchsetup _searchsetup = null;
public uk.co.ralroria.bellview.settings _settings = null;
public uk.co.ralroria.bellview.showring1 _showring1 = null;
public uk.co.ralroria.bellview.slidingpanels _slidingpanels = null;
public uk.co.ralroria.bellview.httputils2service _httputils2service = null;
public static String  _process_globals() throws Exception{
// Tag of the Search item, in the side menu and on the action bar.
_search = (int) (1);
return "";
}
public static String  _globals() throws Exception{
// Fresh objects for each instance; activity_create initializes them.
mostCurrent._ui = new brd.UIBuilder.uibuilder();
mostCurrent._menu = new uk.co.ralroria.bellview.sidemenu();
mostCurrent._help = new uk.co.ralroria.bellview.popuphelp();
mostCurrent._list = new anywheresoftware.b4a.objects.ScrollViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The builder wraps the activity's own view; its action bar raises main's action sub.
mostCurrent._ui._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._activity.getObject())));
mostCurrent._ui._createactionbar(main.getObject(),"action");
mostCurrent._ui._actionbartitle((Object)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bellicon.png").getObject()),"Recent performances",(int) (0));
// The search glyph of the icon font, drawn white on a 32dip bitmap.
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Both sides are 32dip. The glyph is centred at half the width with its baseline at three quarters
// of the height, so at density 2 the 64px bitmap draws it at x 32, y 48.
_icon.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cv.Initialize2((android.graphics.Bitmap)(_icon.getObject()));
_cv.DrawText(mostCurrent.activityBA,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe8b6))),(float) (_icon.getWidth()/(double)2),(float) (_icon.getHeight()*3/(double)4),anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS(),(float) (24),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
// The same bitmap serves the action button and the side menu item below.
mostCurrent._ui._addactionbutton((Object)(_icon.getObject()),"Search",_search);
// The list fills the rest of the screen.
mostCurrent._list.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._ui._addview((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._list.getObject())),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Black,mostCurrent._ui._align_fill);
// The menu is 70% of the screen width and raises main's menu_select with the item's tag.
mostCurrent._menu._initialize(mostCurrent.activityBA,mostCurrent._activity,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),main.getObject(),"menu_select");
mostCurrent._menu._additem(_icon,"Search BellBoard",_search,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._help._initialize(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._help._showmessage((int) (0));
// Started if it is not running; finished is called when the list is in.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._bellboard.getObject()),"getList",(Object)(main.getObject()));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * From bellboard.getList. On failure bellboard has shown why, and the list stays as it was.
 */
public static void  _finished(boolean _success) throws Exception{
if (_success) { 
_listperformances(mostCurrent.activityBA,mostCurrent._list,mostCurrent._starter._itemlist);
 };
}
/**
 * Lists the summaries in the scroll view, a row each with date, place and title; a tap raises
 * row_click in the module that owns ba, with the row's tag holding the BellBoard id.
 */
public static String  _listperformances(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _sv,anywheresoftware.b4a.objects.collections.List _items) throws Exception{
brd.plinglib.plinglib _pling = null;
anywheresoftware.b4a.objects.LabelWrapper _row = null;
uk.co.ralroria.bellview.bellboard._summary _s = null;
int _h = 0;
int _i = 0;
_pling = new brd.plinglib.plinglib();
_pling._initialize(_ba);
// Each row is 72dip high and sits at i*h, with an 8dip margin on both sides; at density 2 the
// third row (i = 2) starts at 288px.
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72));
// Old rows are removed first, so repeated calls replace the list instead of stacking on it. An
// empty list leaves no rows and a panel height of 0.
_sv.getPanel().RemoveAllViews();
{
final int step1 = 1;
final int limit1 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
// Items must be bellboard summaries; the cast fails on anything else.
_s = (uk.co.ralroria.bellview.bellboard._summary)(_items.Get(_i));
_row = new anywheresoftware.b4a.objects.LabelWrapper();
_row.Initialize(_ba,"row");
_row.setText(BA.ObjectToCharSequence(_pling._textdate(_s.date,"d N m Y")+"\n"+_s.place+"\n"+_s.title));
_row.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_row.setTextSize((float) (15));
// The id goes in the tag, where row_click reads it back as a number.
_row.setTag((Object)(_s.bbId));
_sv.getPanel().AddView((android.view.View)(_row.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (_i*_h),(int) (_sv.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),_h);
 }
};
// The panel is as tall as all the rows together, which is what lets the scroll view scroll; ten
// rows at density 2 make 1440px.
_sv.getPanel().setHeight((int) (_items.getSize()*_h));
return "";
}
public static String  _row_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _row = null;
_row = new anywheresoftware.b4a.objects.LabelWrapper();
// Sender is the label that was tapped.
_row.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Passes processBA and main's class, so the wait is set up on main's events and bellboard gets
// main as caller.
_showperformance(processBA,main.getObject(),(int) (BA.ObjectToNumber(_row.getTag())));
return "";
}
public static void  _showperformance(anywheresoftware.b4a.BA _ba,Object _caller,int _bbid) throws Exception{
// Starts the state machine at state 0; the call returns as soon as it reaches the wait.
ResumableSub_showPerformance rsub = new ResumableSub_showPerformance(null,_ba,_caller,_bbid);
rsub.resume(processBA, null);
}
/**
 * Fetches the performance through bellboard.addPerformance for the caller (whose module is ba's),
 * waits for its finished and shows the performance in a message box.
 */
public static class ResumableSub_showPerformance extends BA.ResumableSub {
public ResumableSub_showPerformance(uk.co.ralroria.bellview.main parent,anywheresoftware.b4a.BA _ba,Object _caller,int _bbid) {
this.parent = parent;
this._ba = _ba;
this._caller = _caller;
this._bbid = _bbid;
}
uk.co.ralroria.bellview.main parent;
anywheresoftware.b4a.BA _ba;
Object _caller;
int _bbid;
boolean _success = false;
uk.co.ralroria.bellview.bellboard._performance _p = null;
brd.plinglib.plinglib _pling = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // States: 0 posts the request and registers the wait, 3 takes the finished result, 1
        // builds and shows the text, and -1 ends.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Posted delayed, so the Wait For below is registered before bellboard can raise finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(_ba,(Object)(bellboard.getObject()),"addPerformance",_caller,(Object)(_bbid));
anywheresoftware.b4a.keywords.Common.WaitFor("finished", _ba, this, null);
this.state = 3;
return;
case 3:
this.state = 1;
// The first argument of finished is the success flag.
_success = (Boolean) result[0];
if (true) break;

case 1:
this.state = -1;
// State is already -1, so returning here ends the sub after a long toast.
if (_success==false) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Retrieval failed."),anywheresoftware.b4a.keywords.Common.True);
if (true) return;
 };
// On success the performance is read from starter._db under the same int id.
_p = (uk.co.ralroria.bellview.bellboard._performance)(starter._db.Get((Object)(_bbid)));
_pling = new brd.plinglib.plinglib();
_pling._initialize(_ba);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// The text runs address, date and title, then a blank line, one line per band entry, an optional
// conductor line and the footnote; the place becomes the box title.
_sb.Append((Object)(_p.address)).Append((Object)("\n")).Append((Object)(_pling._textdate(_p.date,"D N M Y"))).Append((Object)("\n")).Append((Object)(_p.title)).Append((Object)("\n\n"));
{
final int step1 = 1;
final int limit1 = (int) (_p.band.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_sb.Append(_p.band.Get(_i)).Append((Object)("\n"));
 }
};
// An empty conductor adds no line; a present one is trimmed.
if (_p.conductor.length()>0) { 
_sb.Append((Object)("\nConductor: ")).Append((Object)(_p.conductor.trim())).Append((Object)("\n"));};
_sb.Append((Object)(_p.footnote));
// Async, so resume returns without waiting for the box to close.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_sb.ToString()),BA.ObjectToCharSequence(_p.place),_ba);
if (true) break;

            }
        }
    }
}
/**
 * Action bar buttons, from uibuilder.
 */
public static String  _action(int _ident,boolean _longclick) throws Exception{
// Long clicks act like clicks, and only the search tag does anything.
if (_ident==_search) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._searchtool.getObject()));};
return "";
}
/**
 * Side menu items, from sidemenu.
 */
public static String  _menu_select(int _tag) throws Exception{
// Tags other than search are ignored.
if (_tag==_search) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._searchtool.getObject()));};
return "";
}
}
