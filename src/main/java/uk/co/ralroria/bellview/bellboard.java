package uk.co.ralroria.bellview;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

public class bellboard extends  android.app.Service{
	public static class bellboard_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (bellboard) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, bellboard.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    static bellboard mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return bellboard.class;
	}
	 
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process globals are set up once per process, even if the service is destroyed and
        // created again.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "uk.co.ralroria.bellview", "uk.co.ralroria.bellview.bellboard");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Main's initializeProcessGlobals is called by reflection. Any failure stops
                // service creation as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.ralroria.bellview.bellboard", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (bellboard) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Older start callback; it is routed through the same path with zero flags and id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the starter is not ready, the start is deferred. The deferred run raises
    	// service_create itself before handling the start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (bellboard) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android does not restart the service after the process is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (bellboard) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped only when Service_Start declares a parameter.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (bellboard) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Destroy marks the process as paused; create and start clear it again.
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static brd.plinglib.plinglib _pling = null;
public static String _htmllist = "";
public static int _hptr = 0;
public static String _htag = "";
public static boolean _busy = false;
public b4a.example.dateutils _dateutils = null;
public uk.co.ralroria.bellview.main _main = null;
public uk.co.ralroria.bellview.starter _starter = null;
public uk.co.ralroria.bellview.searchtool _searchtool = null;
public uk.co.ralroria.bellview.history _history = null;
public uk.co.ralroria.bellview.showring _showring = null;
public uk.co.ralroria.bellview.setfilter _setfilter = null;
public uk.co.ralroria.bellview.setfilter2 _setfilter2 = null;
public uk.co.ralroria.bellview.searchresults _searchresults = null;
public uk.co.ralroria.bellview.searchsetup _searchsetup = null;
public uk.co.ralroria.bellview.settings _settings = null;
public uk.co.ralroria.bellview.showring1 _showring1 = null;
public uk.co.ralroria.bellview.slidingpanels _slidingpanels = null;
public uk.co.ralroria.bellview.httputils2service _httputils2service = null;
public static void  _addperformance(Object _caller,int _bbid) throws Exception{
ResumableSub_addPerformance rsub = new ResumableSub_addPerformance(null,_caller,_bbid);
rsub.resume(processBA, null);
}
public static class ResumableSub_addPerformance extends BA.ResumableSub {
public ResumableSub_addPerformance(uk.co.ralroria.bellview.bellboard parent,Object _caller,int _bbid) {
this.parent = parent;
this._caller = _caller;
this._bbid = _bbid;
}
uk.co.ralroria.bellview.bellboard parent;
Object _caller;
int _bbid;
uk.co.ralroria.bellview.bellboard._performance _p = null;
httpjob _j = null;
String _urlroot = "";
String _html = "";
int _start = 0;
int _stop = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //BA.debugLine="Dim p As performance";
_p = new uk.co.ralroria.bellview.bellboard._performance();
_p.Initialize();
_p.band.Initialize();
 //BA.debugLine="p.bbid = bbid";
_p.bbId = _bbid;
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="Dim urlroot As String";
_urlroot = "";
 //BA.debugLine="Dim html As String";
_html = "";
 //BA.debugLine="busy = True";
_busy = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="j.Initialize(\"\",me)";
_j._initialize(processBA,"",bellboard.getObject());
 //BA.debugLine="urlroot = \"https://bb.ringingworld.co.uk/view.php?id=\"";
_urlroot = "https://bb.ringingworld.co.uk/view.php?id=";
 //BA.debugLine="j.Download(urlroot & bbid)";
_j._download(_urlroot+BA.NumberToString(_bbid));
 //BA.debugLine="Wait For (j) JobDone(j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
// WaitFor returns at once. resume is called again later with the finished job in result[0], and it
// continues at state 11.
this.state = 11;
return;
case 11:
this.state = 1;
_j = (httpjob) result[0];
;
 //BA.debugLine="If j.Success Then";
if (true) break;

case 1:
this.state = 4;
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 //BA.debugLine="html = j.GetString";
_html = _j._getstring();
 //BA.debugLine="html = html.Replace(Chr(10),\"\")";
_html = _html.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),"");
// cut the performance section out of the page
_start = (int) (_html.indexOf("\"performance\"")+14);
// Backs off 12 characters before the "paragraphs section" marker.
_stop = (int) (_html.indexOf("paragraphs section",_start)-12);
// A page that lacks one of the two markers, as for an unknown id, holds no performance: the retrieval failed.
if (_start<14 || _stop<_start) { 
_j._success = anywheresoftware.b4a.keywords.Common.False;
if (true) break;};
 //BA.debugLine="html = html.SubString2(start,stop)";
