/*
 * Shows a screen of search fields (text boxes, three-way radio choices and date rows) and keeps
 * what the user enters in a map that is saved to internal storage. When Search is pressed, it
 * turns the chosen values into a URL query string and hands it to the bellboard module. The
 * lifecycle code waits for the first layout before it creates the per-activity BA, runs the global
 * setup and raises activity_create and then activity_resume, so sizes taken from the activity's
 * width and height are not zero. The letters in _searchtopics, reread on every resume, decide both
 * which rows appear and which values go into the query. Each row panel is tagged with its field
 * name, and the event handlers use that tag as the key into _valuemap.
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

public class searchtool extends Activity implements B4AActivity{
	/**
	 * The instance that is live now. It is set in onCreate and onResume and cleared by a real
	 * pause, and the static event subs below reach every view and helper through it.
	 */
	public static searchtool mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured width, which stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create is raised, and is passed to that event as its
	 * firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * When set, onPause still raises activity_pause but leaves the activity marked as running and
	 * keeps mostCurrent.
	 */
	public static boolean dontPause;
    public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that paused without finishing. The next onCreate finishes
     * that instance, so only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = false;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // processBA is built once per process and survives new instances. A later instance instead
        // finishes any older copy that is still held.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "uk.co.ralroria.bellview", "uk.co.ralroria.bellview.searchtool");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (searchtool).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised both create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the weak link to the earlier instance's activity BA while this one has no BA of
        // its own yet.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when the starter helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms until the layout has a width. It then pins the layout params to
	 * the measured height and width and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			// A width of zero means the view has not been measured yet.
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
	 * Another instance may have become mostCurrent during the layout wait. In that case this one
	 * does nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "uk.co.ralroria.bellview", "uk.co.ralroria.bellview.searchtool");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.ralroria.bellview.searchtool", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before activity globals. _globals reads the activity's width and
        // height, which is why all of this waits for the first layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (searchtool) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Handlers of activity_create can replace mostCurrent, for example by starting another
		// activity. Resume is then not raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (searchtool) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu so that items added during activity_create
        // appear. The call goes through reflection, so the class still loads on SDK levels below
        // 11.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items that onCreateOptionsMenu later turns into real Android menu items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists. Here
            // it does, and _activity_actionbarhomeclick finishes the screen.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased and given a _click suffix. The "menu" item added in
			// _activity_create therefore raises menu_click, which is handled by _menu_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id is routed to activity_actionbarhomeclick. All other ids fall through to
    // the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    } else {
        return super.onOptionsItemSelected(item); 
    }
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return searchtool.class;
	}
	/**
	 * These are filled lazily on the first key event and then stay fixed for the instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and above, Back is reported as consumed at once and its event runs later
			// from the handler queue.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true answer from the keypress event consumes the key. A false answer
			// finishes the activity for Back and passes any other key to the system.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// The same rule as keypress applies: null or true consumes the key.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the pause comes before afterFirstLayout has run, so there is
        // nothing to raise or save.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (searchtool) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (searchtool) Pause event (activity is not paused). **");
        // Raises activity_pause, which writes valuemap.map through _activity_pause.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent. Static subs and ResumeMessage then see null until
        // the next onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so that the next onCreate can finish it.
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
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns. ResumeMessage drops it if another instance has become current in the
        	// meantime.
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
			// The event is skipped if a pause cleared mostCurrent or a different activity is now
			// current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (searchtool) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, carrying the name and a granted
        // flag. A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Each letter selects a field: P Place, D Dedication, C County, R Ringer, 2 Ringer 2, M Method, c
 * Conductor, N Footnote, L Length, B Type, F From and T To. The checks use contains, which is
 * case-sensitive, so C and c select different fields.
 */
public static String _searchtopics = "";
public static String _defaulttopics = "";
public anywheresoftware.b4a.objects.StdActionBar _abar = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrbase = null;
/**
 * _wl is the label column, 30% of the screen width. _wr is the remainder, used by the input views.
 */
public static int _wl = 0;
public static int _wr = 0;
/**
 * _h is one ninth of the activity height and is the height of every row panel. _w is one twelfth
 * of the width and is the grid unit for the button row.
 */
public static int _h = 0;
public static int _w = 0;
public static int _kerf = 0;
/**
 * The next free y position in the scroll panel. Every make*panel call adds its row here and then
 * moves it down by the row height.
 */
