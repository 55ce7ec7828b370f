/*
 * Runs the app's starter service, whose first creation in a process builds the static process BA,
 * has main initialise the process globals, and then raises service_create. _service_create loads
 * the settings, then calls Initialize on the map, the two lists and the area list that
 * _process_globals created, so _process_globals must run first or those fields are still null.
 * Start commands go through StarterHelper, which raises service_start, and onDestroy raises
 * service_destroy and drops the running instance. Other modules read the shared static fields once
 * this service has been created.
 */
package uk.co.ralroria.bellview;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The starter service: created before any activity runs. It holds the data that the screens and
 * bellboard share, and its Service_Create loads the settings and the area list.
 */
public class starter extends  android.app.Service{
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of the service
     * is running.
     */
    static starter mostCurrent;
	/**
	 * Static, so it outlives a destroyed service; the null check in onCreate makes the
	 * process-wide setup run once per process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	 
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "uk.co.ralroria.bellview", "uk.co.ralroria.bellview.starter");
            try {
                // main's initializeProcessGlobals is looked up by name under the package; any
                // failure is rethrown as a RuntimeException, which ends service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's subs with the BA, so the raiseEvent calls below can find
            // their handlers by name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        // The starter does not wait for itself; the activities and services that waited for it
        // go on once its Service_Create has run.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        ServiceHelper.StarterHelper.runWaitForLayouts(processBA);
        processBA.runHook("oncreate", this, null);
    }
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// The Runnable holds the service_start event; StarterHelper decides when to run it.
    	ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                BA.LogInfo("** Service (starter) Start **");
                processBA.raiseEvent(null, "service_start", ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
            }
        });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the system kills the service, it is not recreated until a new start
		// intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // The BA's service and mostCurrent are cleared and the BA is marked paused, so later code
        // sees no running service.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.collections.Map _db = null;
public static anywheresoftware.b4a.objects.collections.List _searchlist = null;
public static anywheresoftware.b4a.objects.collections.List _itemlist = null;
public static uk.co.ralroria.bellview.arealist _areas = null;
public b4a.example.dateutils _dateutils = null;
public uk.co.ralroria.bellview.main _main = null;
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
 //BA.debugLine="Dim db As Map 'bbid -> performance";
_db = new anywheresoftware.b4a.objects.collections.Map();
_searchlist = new anywheresoftware.b4a.objects.collections.List();
_itemlist = new anywheresoftware.b4a.objects.collections.List();
_areas = new uk.co.ralroria.bellview.arealist();
return "";
}
public static String  _service_create() throws Exception{
// Settings come first: bellboard reads the filters from them.
mostCurrent._settings._load(processBA);
_db.Initialize();
_searchlist.Initialize();
_itemlist.Initialize();
// Reads arealist.txt when it exists.
_areas._initialize(processBA);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
// Returning null means the service cannot be bound; it can only be started.
return null;
}
}