_html = _html.substring(_start,_stop);
 //BA.debugLine="extractPerformance(html,p)";
_extractperformance(_html,_p);
 //BA.debugLine="db.Put(p.bbid,p)";
mostCurrent._starter._db.Put((Object)(_p.bbId),(Object)(_p));
 if (true) break;

// Reached whether or not the download succeeded, so busy is always cleared.
case 4:
this.state = 5;
;
 //BA.debugLine="busy = False";
_busy = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="If SubExists(caller,\"finished\") Then";
if (true) break;

case 5:
this.state = 10;
// This routine tells the caller only if it defines "finished". getList and getSearch call it
// unconditionally.
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,_caller,"finished")) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 10;
 //BA.debugLine="CallSub2(caller,\"finished\", j.Success)";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_caller,"finished",_j._success);
 if (true) break;

case 10:
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * An empty parm leaves fltr unchanged. The first parameter gets "?" and later ones "&".
 */
public static String  _appendfilter(String _fltr,String _parm) throws Exception{
 //BA.debugLine="Sub appendFilter(fltr As String, parm As String) As";
 //BA.debugLine="If parm.Length > 0 Then";
if (_parm.length()>0) { 
 //BA.debugLine="If fltr.Length > 0 Then";
if (_fltr.length()>0) { 
 //BA.debugLine="fltr = fltr & \"&\" & parm";
_fltr = _fltr+"&"+_parm;
 }else {
 //BA.debugLine="fltr = \"?\" & parm";
_fltr = "?"+_parm;
 };
 };
 //BA.debugLine="Return fltr";
return _fltr;
}
public static String  _applyfilters() throws Exception{
String _urlsuffix = "";
int _fltr = 0;
String _p1 = "";
String _p2 = "";
String _p3 = "";
String _p4 = "";
String _p5 = "";
String _p6 = "";
 //BA.debugLine="Sub applyFilters() As String";
 //BA.debugLine="Dim urlSuffix As String";
_urlsuffix = "";
 //BA.debugLine="Dim fltr As Int = settings.get(settings.FILTERS)";
_fltr = (int) (BA.ObjectToNumber(mostCurrent._settings._get(processBA,mostCurrent._settings._filters)));
_p1 = "";
_p2 = "";
_p3 = "";
_p4 = "";
_p5 = "";
_p6 = "";
anywheresoftware.b4a.keywords.Common.LogImpl("27471107","filters = "+anywheresoftware.b4a.keywords.Common.Bit.ToBinaryString(_fltr),0);
 //BA.debugLine="p1 =  IIf(Bit.And(fltr, 1) = 1,\"length=quarter\",\"\"";
_p1 = BA.ObjectToString(((anywheresoftware.b4a.keywords.Common.Bit.And(_fltr,1)==1) ? ((Object)("length=quarter")) : ((Object)(""))));
 //BA.debugLine="p2 =  IIf(Bit.And(fltr, 2) = 2,\"length=peal\",p1)";
_p2 = BA.ObjectToString(((anywheresoftware.b4a.keywords.Common.Bit.And(_fltr,2)==2) ? ((Object)("length=peal")) : ((Object)(_p1))));
 //BA.debugLine="p3 =  IIf(Bit.And(fltr, 8) = 8,\"bells_type=tower\",";
_p3 = BA.ObjectToString(((anywheresoftware.b4a.keywords.Common.Bit.And(_fltr,8)==8) ? ((Object)("bells_type=tower")) : ((Object)(""))));
 //BA.debugLine="p4 =  IIf(Bit.And(fltr,16) =16,\"bells_type=hand\",";
_p4 = BA.ObjectToString(((anywheresoftware.b4a.keywords.Common.Bit.And(_fltr,16)==16) ? ((Object)("bells_type=hand")) : ((Object)(_p3))));
 //BA.debugLine="p5 = IIf(Bit.And(fltr, 64) = 64,\"no_simulated_sou";
_p5 = BA.ObjectToString(((anywheresoftware.b4a.keywords.Common.Bit.And(_fltr,64)==64) ? ((Object)("no_simulated_sound")) : ((Object)(""))));
_p6 = BA.ObjectToString(((anywheresoftware.b4a.keywords.Common.Bit.And(_fltr,128)==128) ? ((Object)("human_ringers")) : ((Object)(""))));
_urlsuffix = _appendfilter("",_p2);
_urlsuffix = _appendfilter(_urlsuffix,_p4);
_urlsuffix = _appendfilter(_urlsuffix,_p5);
_urlsuffix = _appendfilter(_urlsuffix,_p6);
 //BA.debugLine="If urlSuffix.Length > 0 Then urlSuffix = urlSuffix";
if (_urlsuffix.length()>0) { 
_urlsuffix = _urlsuffix+"&filter";};
 //BA.debugLine="Return urlSuffix";
return _urlsuffix;
}
public static String  _checkxml(uk.co.ralroria.bellview.bellboard._performance _p) throws Exception{
 //BA.debugLine="Sub checkXML(p As performance)";
 //BA.debugLine="p.association = p.association.Replace(\"&amp;\",\"&\")";
_p.association = _p.association.replace("&amp;","&");
 //BA.debugLine="p.address = p.address.Replace(\"&amp;\",\"&\")";
_p.address = _p.address.replace("&amp;","&");
 //BA.debugLine="p.footnote = p.footnote.Replace(\"&amp;\",\"&\")";
_p.footnote = _p.footnote.replace("&amp;","&");
 //BA.debugLine="p.footnote = p.footnote.Replace(\"&quot;\",CHR(34))";
_p.footnote = _p.footnote.replace("&quot;",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
 //BA.debugLine="End Sub";
return "";
}
public static String  _extractbell(String _s) throws Exception{
String _bell = "";
int _sap = 0;
 //BA.debugLine="Sub extractBell(s as String) As String";
 //BA.debugLine="Dim bell As String =  extractData(s)";
_bell = _extractdata(_s);
 //BA.debugLine="If bell.Contains(\"&ndash;\") Then";
if (_bell.contains("&ndash;")) { 
 //BA.debugLine="Dim sap As Int = bell.IndexOf(\"&\")";
_sap = _bell.indexOf("&");
 //BA.debugLine="bell = bell.SubString2(0,sap) & \"-\" & bell.SubStri";
_bell = _bell.substring((int) (0),_sap)+"-"+_bell.substring((int) (_sap+7));
 };
 //BA.debugLine="Return bell";
return _bell;
}
/**
 * Finds the conductor in one of two ways. If "&nbsp;(C)" appears after position 20, it counts the
 * "\"bell\"" markers before it to index into band. Otherwise it takes the last band entry ending
 * in "C" or "(C)". With no match, conductor stays "".
 */
public static String  _extractconductor(String _html,uk.co.ralroria.bellview.bellboard._performance _p) throws Exception{
int _cpos = 0;
int _i = 0;
int _bno = 0;
String _bell = "";
 //BA.debugLine="Sub extractConductor(html As String, p As performanc";
 //BA.debugLine="p.conductor = \"\"";
_p.conductor = "";
 //BA.debugLine="Dim cpos As Int = html.IndexOf(\"&nbsp;(C)\")";
_cpos = _html.indexOf("&nbsp;(C)");
 //BA.debugLine="If cpos > 20 Then";
if (_cpos>20) { 
 //BA.debugLine="Dim i As Int = 30";
_i = (int) (30);
 //BA.debugLine="Dim bno As Int = -1";
_bno = (int) (-1);
// count the bell entries before the conductor marker to find the conductor's band entry
 //BA.debugLine="Do While i > 0";
while (_i>0) {
// Moves 6 past the previous hit, the length of "\"bell\"". The first search starts at 36. The loop
// ends when indexOf returns -1.
_i = _html.indexOf("\"bell\"",(int) (_i+6));
 //BA.debugLine="If i > 0 And i < cpos Then bno = bno + 1";
if (_i>0 && _i<_cpos) { 
_bno = (int) (_bno+1);};
 }
;
 //BA.debugLine="If bno > -1 And bno  < p.band.Size Then";
if (_bno>-1 && _bno<_p.band.getSize()) { 
 //BA.debugLine="Dim bell As String = p.band.Get(bno)";
_bell = BA.ObjectToString(_p.band.Get(_bno));
 //BA.debugLine="p.conductor = bell.SubString(bell.IndexOf(\" \")+1)";
_p.conductor = _bell.substring((int) (_bell.indexOf(" ")+1)).trim();
 };
 }else {
 //BA.debugLine="For Each bell As String In p.band";
{
final anywheresoftware.b4a.BA.IterableList band = _p.band;
final int bandSize = band.getSize()
;int index = 0;
;
for (; index < bandSize;index++){
_bell = BA.ObjectToString(band.Get(index));
 //BA.debugLine="If bell.EndsWith(\"C\") Or bell.EndsWith(\"(C)\") T";
if (_bell.endsWith("C") || _bell.endsWith("(C)")) { 
 //BA.debugLine="p.conductor = bell.SubString(bell.IndexOf(\" \")+";
_p.conductor = _bell.substring((int) (_bell.indexOf(" ")+1));
 };
 }
};
 };
 //BA.debugLine="Return \"\"";
return "";
}
public static String  _extractdata(String _s) throws Exception{
String _d = "";
 //BA.debugLine="Sub extractData(s as String) As String";
 //BA.debugLine="Dim d As String = s.SubString(s.IndexOf(\">\")+1)";
_d = _s.substring((int) (_s.indexOf(">")+1)).trim();
 //BA.debugLine="d = d.Replace(\"&amp;\",\"&\")";
_d = _d.replace("&amp;","&");
 //BA.debugLine="d = d.Replace(\"&amp;\",\"&\")";
_d = _d.replace("&amp;","&");
 //BA.debugLine="d = d.Replace(\"&amp;\",\"&\")";
_d = _d.replace("&amp;","&");
 //BA.debugLine="d = d.Replace(\"&quot;\",CHR(34))";
_d = _d.replace("&quot;",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
 //BA.debugLine="d = d.Replace(\"&ndash;\",\"-\")";
_d = _d.replace("&ndash;","-");
 //BA.debugLine="If d.Contains(\"&nbsp;\") Then d = \"    \" 'empty bell";
if (_d.contains("&nbsp;")) { 
_d = "    ";};
 //BA.debugLine="Return d";
return _d;
}
public static String  _extractdate(String _html,uk.co.ralroria.bellview.bellboard._performance _p) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _s1 = null;
 //BA.debugLine="Sub extractDate(html As String, p As performance) As";
 //BA.debugLine="Dim s1 As Matcher = Regex.Matcher(\"[M,T,W,F,S][a-u]";
_s1 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// Matches from a weekday name and comma to the last four-digit group, as in "Saturday, 14 March
// 2020". parsedate then cuts at the first "<".
_s1 = anywheresoftware.b4a.keywords.Common.Regex.Matcher("[M,T,W,F,S][a-u]*day,.*[0-9]{4}",_html);
 //BA.debugLine="If s1.Find Then";
if (_s1.Find()) { 
 //BA.debugLine="p.date = parsedate(s1.Match)";
_p.date = _parsedate(_s1.getMatch());
 };
 //BA.debugLine="Return \"\"";
return "";
}
public static String  _extractlist() throws Exception{
int _date = 0;
uk.co.ralroria.bellview.bellboard._summary _s = null;
 //BA.debugLine="Sub extractList() As String";
anywheresoftware.b4a.keywords.Common.LogImpl("26488065","extractList : html length = "+BA.NumberToString(_htmllist.length()),0);
 //BA.debugLine="Dim date As Int";
_date = 0;
 //BA.debugLine="itemlist.clear";
mostCurrent._starter._itemlist.Clear();
 //BA.debugLine="hptr = 0";
_hptr = (int) (0);
 //BA.debugLine="htag = getNextTag";
_htag = _getnexttag();
 //BA.debugLine="Do While htag.Length > 0";
while (_htag.length()>0) {
 //BA.debugLine="If htag.EqualsIgnoreCase($\"<th colspan=\"2\">\"$) Th";
if (_htag.equalsIgnoreCase("<th colspan=\"2\">")) { 
 //BA.debugLine="date = getDate";
_date = _getdate();
 };
 //BA.debugLine="If htag.EqualsIgnoreCase($\"<td class=\"place\">\"$)";
if (_htag.equalsIgnoreCase("<td class=\"place\">")) { 
// s is reused for the link and title tags that follow. A place tag must come first, or those tags
// reach a null summary.
_s = new uk.co.ralroria.bellview.bellboard._summary();
 //BA.debugLine="s.Initialize";
_s.Initialize();
 //BA.debugLine="itemlist.Add(s)";
mostCurrent._starter._itemlist.Add((Object)(_s));
 //BA.debugLine="s.date = date";
_s.date = _date;
 };
 //BA.debugLine="If htag.StartsWith($\"<a onclick=\"$) Then";
if (_htag.startsWith("<a onclick=")) { 
 //BA.debugLine="s.bbid = getbbid";
_s.bbId = _getbbid();
 //BA.debugLine="s.place = getContent";
_s.place = _getcontent();
 //BA.debugLine="areas.addPlace(s.place)";
mostCurrent._starter._areas._addplace(_s.place);
 };
 //BA.debugLine="If htag.EqualsIgnoreCase($\"<td class=\"title\">\"$)";
if (_htag.equalsIgnoreCase("<td class=\"title\">")) { 
 //BA.debugLine="s.title = getContent";
_s.title = _getcontent();
 };
 //BA.debugLine="htag = getNextTag";
_htag = _getnexttag();
 }
;
 //BA.debugLine="Return \"\"";
return "";
}
public static String  _extractperformance(String _html,uk.co.ralroria.bellview.bellboard._performance _p) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
String _t = "";
String _changes = "";
String _bell = "";
 //BA.debugLine="Sub extractPerformance(html As String, p As performa";
 //BA.debugLine="Dim m As Matcher = Regex.Matcher(\"class=.+?>[^\\<]*\"";
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// Each match is a class attribute through the first ">", plus the text up to the next "<".
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("class=.+?>[^\\<]*",_html);
 //BA.debugLine="Dim t As String";
_t = "";
 //BA.debugLine="Dim changes As String = \"\"";
_changes = "";
 //BA.debugLine="Dim bell As String = \"\"";
_bell = "";
 //BA.debugLine="Do While m.Find";
while (_m.Find()) {
 //BA.debugLine="t = m.Match";
_t = _m.getMatch();
 //BA.debugLine="If t.StartsWith($\"class=\"association\"\"$) Then p.as";
if (_t.startsWith("class=\"association\"")) { 
_p.association = _extractdata(_t);};
 //BA.debugLine="If t.StartsWith($\"class=\"place\"\"$)       Then p.pl";
if (_t.startsWith("class=\"place\"")) { 
_p.place = _extractdata(_t);};
 //BA.debugLine="If t.StartsWith($\"class=\"address\"\"$)     Then p.ad";
if (_t.startsWith("class=\"address\"")) { 
_p.address = _extractdata(_t);};
 //BA.debugLine="If t.StartsWith($\"class=\"changes\"\"$)     Then chan";
if (_t.startsWith("class=\"changes\"")) { 
_changes = _extractdata(_t);};
 //BA.debugLine="If t.StartsWith($\"class=\"title\"\"$)       Then p.ti";
if (_t.startsWith("class=\"title\"")) { 
// Uses the most recent "changes" value, so a changes entry must come before the title to be
// included.
_p.title = _changes+" "+_extractdata(_t);};
 //BA.debugLine="If t.StartsWith($\"class=\"bell\"\"$)        Then bell";
if (_t.startsWith("class=\"bell\"")) { 
_bell = _extractbell(_t);};
 //BA.debugLine="If t.StartsWith($\"class=\"ringer persona\"\"$) Then p";
if (_t.startsWith("class=\"ringer persona\"")) { 
// Pairs each ringer with the last bell label seen.
_p.band.Add((Object)(_bell+"   "+_extractdata(_t)));};
 //BA.debugLine="If t.StartsWith($\"class=\"footnote\"\"$)    Then p.fo";
if (_t.startsWith("class=\"footnote\"")) { 
// Footnotes accumulate, each with a leading space.
_p.footnote = _p.footnote+" "+_extractdata(_t);};
 }
;
 //BA.debugLine="extractDate(html,p)";
_extractdate(_html,_p);
 //BA.debugLine="extractConductor(html,p)";
_extractconductor(_html,_p);
 //BA.debugLine="checkXML(p)";
_checkxml(_p);
 //BA.debugLine="Return \"\"";
return "";
}
public static String  _extractsearchlist() throws Exception{
int _date = 0;
uk.co.ralroria.bellview.bellboard._summary _s = null;
 //BA.debugLine="Sub extractSearchList() As String";
 //BA.debugLine="searchlist.clear";
mostCurrent._starter._searchlist.Clear();
 //BA.debugLine="Dim date As Int";
_date = 0;
 //BA.debugLine="hptr = 0";
_hptr = (int) (0);
 //BA.debugLine="htag = getNextTag";
_htag = _getnexttag();
 //BA.debugLine="Do Until htag.EqualsIgnoreCase(\"</table>\")";
while (anywheresoftware.b4a.keywords.Common.Not(_htag.equalsIgnoreCase("</table>"))) {
 //BA.debugLine="If htag.EqualsIgnoreCase($\"<td class=\"date\">\"$) T";
if (_htag.equalsIgnoreCase("<td class=\"date\">")) { 
 //BA.debugLine="date = getDate";
_date = _getdate();
 };
 //BA.debugLine="If htag.EqualsIgnoreCase($\"<td class=\"place\">\"$)";
if (_htag.equalsIgnoreCase("<td class=\"place\">")) { 
_s = new uk.co.ralroria.bellview.bellboard._summary();
 //BA.debugLine="s.initialize";
_s.Initialize();
 //BA.debugLine="searchlist.Add(s)";
mostCurrent._starter._searchlist.Add((Object)(_s));
 //BA.debugLine="s.date = date";
_s.date = _date;
 };
 //BA.debugLine="If htag.StartsWith($\"<a href=\"$) Then";
if (_htag.startsWith("<a href=")) { 
 //BA.debugLine="s.bbid = getbbid";
_s.bbId = _getbbid();
 //BA.debugLine="s.place = getContent";
_s.place = _getcontent();
 };
 //BA.debugLine="If htag.EqualsIgnoreCase($\"<td class=\"title\">\"$)";
if (_htag.equalsIgnoreCase("<td class=\"title\">")) { 
 //BA.debugLine="s.title = getContent";
_s.title = _getcontent();
 };
 //BA.debugLine="htag = getNextTag";
_htag = _getnexttag();
 }
;
 //BA.debugLine="Return \"\"";
return "";
}
public static int  _getbbid() throws Exception{
int _start = 0;
int _stop = 0;
 //BA.debugLine="Sub getbbid() As Int";
 //BA.debugLine="Dim start As Int = htag.IndexOf(\"id=\") + 3";
_start = (int) (_htag.indexOf("id=")+3);
_stop = _htag.indexOf("\"",_start);
 //BA.debugLine="Return htag.SubString2(start, stop)";
return (int)(Double.parseDouble(_htag.substring(_start,_stop)));
}
/**
 * Returns the text from hptr to the next "<" and leaves hptr on that "<". If no "<" remains, the
 * substring throws.
 */