public static int _top = 0;
public uk.co.ralroria.bellview.popuphelp _help = null;
public brd.plinglib.plinglib _pling = null;
public brd.DateTime.dialogues _dlgs = null;
public anywheresoftware.b4a.objects.IME _ime = null;
/**
 * The bottom edge of the focused text row, in scroll-panel coordinates.
 */
public static int _inputpanelpos = 0;
/**
 * The visible height while the keyboard is shown, and 0 when it is hidden.
 */
public static int _workheight = 0;
/**
 * Maps each field name to its value: text for text and radio rows, a date number for From and To,
 * and a single space for a date that is not set.
 */
public anywheresoftware.b4a.objects.collections.Map _valuemap = null;
public b4a.example.dateutils _dateutils = null;
public uk.co.ralroria.bellview.main _main = null;
public uk.co.ralroria.bellview.starter _starter = null;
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

/**
 * Calls main's initializeProcessGlobals by reflection, using the package name. Any failure is
 * rethrown unchecked and stops the create.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._abar.Initialize("abar",mostCurrent.activityBA);
mostCurrent._abar.setIcon((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bellicon.png").getObject()));
mostCurrent._abar.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._abar.setSubtitle(BA.ObjectToCharSequence("Search BellBoard"));
// The menu icon is a character from the Material Icons font, drawn at size 24 into a bitmap by
// _texttobitmap and shown in the bar.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("menu"),"menu",(android.graphics.Bitmap)(_texttobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe8b8))),(float) (24)).getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The inner height starts at 400. _setuppanels later sets it to the total height of all rows.
mostCurrent._scrbase.Initialize(mostCurrent.activityBA,(int) (400));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrbase.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._valuemap.Initialize();
mostCurrent._ime.Initialize("IME");
// Registers keyboard height changes, which then reach _ime_heightchanged.
mostCurrent._ime.AddHeightChangedEvent(mostCurrent.activityBA);
mostCurrent._pling._initialize(processBA);
mostCurrent._dlgs._initialize(mostCurrent.activityBA);
mostCurrent._help._initialize(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Saves the map so that the next _setuppanels, including on a later launch, restores the entered
// values.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"valuemap.map",mostCurrent._valuemap);
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _read = null;
// Only the first line of the topic file is used. If the file is missing, the default letters
// PRLBFT are used.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._searchsetup._topicfilename)) {
_read = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_read.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._searchsetup._topicfilename).getObject()));
_searchtopics = _read.ReadLine();
_read.Close();
 }else {
_searchtopics = _defaulttopics;
 };
// The rows are rebuilt on every resume, so topic changes made in the search setup screen show up
// when the user comes back.
_setuppanels();
mostCurrent._help._showmessage((int) (1));
return "";
}
public static String  _adddecoration(anywheresoftware.b4a.objects.PanelWrapper _pan) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cv.Initialize((android.view.View)(_pan.getObject()));
// Draws a 2dip separator near the row's bottom edge. Its y comes from _h rather than the panel's
// own height, so this relies on every row being _h tall.
_cv.DrawLine((float) (0),(float) (_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(float) (_pan.getWidth()),(float) (_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.Colors.DarkGray,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
return "";
}
public static String  _addlabel(anywheresoftware.b4a.objects.PanelWrapper _pan,String _txt) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab.Initialize(mostCurrent.activityBA,"");
// For example, the tag "Place" becomes the caption "Place :" in the left column.
_lab.setText(BA.ObjectToCharSequence(_txt+" :"));
_lab.setTextSize((float) (18));
_lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_pan.AddView((android.view.View)(_lab.getObject()),_kerf,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),_wl,_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
return "";
}
/**
 * Appends one key=value pair for the named field. Nothing is appended for All or Both, or for any
 * value shorter than 3 characters, which covers an unset text "" and an unset date " ". A
 * separating & is added only when the builder already holds text.
 */
