/*
 * Android broadcast receiver that runs HTTP jobs through one shared OkHttp client and writes each
 * response body to a temp file. _submitjob gives each httpjob a new task id, stores it in
 * _taskidtojob and passes the request to the client. The client calls back _hc_responsesuccess or
 * _hc_responseerror with that id, and a successful body is copied asynchronously, ending in
 * _response_streamfinish. Each of these paths ends in _completejob, which removes the id so that
 * any later callback for it is only logged. _service_create must run before the first job to set
 * the temp folder and ready the client and map; both _submitjob and the first receive trigger it.
 */
package uk.co.ralroria.bellview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class httputils2service extends BroadcastReceiver{
	/**
	 * Set on every receive to the instance handling the latest broadcast.
	 */
	static httputils2service mostCurrent;

    /**
     * Shared runtime context for the static subs, created on the first receive and reused for the
     * rest of the process.
     */
    public static BA processBA;
    private ReceiverHelper receiver;
    
	@Override
	public void onReceive(Context context, Intent intent) {		
		mostCurrent = this;
        // Runs once per process: it builds the context, runs the main module's process-global
        // initialiser found by reflection, and then loads this class's subs so raiseEvent can find
        // them by name. Any failure in the reflective call is rethrown as a RuntimeException and
        // aborts the receive.
        if (processBA == null) {
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "uk.co.ralroria.bellview.httputils2service");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class cls = Class.forName(BA.applicationContext.getPackageName() + ".main");
                Method method = cls.getMethod("initializeProcessGlobals");
                method.invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.ralroria.bellview.httputils2service", processBA, receiver, anywheresoftware.b4a.keywords.Common.Density);
		}     
        processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (httputils2service) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.setObject(intent);
        // Dispatches to _receiver_receive, which runs _service_create when the flag is true.
        processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
        // Cleared only after the event is raised, so the first handler still sees true.
        firstTime = false;
	}   
	
	/**
	 * Static, so it is true for the first broadcast in the process rather than for each instance.
	 */
	private static boolean firstTime = true;

	public static Class<?> getObject() {
		return httputils2service.class;
	}
	
	public static String  _process_globals() throws Exception {
		_hc = new OkHttpClientWrapper();
		_taskidtojob = new Map();
		_tempfolder = "";
		_taskcounter = BA.numberCast(int.class, 0);
		return "";
	}
	/**
	 * Called when the body copy started in _hc_responsesuccess ends, with id being that task id.
	 * On failure the message of the last recorded exception becomes the job's error.
	 */
	public static String  _response_streamfinish(boolean success,int id) throws Exception {
		if (success) { 
			_completejob(id,success,"");
		}else {
			_completejob(id,success,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
		};
		return "";
	}
	/**
	 * Releases the response before completing, but the job still keeps the reference. A null
	 * lookup means _completejob has already removed this id.
	 */
	public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse response,String reason,int statuscode,int taskid) throws Exception {
		anywheresoftware.b4a.keywords.Common.LogImpl("213500418",("ResponseError. Reason: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",reason)+", Response: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(response.getErrorResponse()))+""),0);
		response.Release();
		httpjob j = (httpjob)(_taskidtojob.Get((Object)(taskid)));
		if (j== null) { 
			anywheresoftware.b4a.keywords.Common.LogImpl("213500423","HttpUtils2Service (hc_ResponseError): job completed multiple times - "+BA.NumberToString(taskid),0);
			if (true) return "";
		};
		j._response = response;
		// prefer the server's error body over the generic reason
		if ((response.getErrorResponse()).equals("") == false) { 
			_completejob(taskid,anywheresoftware.b4a.keywords.Common.False,response.getErrorResponse());
		}else {
			_completejob(taskid,anywheresoftware.b4a.keywords.Common.False,reason);
		};
		return "";
	}
	public static String  _service_destroy() throws Exception {
		return "";
	}
	public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse response,int taskid) throws Exception {
		httpjob j = (httpjob)(_taskidtojob.Get((Object)(taskid)));
		if (j== null) { 
			anywheresoftware.b4a.keywords.Common.LogImpl("213369347","HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - "+BA.NumberToString(taskid),0);
			if (true) return "";
		};
		j._response = response;
		// stream the body into a temp file named after the task id
		File.OutputStreamWrapper out = new File.OutputStreamWrapper();
		String outTaskid = BA.NumberToString(taskid);
		// The file is named after the task id, so task 7 writes to "7" in _tempfolder. False opens
		// it without append, so a leftover file with that name is overwritten.
		out=anywheresoftware.b4a.keywords.Common.File.OpenOutput(_tempfolder,(outTaskid),anywheresoftware.b4a.keywords.Common.False);
		// Returns at once. Because the event prefix is "response", completion arrives later in
		// _response_streamfinish with the same taskid.
		response.GetAsynchronously(processBA,"response",(java.io.OutputStream)(out.getObject()),anywheresoftware.b4a.keywords.Common.True,taskid);
		return "";
	}