public static String  _getcontent() throws Exception{
int _s2 = 0;
String _s1 = "";
 //BA.debugLine="Sub getContent() As String";
 //BA.debugLine="Dim s2 As Int = htmllist.IndexOf(\"<\",hptr)";
_s2 = _htmllist.indexOf("<",_hptr);
 //BA.debugLine="Dim s1 As String = htmllist.SubString2(hptr,s2)";
_s1 = _htmllist.substring(_hptr,_s2);
 //BA.debugLine="hptr = s2";
_hptr = _s2;
 //BA.debugLine="Return s1.Replace(\"&amp;\",\"&\")";
return _s1.replace("&amp;","&");
}
/**
 * Returns the next tag, from "<" to ">", searching htmllist from hptr, and leaves hptr just past
 * it so that getContent reads the text after the tag. Returns "" when no whole tag is left.
 */
public static String  _getnexttag() throws Exception{
int _s1 = 0;
int _s2 = 0;
_s1 = _htmllist.indexOf("<",_hptr);
if (_s1<0) { 
if (true) return "";};
_s2 = _htmllist.indexOf(">",_s1);
if (_s2<0) { 
if (true) return "";};
_hptr = (int) (_s2+1);
return _htmllist.substring(_s1,_hptr);
}
public static int  _getdate() throws Exception{
 //BA.debugLine="Sub getDate() As Int";
 //BA.debugLine="Return parsedate(getContent)";
return _parsedate(_getcontent());
}
public static void  _getlist(Object _caller) throws Exception{
ResumableSub_getList rsub = new ResumableSub_getList(null,_caller);
rsub.resume(processBA, null);
}
public static class ResumableSub_getList extends BA.ResumableSub {
public ResumableSub_getList(uk.co.ralroria.bellview.bellboard parent,Object _caller) {
this.parent = parent;
this._caller = _caller;
}
/**
 * parent is always null here. parent._htmllist still works because the field is static and is
 * reached through the class, not the instance.
 */
uk.co.ralroria.bellview.bellboard parent;
Object _caller;
String _url = "";
httpjob _j = null;
int _start = 0;
int _stop = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //BA.debugLine="Dim url As String = \"https://bb.ringingworld.co.uk/";
_url = "https://bb.ringingworld.co.uk/list.php";
 //BA.debugLine="url = url & applyFilters";
_url = _url+_applyfilters();
 //BA.debugLine="busy = True";
_busy = anywheresoftware.b4a.keywords.Common.True;
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"\",me)";
_j._initialize(processBA,"",bellboard.getObject());
 //BA.debugLine="j.Download(url)";
_j._download(_url);
 //BA.debugLine="Wait For (j) JobDone(j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 19;
return;
case 19:
this.state = 1;
_j = (httpjob) result[0];
;
 //BA.debugLine="If j.Success Then";
if (true) break;

case 1:
this.state = 18;
if (_j._success) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
 //BA.debugLine="htmllist = j.GetString";
parent._htmllist = _j._getstring();
 //BA.debugLine="htmllist = htmllist.Replace(Chr(10),\"\")";
parent._htmllist = parent._htmllist.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),"");
 //BA.debugLine="Dim start As Int = htmllist.IndexOf($\"<table id=\"";