public static String  _addsearchparm(anywheresoftware.b4a.keywords.StringBuilderWrapper _s,String _key) throws Exception{
String _p = "";
_p = BA.ObjectToString(mostCurrent._valuemap.Get((Object)(_key)));
if (_p.equalsIgnoreCase("All")) { 
if (true) return "";};
if (_p.equalsIgnoreCase("Both")) { 
if (true) return "";};
if (_p.length()<3) { 
if (true) return "";};
if (_s.ToString().length()>0) { 
_s.Append((Object)("&"));};
if (_key.equals("Ringer")) { 
// Spaces become + in the free-text fields, while Place and County are appended as typed. Example:
// Place "York" and Method "Plain Bob" give "place=York&title=Plain+Bob".
_s.Append((Object)("ringer=")).Append((Object)(_p.replace(" ","+")));};
if (_key.equals("From")) { 
// The stored value is the date number saved by _date_click. It is parsed as a double and truncated
// to int before _convertdate unpacks it.
_s.Append((Object)("from=")).Append((Object)(_convertdate((int) (Double.parseDouble(_p)))));};
if (_key.equals("To")) { 
_s.Append((Object)("to=")).Append((Object)(_convertdate((int) (Double.parseDouble(_p)))));};
if (_key.equals("Place")) { 
_s.Append((Object)("place=")).Append((Object)(_p));};
if (_key.equals("Dedication")) { 
_s.Append((Object)("address=")).Append((Object)(_p.replace(" ","+")));};
if (_key.equals("County")) { 
_s.Append((Object)("region=")).Append((Object)(_p));};
if (_key.equals("Ringer 2")) { 
_s.Append((Object)("ringer2=")).Append((Object)(_p.replace(" ","+")));};
if (_key.equals("Conductor")) { 
_s.Append((Object)("conductor=")).Append((Object)(_p.replace(" ","+")));};
if (_key.equals("Method")) { 
_s.Append((Object)("title=")).Append((Object)(_p.replace(" ","+")));};
if (_key.equals("Footnote")) { 
_s.Append((Object)("footnote=")).Append((Object)(_p.replace(" ","+")));};
if (_key.equals("Length")) { 
// Length and Type append fixed pairs for their radio captions. All is already filtered out above.
if (_p.equals("Peals")) { 
_s.Append((Object)("length=peal"));};
if (_p.equals("QPs")) { 
_s.Append((Object)("length=quarter"));};
 };
if (_key.equals("Type")) { 
if (_p.equals("Tower")) { 
_s.Append((Object)("bells_type=tower"));};
if (_p.equals("In Hand")) { 
_s.Append((Object)("bells_type=hand"));};
 };
return "";
}
/**
 * The order of the pairs follows these checks, not the order of the letters in _searchtopics. With
 * nothing selected the result is "", which _search_click treats as no parameters.
 */