/**
 * Folder for response files, chosen by _service_create.
 */
public static String _tempfolder = "";
/**
 * Last task id handed out; it starts at 0, so the first job gets 1.
 */
public static int _taskcounter = 0;
public static OkHttpClientWrapper _hc = null;
/**
 * Pending jobs by task id; an entry lives from _submitjob until _completejob.
 */
public static Map _taskidtojob = null;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public searchtool _searchtool = null;
public history _history = null;
public showring _showring = null;
public setfilter _setfilter = null;
public bellboard _bellboard = null;
public setfilter2 _setfilter2 = null;
public searchresults _searchresults = null;
public searchsetup _searchsetup = null;
public settings _settings = null;
public showring1 _showring1 = null;
public slidingpanels _slidingpanels = null;

public static String  _service_start (anywheresoftware.b4a.objects.IntentWrapper StartingIntent) throws Exception{
return "";
}
/**
 * Removes the entry before calling _complete, so a second callback for the same id finds nothing
 * and is only logged. Success and error message are set on the job before _complete runs.
 */
public static String  _completejob(int id,boolean succeeded,String errormessage) throws Exception{
httpjob _j = (httpjob)(_taskidtojob.Get((Object)(id)));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("213565958","HttpUtils2Service: job completed multiple times - "+BA.NumberToString(id),0);
if (true) return "";
 };
_taskidtojob.Remove((Object)(id));
_j._success = succeeded;
_j._errormessage = errormessage;
_j._complete(id);
return "";
}
public static String  _submitjob(httpjob _j) throws Exception{
// An uninitialised map means _service_create has not run yet in this process, so it runs here
// first.
if (_taskidtojob.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_service_create();};
// Ids rise by one per submission, so the third job gets 3. The job is stored before Execute so
// that any callback can find it.
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put((Object)(_taskcounter),(Object)(_j));
// credentials are only sent when both user name and password are set
if ((_j._username).equals("") || (_j._password).equals("")) { 
_hc.Execute(processBA,_j._getrequest(),_taskcounter);
 }else {
_hc.ExecuteCredentials(processBA,_j._getrequest(),_taskcounter,_j._username,_j._password);
 };
return "";
}
public static String  _receiver_receive(boolean firsttime,anywheresoftware.b4a.objects.IntentWrapper intent) throws Exception{
if (firsttime) { 
_service_create();};
return "";
}
public static String  _service_create() throws Exception{
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache();
// fall back to the internal folder if the cache folder is not writable
try { 
// Probes the folder by writing and deleting a small file; any exception here switches to the
// fallback.
anywheresoftware.b4a.keywords.Common.File.WriteString(_tempfolder,"~test.test","test");
anywheresoftware.b4a.keywords.Common.File.Delete(_tempfolder,"~test.test");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("213041671",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("213041672","Switching to File.DirInternal",0);
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
// The client is initialised only once. The "hc" prefix routes its callbacks to _hc_responsesuccess
// and _hc_responseerror.
if (_hc.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_hc.Initialize("hc");
 };
// After this, IsInitialized returns true, which is what _submitjob checks to decide whether setup
// has run.
_taskidtojob.Initialize();
return "";
}
}