_start = parent._htmllist.indexOf("<table id=\"performances\">");
 //BA.debugLine="Dim stop As Int = htmllist.IndexOf($\"</table>\"$,s";
_stop = parent._htmllist.indexOf("</table>",_start);
 if (true) break;

// With no closing table, extractList is skipped and itemlist keeps its previous contents, because
// only extractList clears it.
case 4:
this.state = 15;
if (_stop>_start) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
// A missing table start (-1) makes the later indexOf search from 0. That can still find a
// "</table>" and pass the stop > start test, so this branch has to blank the list.
this.state = 14;
if (_start<0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 14;
 //BA.debugLine="htmllist = \"\"";
parent._htmllist = "";
 if (true) break;

case 11:
this.state = 14;
 //BA.debugLine="htmllist = htmllist.SubString2(start,stop + $\"</";
parent._htmllist = parent._htmllist.substring(_start,_stop+"</table>".length());
 if (true) break;

case 14:
this.state = 15;
;
 //BA.debugLine="extractList";
_extractlist();
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
 //BA.debugLine="ToastMessageShow(\"Retrieval failed.\",True)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Retrieval failed."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 18:
this.state = -1;
;
 //BA.debugLine="busy = False";
_busy = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="CallSub2(caller,\"finished\", j.Success)";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_caller,"finished",_j._success);
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
public static int  _parsedate(String _sdate) throws Exception{
String[] _months = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _t = null;
String _s1 = "";
String _s2 = "";
int _m = 0;
int _i = 0;
 //BA.debugLine="Sub parsedate(sdate As String) As Int";
 //BA.debugLine="Dim t As Matcher";
_t = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
 //BA.debugLine="Dim s1, s2 As String";
_s1 = "";
_s2 = "";
 //BA.debugLine="Dim m, i As Int";
_m = 0;
_i = 0;
 //BA.debugLine="If sdate.IndexOf(\"<\") > 0 Then sdate = sdate.SubStr";
if (_sdate.indexOf("<")>0) { 
_sdate = _sdate.substring((int) (0),_sdate.indexOf("<"));};
 //BA.debugLine="months = Array As String(\"Jan\", \"Feb\", \"Mar\", \"Apr\", \"";
_months = new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
 //BA.debugLine="t = Regex.Matcher(\" \\d | \\d\\d \",sdate)";
_t = anywheresoftware.b4a.keywords.Common.Regex.Matcher(" \\d | \\d\\d ",_sdate);
 //BA.debugLine="If t.Find Then s1 = t.Match Else s1 = \"\"";
if (_t.Find()) { 
_s1 = _t.getMatch();}
else {
_s1 = "";};
 //BA.debugLine="t = Regex.Matcher(\"[0-9]{4}\",sdate)";
_t = anywheresoftware.b4a.keywords.Common.Regex.Matcher("[0-9]{4}",_sdate);
 //BA.debugLine="If t.Find Then s2 = t.Match Else s2 = \"\"";
if (_t.Find()) { 
_s2 = _t.getMatch();}
else {
_s2 = "";};
 //BA.debugLine="m = -1";
_m = (int) (-1);
 //BA.debugLine="For i = 0 To 11";
{
final int step = 1;
final int limit = (int) (11);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
 //BA.debugLine="If m < 0 Then If sdate.Contains(months(i)) Then m";
if (_m<0) { 
if (_sdate.contains(_months[_i])) { 
_m = _i;};};
 }
};
 //BA.debugLine="Return (Bit.ShiftLeft(m + 12 * s2.As(Double),5) + s1";