public static String  _buildsearchparms() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (_searchtopics.contains("R")) { 
_addsearchparm(_sb,"Ringer");};
if (_searchtopics.contains("P")) { 
_addsearchparm(_sb,"Place");};
if (_searchtopics.contains("D")) { 
_addsearchparm(_sb,"Dedication");};
if (_searchtopics.contains("C")) { 
_addsearchparm(_sb,"County");};
if (_searchtopics.contains("2")) { 
_addsearchparm(_sb,"Ringer 2");};
if (_searchtopics.contains("c")) { 
_addsearchparm(_sb,"Conductor");};
if (_searchtopics.contains("M")) { 
_addsearchparm(_sb,"Method");};
if (_searchtopics.contains("N")) { 
_addsearchparm(_sb,"Footnote");};
if (_searchtopics.contains("L")) { 
_addsearchparm(_sb,"Length");};
if (_searchtopics.contains("B")) { 
_addsearchparm(_sb,"Type");};
if (_searchtopics.contains("F")) { 
_addsearchparm(_sb,"From");};
if (_searchtopics.contains("T")) { 
_addsearchparm(_sb,"To");};
if (true) return (_sb.ToString());
return "";
}
public static String  _clear_click() throws Exception{
mostCurrent._valuemap.Clear();
// Deleting the file is what makes the reset stick. _setuppanels reloads from the file whenever it
// exists, so with no file every row falls back to its blank default.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"valuemap.map");
_setuppanels();
return "";
}
// The value holds the day in its low 5 bits and (year * 12 + month - 1) above them.
// Returns the date as dd%2Fmm%2Fyyyy.
public static String  _convertdate(int _value) throws Exception{
int _day = 0;
int _month = 0;
int _y = 0;
double _m = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _dd = null;
_day = 0;
_month = 0;
_y = 0;
_m = 0;
// Worked example: 775759 shifted right by 5 gives 24242, and 24242 mod 12 = 2, so the month is 3.
// 775759 AND 31 gives day 15. 24242 / 12 is about 2020.17, which truncates to 2020. The result is
// "15%2F03%2F2020".
_y = anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_value,(int) (5));
_month = (int) ((_y%12)+1);
_day = anywheresoftware.b4a.keywords.Common.Bit.And(_value,(int) (31));
_m = _y;
_m = _m/(double)12;
_y = (int) (_m);
_dd = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_dd.Initialize();
// Each number is zero-padded to two digits. %2F is the percent-encoding of a slash, so the date
// can go into the query string as it is.
_dd.Append(anywheresoftware.b4a.keywords.Common.NumberFormat(_day,(int) (2),(int) (0))).Append("%2F");
_dd.Append(anywheresoftware.b4a.keywords.Common.NumberFormat(_month,(int) (2),(int) (0))).Append("%2F");
_dd.Append(BA.NumberToString(_y));
if (true) return (_dd.ToString());
return "";
}
public static void  _date_click() throws Exception{
// Runs the state machine from state 0. It returns at its first Sleep, and Sleep resumes it later.
ResumableSub_date_Click rsub = new ResumableSub_date_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_date_Click extends BA.ResumableSub {
/**
 * parent is passed as null. Reads such as parent.mostCurrent still work because Java resolves
 * static members by type.
 */
public ResumableSub_date_Click(uk.co.ralroria.bellview.searchtool parent) {
this.parent = parent;
}
uk.co.ralroria.bellview.searchtool parent;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.PanelWrapper _parent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
// The tapped label is captured at the start, while the event's sender is current and before any
// Sleep.
_lbl.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Opens the date picker with today's date as the starting value.
parent.mostCurrent._dlgs._pickplingdate(parent.mostCurrent._activity,parent.mostCurrent._pling._today());
if (true) break;

case 1:
// wait while the date picker is still open
this.state = 4;
if (parent.mostCurrent._dlgs._busy) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 1;
// Sleeps for 10 ms. State 8 then loops back to state 1 to check _busy again.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,10);
this.state = 8;
return;
case 8:
this.state = 1;
;
if (true) break;

case 4:
this.state = 7;
// Only a confirmed pick changes anything. A cancel leaves the label and the map as they were.
if (parent.mostCurrent._dlgs._ok) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_lbl.setText(BA.ObjectToCharSequence(parent.mostCurrent._pling._textdate(parent.mostCurrent._dlgs._pdate,"M N Y")));
_parent = new anywheresoftware.b4a.objects.PanelWrapper();
_parent.setObject((android.view.ViewGroup)(_lbl.getParent()));
// The value is stored under the row's tag (From or To). _addsearchparm later passes this same
// number to _convertdate.
parent.mostCurrent._valuemap.Put(_parent.getTag(),(Object)(parent.mostCurrent._dlgs._pdate));
if (true) break;

case 7:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * This runs after the first layout, so the sizes are real. Example for a 1080 by 1800 pixel
 * activity: _wl = 324, _wr = 756, _h = 200 and _w = 90.
 */
public static String  _globals() throws Exception{
mostCurrent._abar = new anywheresoftware.b4a.objects.StdActionBar();
mostCurrent._scrbase = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_wl = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA);
_wr = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_wl);
_h = (int) (mostCurrent._activity.getHeight()/(double)9);
_w = (int) (mostCurrent._activity.getWidth()/(double)12);
_kerf = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
_top = 0;
mostCurrent._help = new uk.co.ralroria.bellview.popuphelp();
mostCurrent._pling = new brd.plinglib.plinglib();
mostCurrent._dlgs = new brd.DateTime.dialogues();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
_inputpanelpos = 0;
_workheight = 0;
mostCurrent._valuemap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
// A smaller new height means the keyboard has opened. The scroll view shrinks to the visible area
// and scrolls so that the focused row's bottom sits at the bottom of the visible area. Example:
// _inputpanelpos 800 and new height 500 give a scroll position of 300.
if (_newheight<_oldheight) { 
_workheight = _newheight;
mostCurrent._scrbase.SetLayout((int) (0),(int) (0),mostCurrent._activity.getWidth(),_newheight);
mostCurrent._scrbase.setScrollPosition(_inputpanelpos-_newheight);
 }else {
// Otherwise the keyboard has closed. The full size is restored, and _workheight 0 tells
// _text_focuschanged that no scrolling is needed.
mostCurrent._scrbase.SetLayout((int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
_workheight = (int) (0);
 };
return "";
}
public static anywheresoftware.b4a.objects.ButtonWrapper  _makebutton(String _evn,String _txt) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _bt = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_bt = new anywheresoftware.b4a.objects.ButtonWrapper();
// The event prefix names the handler, so "search" raises _search_click and "clear" raises
// _clear_click.
_bt.Initialize(mostCurrent.activityBA,_evn);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (160),(int) (64)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_bt.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_bt.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))});
_bt.setTextSize((float) (20));
_bt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bt.setText(BA.ObjectToCharSequence(_txt));
if (true) return _bt;
return null;
}
public static anywheresoftware.b4a.objects.PanelWrapper  _makebuttonpanel() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pan = null;
_pan = new anywheresoftware.b4a.objects.PanelWrapper();
_pan.Initialize(mostCurrent.activityBA,"");
_pan.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The buttons sit at x = _w and x = 7*_w, each 4*_w wide, a quarter of a row down and half a row
// tall. Example with _w 90: Clear spans 90 to 450 and Search spans 630 to 990 on a 1080-wide row.
_pan.AddView((android.view.View)(_makebutton("clear","Clear").getObject()),_w,(int) (_h/(double)4),_w*4,(int) (_h/(double)2));
_pan.AddView((android.view.View)(_makebutton("search","Search").getObject()),_w*7,(int) (_h/(double)4),_w*4,(int) (_h/(double)2));
mostCurrent._scrbase.getPanel().AddView((android.view.View)(_pan.getObject()),(int) (0),_top,mostCurrent._scrbase.getWidth(),_h);
_top = (int) (_top+_pan.getHeight());
if (true) return _pan;
return null;
}
public static anywheresoftware.b4a.objects.PanelWrapper  _makelabelpanel(String _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_l = new anywheresoftware.b4a.objects.LabelWrapper();
// The "date" prefix makes a tap on this label raise _date_click.
_l.Initialize(mostCurrent.activityBA,"date");
_l.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_l.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
_l.setTextSize((float) (20));
_l.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_l.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_p.AddView((android.view.View)(_l.getObject()),(int) (_wl+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_kerf,(int) (_wr-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)));
_addlabel(_p,_tag);
mostCurrent._scrbase.getPanel().AddView((android.view.View)(_p.getObject()),(int) (0),_top,mostCurrent._scrbase.getWidth(),_h);
_adddecoration(_p);
// The tag is the key that _date_click reads from the label's parent to store the picked date.
_p.setTag((Object)(_tag));
if (mostCurrent._valuemap.Get((Object)(_tag))== null) { 
mostCurrent._valuemap.Put((Object)(_tag),(Object)(" "));};
// Any stored value other than the single-space placeholder is treated as a date number and shown
// through _textdate.
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._valuemap.Get((Object)(_tag))).equals((Object)(" ")))) { 
_l.setText(BA.ObjectToCharSequence(mostCurrent._pling._textdate((int) (BA.ObjectToNumber(mostCurrent._valuemap.Get((Object)(_tag)))),"M N Y")));};
_top = (int) (_top+_p.getHeight());
if (true) return _p;
return null;
}
public static anywheresoftware.b4a.objects.PanelWrapper  _makeradiopanel(String _tag,String[] _options) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _i = 0;
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb = null;
int _ww = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._scrbase.getPanel().AddView((android.view.View)(_p.getObject()),(int) (0),_top,mostCurrent._activity.getWidth(),_h);
_i = 0;
_ww = 0;
// Example width 1400: _ww = 100, and the three buttons start at x 100, 500 and 900, each 400 wide
// and ending at 1300.
_ww = (int) (mostCurrent._activity.getWidth()/(double)14);
{
final int step10 = 1;
final int limit10 = (int) (2);
_i = (int) (0) ;
// Runs for i = 0, 1 and 2 inclusive, so _options must hold at least three entries.
for (;_i <= limit10 ;_i = _i + step10 ) {
_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb.Initialize(mostCurrent.activityBA,"radio");
_rb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_rb.setTextSize((float) (18));
_p.AddView((android.view.View)(_rb.getObject()),(int) (_ww+(_i*4*_ww)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),_ww*4,(int) (_h/(double)2));
switch (_i) {
case 0: {
_rb.setText(BA.ObjectToCharSequence(_options[(int) (0)]));
 break; }
case 1: {
_rb.setText(BA.ObjectToCharSequence(_options[(int) (1)]));
 break; }
case 2: {
_rb.setText(BA.ObjectToCharSequence(_options[(int) (2)]));
 break; }
}
;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cv = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cv, (android.view.View)(_rb.getObject()));
_setbuttontintlist(_cv,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.Green);
 }
};
_adddecoration(_p);
// The tag is set before _setoptionvalue. Checking a button can raise radio_checkedchange, which
// looks up its key through this tag.
_p.setTag((Object)(_tag));
if (mostCurrent._valuemap.Get((Object)(_tag))== null) { 
// The default is the third option (All or Both), which _addsearchparm skips. A radio row left
// untouched therefore adds nothing to the query.
mostCurrent._valuemap.Put((Object)(_tag),(Object)(_options[(int) (2)]));};
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._valuemap.Get((Object)(_tag))).equals((Object)(" ")))) { 
_setoptionvalue(_p,BA.ObjectToString(mostCurrent._valuemap.Get((Object)(_tag))));};
_top = (int) (_top+_p.getHeight());
if (true) return _p;
return null;
}
public static anywheresoftware.b4a.objects.PanelWrapper  _maketextpanel(String _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
// The "text" prefix routes focus and text changes to _text_focuschanged and _text_textchanged.
_et.Initialize(mostCurrent.activityBA,"text");
_et.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_et.setTextSize((float) (20));
_et.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_et.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))});
_et.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_p.AddView((android.view.View)(_et.getObject()),(int) (_wl+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_kerf,(int) (_wr-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)));
_addlabel(_p,_tag);
mostCurrent._scrbase.getPanel().AddView((android.view.View)(_p.getObject()),(int) (0),_top,mostCurrent._scrbase.getWidth(),_h);
_adddecoration(_p);
// The tag is set before setText, because setText can raise text_textchanged, which stores the text
// under the parent's tag.
_p.setTag((Object)(_tag));
if (mostCurrent._valuemap.Get((Object)(_tag))== null) { 
mostCurrent._valuemap.Put((Object)(_tag),(Object)(""));};
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._valuemap.Get((Object)(_tag))).equals((Object)("")))) { 
_et.setText(BA.ObjectToCharSequence(mostCurrent._valuemap.Get((Object)(_tag))));};
_top = (int) (_top+_p.getHeight());
if (true) return _p;
return null;
}
public static String  _menu_click() throws Exception{
// Opens the search setup screen. On return, activity_resume rereads the topic file and rebuilds
// the rows.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._searchsetup.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
_searchtopics = "";
_defaulttopics = "";
_searchtopics = "";
// PRLBFT gives Place, Ringer, Length, Type, From and To.
_defaulttopics = "PRLBFT";
return "";
}
public static String  _radio_checkedchange(boolean _value) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb.setObject((android.widget.RadioButton)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_rb.getParent()));
// Stores the sender's caption under its row's tag. The _value flag is not consulted.
mostCurrent._valuemap.Put(_p.getTag(),(Object)(_rb.getText()));
return "";
}
public static void  _search_click() throws Exception{
ResumableSub_search_click rsub = new ResumableSub_search_click(null);
// Starts the search state machine. It returns at each WaitFor, Sleep or message box and is resumed
// when that completes.
rsub.resume(processBA, null);
}
public static class ResumableSub_search_click extends BA.ResumableSub {
public ResumableSub_search_click(uk.co.ralroria.bellview.searchtool parent) {
this.parent = parent;
}
uk.co.ralroria.bellview.searchtool parent;
String _parms = "";
boolean _success = false;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_parms = "";
_parms = "";
_parms = _buildsearchparms();
if (true) break;

case 1:
this.state = 4;
// Any real pair is at least 5 characters, so in practice this catches the empty string. It shows a
// message and stops without contacting the server.
if (_parms.length()<5) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No search parameters have been entered."),BA.ObjectToCharSequence("Search BellBoard"),processBA);
if (true) return ;
if (true) break;

case 4:
this.state = 5;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching BellBoard ..."));
// Schedules bellboard's getSearch with this activity's class and the query. WaitFor then suspends
// until a finished event reaches this module, and its first argument becomes the success flag.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._bellboard.getObject()),"getSearch",(Object)(parent.getObject()),_parms);
anywheresoftware.b4a.keywords.Common.WaitFor("finished", processBA, this, null);
this.state = 24;
return;
case 24:
this.state = 5;
_success = (Boolean) result[0];
;
// Waits 200 ms before hiding the progress dialog.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (200));
this.state = 25;
return;
case 25:
this.state = 5;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 5:
this.state = 8;
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No response. Check your internet connection."),BA.ObjectToCharSequence("Search BellBoard"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 26;
return;
case 26:
this.state = 8;
_result = (Integer) result[0];
;
 if (true) break;

case 8:
this.state = 23;
// The list size decides what happens next. A non-empty list opens the results screen. An empty
// list after a successful call reports that nothing was found. An empty list after a failed call
// adds nothing, because the no-response message has already been shown.
if (mostCurrent._starter._searchlist.getSize()>0) { 
this.state = 10;
}else {
this.state = 16;
}if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 14;
// A list of 200 or more items first shows the limit warning, then still opens the results screen.
if (mostCurrent._starter._searchlist.getSize()>199) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Over 200 results were found. Only the first 200 results will be listed."),BA.ObjectToCharSequence("Search BellBoard"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 27;
return;
case 27:
this.state = 14;
_result = (Integer) result[0];
;
 if (true) break;

case 14:
this.state = 23;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._searchresults.getObject()));
 if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