return (int) (((anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (_m+12*BA.ObjectToNumber(_s2)),5))+BA.ObjectToNumber(_s1)));
}
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Type performance(bbid As Int,date As Int,title As S";
;
 //BA.debugLine="Type statusinfo(handler As String,scanname As Strin";
;
 //BA.debugLine="Type summary (bbid As Int, date As Int, place As Str";
;
 //BA.debugLine="Dim pling As plinglib";
_pling = new brd.plinglib.plinglib();
 //BA.debugLine="Dim htmllist As String = \"\" 'list for scanned html";
_htmllist = "";
 //BA.debugLine="Dim hptr As Int = 0 'pointer for list processing";
_hptr = (int) (0);
 //BA.debugLine="Dim htag As String = \"\"";
_htag = "";
 //BA.debugLine="Dim busy As Boolean";
_busy = false;
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="Service.StopAutomaticForeground";
mostCurrent._service.StopAutomaticForeground();
// pling is initialized on every start, not only once.
_pling._initialize(processBA);
 //BA.debugLine="busy=False";
_busy = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="End Sub";
return "";
}
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="End Sub";
return "";
}
public static void  _getsearch(Object _caller,String _parms) throws Exception{
ResumableSub_getSearch rsub = new ResumableSub_getSearch(null,_caller,_parms);
rsub.resume(processBA, null);
}
public static class ResumableSub_getSearch extends BA.ResumableSub {
public ResumableSub_getSearch(uk.co.ralroria.bellview.bellboard parent,Object _caller,String _parms) {
this.parent = parent;
this._caller = _caller;
this._parms = _parms;
}
uk.co.ralroria.bellview.bellboard parent;
Object _caller;
String _parms;
String _urlroot = "";
httpjob _j = null;
int _start = 0;
int _stop = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //BA.debugLine="searchlist.clear";
mostCurrent._starter._searchlist.Clear();
_urlroot = "https://bb.ringingworld.co.uk/search.php?";
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"\",me)";
_j._initialize(processBA,"",bellboard.getObject());
 //BA.debugLine="busy = True";
_busy = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="j.Download(urlroot & parms)";
_j._download(_urlroot+_parms);
 //BA.debugLine="Wait For (j) JobDone(j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 9;
return;
case 9:
this.state = 1;
_j = (httpjob) result[0];
;
 //BA.debugLine="If j.Success Then";
if (true) break;

case 1:
this.state = 8;
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 //BA.debugLine="htmllist = j.GetString";
parent._htmllist = _j._getstring();
 //BA.debugLine="htmllist = htmllist.Replace(Chr(10),\"\")";
parent._htmllist = parent._htmllist.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),"");
 //BA.debugLine="Dim start As Int = htmllist.IndexOf($\"\"performan";