if (_success) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No performances found."),BA.ObjectToCharSequence("Search BellBoard"),processBA);
 if (true) break;

case 22:
this.state = 23;
;
 if (true) break;

case 23:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
// Colours the radio button: checked colour while enabled, unchecked colour otherwise.
public static String  _setbuttontintlist(anywheresoftware.b4a.objects.ConcreteViewWrapper _bt,int _uncheckedcolor,int _checkedcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
int[] _foregroundcolors = null;
int[][] _states = null;
int _i = 0;
anywheresoftware.b4j.object.JavaObject _o = null;
anywheresoftware.b4j.object.JavaObject _ll = null;
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sld.Initialize();
_foregroundcolors = new int[(int) (2)];
;
_states = new int[(int) (2)][];
{
int d0 = _states.length;
int d1 = (int) (1);
for (int i0 = 0;i0 < d0;i0++) {
_states[i0] = new int[d1];
}
}
;
{
final int step4 = 1;
final int limit4 = (int) (1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// For i = 0 the state is state_enabled, and for i = 1 it is -state_enabled. A negative attribute
// in a ColorStateList matches when that state is absent, and each row pairs by index with
// _foregroundcolors.
_states[_i][(int) (0)] = (int) (android.R.attr.state_enabled*(1-_i)-android.R.attr.state_enabled*_i);
 }
};
_foregroundcolors = new int[]{_checkedcolor,_uncheckedcolor};
_o = new anywheresoftware.b4j.object.JavaObject();
_ll = new anywheresoftware.b4j.object.JavaObject();
_ll.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{(Object)(_states),(Object)(_foregroundcolors)});
// CompoundButtonCompat is reached from androidx through JavaObject, and it applies the list to the
// radio button's button drawable.
_o.InitializeStatic("androidx.core.widget.CompoundButtonCompat");
_o.RunMethod("setButtonTintList",new Object[]{_bt.getObject(),_ll.getObject()});
return "";
}
/**
 * Walks every child view and checks each one whose caption equals _value exactly. Every child is
 * cast to RadioButton, so the panel must hold only radio buttons, as the rows from _makeradiopanel
 * do.
 */
public static String  _setoptionvalue(anywheresoftware.b4a.objects.PanelWrapper _p,String _value) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb = null;
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;
_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
group10 = _p.GetAllViewsRecursive();
index10 = 0;
groupLen10 = group10.getSize();
while (index10 < groupLen10) {
_rb.setObject((android.widget.RadioButton)(group10.Get(index10)));
index10++;
if ((_rb.getText()).equals(_value)) { 
_rb.setChecked(anywheresoftware.b4a.keywords.Common.True);};
 }
;
return "";
}
public static String  _setuppanels() throws Exception{
// Old rows are removed and _top is reset, so repeated calls (every resume, and Clear) replace the
// rows instead of stacking them.
mostCurrent._scrbase.getPanel().RemoveAllViews();
_top = (int) (0);
// The in-memory values are replaced by the saved file. With no file the map stays empty, and each
// row writes its own default.
mostCurrent._valuemap.Clear();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"valuemap.map")) { 
mostCurrent._valuemap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"valuemap.map");};
if (_searchtopics.contains("P")) { 
_maketextpanel("Place");};
if (_searchtopics.contains("D")) { 
_maketextpanel("Dedication");};
if (_searchtopics.contains("C")) { 
_maketextpanel("County");};
if (_searchtopics.contains("R")) { 
_maketextpanel("Ringer");};
if (_searchtopics.contains("2")) { 
_maketextpanel("Ringer 2");};
if (_searchtopics.contains("M")) { 
_maketextpanel("Method");};
if (_searchtopics.contains("c")) { 
_maketextpanel("Conductor");};
if (_searchtopics.contains("N")) { 
_maketextpanel("Footnote");};
if (_searchtopics.contains("L")) { 
_makeradiopanel("Length",new String[]{"Peals","QPs","All"});};
if (_searchtopics.contains("B")) { 
_makeradiopanel("Type",new String[]{"Tower","In Hand","Both"});};
if (_searchtopics.contains("F")) { 
_makelabelpanel("From");};
if (_searchtopics.contains("T")) { 
_makelabelpanel("To");};
_makebuttonpanel();
// The scroll panel's height becomes the sum of all rows. Example: PRLBFT gives six field rows plus
// the button row, so the height is 7*_h.
mostCurrent._scrbase.getPanel().setHeight(_top);
return "";
}
public static String  _text_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
anywheresoftware.b4a.objects.PanelWrapper _pan = null;
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
_et.setObject((android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_pan = new anywheresoftware.b4a.objects.PanelWrapper();
_pan.setObject((android.view.ViewGroup)(_et.getParent()));
if (_hasfocus) { 
// On gaining focus, the bottom edge of the row is recorded. Example: a row at top 600 with height
// 200 gives 800.
_inputpanelpos = (int) (_pan.getTop()+_pan.getHeight());};
if (_workheight>0) { 
// While the keyboard is up, scrolls so that the recorded edge meets the bottom of the visible
// area. For example, 800 minus a _workheight of 500 gives a scroll position of 300.
mostCurrent._scrbase.setScrollPosition(_inputpanelpos-_workheight);};
return "";
}
public static String  _text_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
anywheresoftware.b4a.objects.PanelWrapper _pan = null;
try { 
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
_et.setObject((android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_pan = new anywheresoftware.b4a.objects.PanelWrapper();
_pan.setObject((android.view.ViewGroup)(_et.getParent()));
// Writes the new text under the row's tag only when the parent wrapper is initialized. Any error
// is logged instead of being thrown.
if (_pan.IsInitialized()) { 
mostCurrent._valuemap.Put(_pan.getTag(),(Object)(_new));};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("22949126",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).IsInitialized()),0);
 };
return "";
}
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _texttobitmap(String _s,float _tsize) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
double _tw = 0;
_b1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Draws into a 32dip square mutable bitmap used as the menu icon.
_b1.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cv.Initialize2((android.graphics.Bitmap)(_b1.getObject()));
_tw = 0;
_tw = _cv.MeasureStringHeight(_s,anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS(),_tsize);
// DrawText's y is the baseline, so adding half the text height centres the glyph vertically.
// Example at density 2: a 64 px bitmap with text height 40 gives x 32 and a baseline of 52.
_cv.DrawText(mostCurrent.activityBA,_s,(float) (_b1.getWidth()/(double)2),(float) (_b1.getHeight()/(double)2+_tw/(double)2),anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS(),_tsize,anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
if (true) return _b1;
return null;
}

/**
 * The body is empty. ResumableSub_search_click waits on the event of this name, and its boolean
 * reaches that sub as result[0].
 */
public static void  _finished(boolean _b) throws Exception{
}
/**
 * The body is empty. The resumable search waits on this event, and the pressed button's code
 * arrives as result[0].
 */
public static void  _msgbox_result(int _result1) throws Exception{
}
}