_start = parent._htmllist.indexOf("\"performances\"")+14;
// Adding 8 to the "/table" position ends the slice past the closing ">" and one more character.
// That keeps the "</table>" tag that extractSearchList stops on. If "/table" is missing, stop is
// 7, and the stop > start test skips the extraction.
_stop = parent._htmllist.indexOf("/table",_start)+8;
 if (true) break;

case 4:
this.state = 7;
if (_stop>_start) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
 //BA.debugLine="htmllist = htmllist.SubString2(start, stop)";
parent._htmllist = parent._htmllist.substring(_start,_stop);
 //BA.debugLine="extractSearchList";
_extractsearchlist();
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
 //BA.debugLine="busy = False";
_busy = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="CallSub2(caller,\"finished\",j.Success)";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_caller,"finished",_j._success);
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="End Sub";
return "";
}
public static class _statusinfo {
public boolean IsInitialized;
public Object caller;
public boolean done;
public String handler;
public int progress;
public int scanDate;
public String scanName;
public int scanYear;
public void Initialize() {
IsInitialized = true;
caller = new Object();
handler = "";
scanName = "";
scanYear = 0;
scanDate = 0;
progress = 0;
done = false;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
public static class _summary {
public boolean IsInitialized;
public int bbId;
public int date;
public String place;
public String title;
public void Initialize() {
IsInitialized = true;
bbId = 0;
date = 0;
place = "";
title = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
public static class _performance {
public boolean IsInitialized;
public String address;
public String association;
public List band;
public int bbId;
public String conductor;
public int date;
public String footnote;
public String place;
public String title;
public void Initialize() {
IsInitialized = true;
bbId = 0;
date = 0;
association = "";
place = "";
address = "";
title = "";
band = new List();
conductor = "";
footnote = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
return null;
}
}
