/*
 * Help popup laid over an activity, backed by a stored bitmap of the messages the user has
 * dismissed. _initialize creates the views and the message list. _showmessage closes any open
 * popup; if the message's bit is clear, it builds a dimmed full-screen panel with a rounded green
 * box holding the text and two buttons. "Got it" sets that message's bit in a one-byte file in the
 * internal folder and closes; "Later" only closes, so the message appears again next time. _reset
 * clears every bit.
 */
package uk.co.ralroria.bellview;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class popuphelp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared across instances: the first instance loads the sub table, and later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only once per instance, so a repeat call keeps the existing context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.co.ralroria.bellview.popuphelp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", uk.co.ralroria.bellview.popuphelp.class).invoke(this, new Object[] {null});
        } else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * No subs are dispatched here; every call records the sender and returns SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Activity the popup is added to. _close removes the host's last view, so _screen must still be
 * its topmost view.
 */
public anywheresoftware.b4a.objects.ActivityWrapper _host = null;
/**
 * True only between a successful _showmessage and _close.
 */
public boolean _open = false;
public anywheresoftware.b4a.objects.PanelWrapper _screen = null;
public anywheresoftware.b4a.objects.PanelWrapper _base = null;
public anywheresoftware.b4a.objects.LabelWrapper _info = null;
public anywheresoftware.b4a.objects.LabelWrapper _later = null;
public anywheresoftware.b4a.objects.LabelWrapper _gotit = null;
/**
 * One eighth of the box height and width, used as the layout unit in _makeviews.
 */
public int _h8 = 0;
public int _w8 = 0;
public anywheresoftware.b4a.objects.collections.List _msgs = null;
/**
 * Index of the message shown, or -1 when the last call showed nothing.
 */
public int _current = 0;
public String _filename = "";
public dateutils _dateutils = null;
public uk.co.ralroria.bellview.main _main = null;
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
/**
 * A message's list index is its bit in the flags byte, so these four messages use bits 0 to 3. A
 * byte holds bits 0 to 7.
 */
public String  _buildmsgs() throws Exception{
_msgs.Initialize();
_msgs.Add((Object)("Drag menu in from lefthand side"));
_msgs.Add((Object)("Use the cog icon (above) to customise this screen."));
_msgs.Add((Object)("Swipe left or right to view other performances."));
_msgs.Add((Object)("Use filters to hide simulated performances."));
return "";
}
public String  _class_globals() throws Exception{
_host = new anywheresoftware.b4a.objects.ActivityWrapper();
_open = false;
_screen = new anywheresoftware.b4a.objects.PanelWrapper();
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_info = new anywheresoftware.b4a.objects.LabelWrapper();
_later = new anywheresoftware.b4a.objects.LabelWrapper();
_gotit = new anywheresoftware.b4a.objects.LabelWrapper();
_h8 = 0;
_w8 = 0;
_msgs = new anywheresoftware.b4a.objects.collections.List();
_current = 0;
// local file holding the dismissed-message bitmap
_filename = "helpflag";
return "";
}
public String  _close() throws Exception{
if (_open) { 
_base.RemoveAllViews();
_screen.RemoveAllViews();
// Removes the host's topmost view, which is the _screen panel added by _makeviews.
_host.RemoveViewAt((int) (_host.getNumberOfViews()-1));
_open = __c.False;
 };
return "";
}
/**
 * Only the first byte of the file is used; a missing file counts as 0, meaning every message is
 * unseen.
 */
public byte  _getflags() throws Exception{
byte[] _r = null;
_r = new byte[(int) (1)];
;
if (__c.File.Exists(__c.File.getDirInternal(),_filename)) { 
_r = __c.File.ReadBytes(__c.File.getDirInternal(),_filename);
 }else {
_r[(int) (0)] = (byte) (0);
 };
if (true) return _r[(int) (0)];
return (byte) 0;
}
public String  _gotit_click() throws Exception{
_setflag(_current);
_close();
return "";
}
/**
 * Must run before _showmessage. innerInitialize sets up the class globals before host is assigned.
 * The "screen" prefix routes touches to _screen_touch, and "later" and "gotit" route taps to the
 * click subs.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _ihost) throws Exception{
innerInitialize(_ba);
_host = _ihost;
_open = __c.False;
_screen.Initialize(ba,"screen");
_base.Initialize(ba,"");
_info.Initialize(ba,"");
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Green fill with a 40 dip corner radius.
_cd.Initialize(__c.Colors.RGB((int) (32),(int) (160),(int) (64)),__c.DipToCurrent((int) (40)));
_base.setBackground(_cd.getObject());
_later.Initialize(ba,"later");
_gotit.Initialize(ba,"gotit");
_buildmsgs();
return "";
}
public boolean  _isopen() throws Exception{
if (true) return _open;
return false;
}
public String  _later_click() throws Exception{
_close();
return "";
}
public String  _makeviews() throws Exception{
// The screen panel covers the whole host, and alpha 80 dims the activity behind it.
_host.AddView((android.view.View)(_screen.getObject()),(int) (0),(int) (0),_host.getWidth(),_host.getHeight());
_screen.setColor(__c.Colors.ARGB((int) (80),(int) (0),(int) (0),(int) (0)));
// The box is three quarters of the host's width and one quarter of its height, centred across with
// its top at a quarter of the height. For an 800x1200 host it sits at (100,300) with size 600x300.
_screen.AddView((android.view.View)(_base.getObject()),(int) (_host.getWidth()/(double)8),(int) (_host.getHeight()/(double)4),(int) (_host.getWidth()*3/(double)4),(int) (_host.getHeight()/(double)4));
_h8 = (int) (_base.getHeight()/(double)8);
_w8 = (int) (_base.getWidth()/(double)8);
// For a 600x300 box, h8 is 37 and w8 is 75. The text goes at (37,37) with size 526x148, Later at
// (75,185) with 150x74, and Got it at (375,185) with 150x74.
_base.AddView((android.view.View)(_info.getObject()),_h8,_h8,(int) (_base.getWidth()-_h8-_h8),(int) (_h8*4));
_base.AddView((android.view.View)(_later.getObject()),_w8,(int) (_h8*5),(int) (_w8*2),(int) (_h8*2));
_setuplabel(_later,"Later");
_base.AddView((android.view.View)(_gotit.getObject()),(int) (_w8*5),(int) (_h8*5),(int) (_w8*2),(int) (_h8*2));
_setuplabel(_gotit,"Got it");
return "";
}
/**
 * Writes a zero byte, so every message counts as unseen again.
 */
public String  _reset() throws Exception{
byte[] _r = null;
_r = new byte[(int) (1)];
;
_r[(int) (0)] = (byte) (0);
__c.File.WriteBytes(__c.File.getDirInternal(),_filename,_r);
return "";
}
public String  _setflag(int _pos) throws Exception{
byte[] _r = null;
_r = new byte[(int) (1)];
;
// mark message pos as dismissed in the stored bitmap
_r[(int) (0)] = _getflags();
// With flags 1 and pos 2, 1<<2 is 4 and the OR gives 5, so messages 0 and 2 are dismissed.
_r[(int) (0)] = (byte) (__c.Bit.Or(_r[(int) (0)],(byte) (__c.Bit.ShiftLeft((int) (1),_pos))));
__c.File.WriteBytes(__c.File.getDirInternal(),_filename,_r);
return "";
}
public String  _setuplabel(anywheresoftware.b4a.objects.LabelWrapper _l,String _text) throws Exception{
_l.setColor(__c.Colors.Transparent);
_l.setTextColor(__c.Colors.White);
_l.setTextSize((float) (18));
_l.setGravity(__c.Gravity.CENTER);
_l.setText(BA.ObjectToCharSequence(_text));
return "";
}
public String  _showmessage(int _pos) throws Exception{
// A popup still open from the last resume is closed first: adding its views again would fail.
_close();
// Set before the check, so a skipped message leaves -1 instead of the previous index.
_current = (int) (-1);
// An already dismissed message shows nothing, and _open stays False; pos must also be a valid
// index into _msgs.
if (_unchecked(_pos)) { 
_makeviews();
_setuplabel(_info,BA.ObjectToString(_msgs.Get(_pos)));
_current = _pos;
_open = __c.True;
 };
return "";
}
public boolean  _unchecked(int _pos) throws Exception{
// True when the message's bit is clear. With flags 5 and pos 1, 5 AND 2 is 0, so message 1 still
// shows.
if (true) return __c.Bit.And(_getflags(),(byte) (__c.Bit.ShiftLeft((int) (1),_pos)))==0;
return false;
}
public boolean  _screen_touch(int _action,float _x,float _y) throws Exception{
// swallow touches so views behind the popup don't react
if (true) return __c.True;
return false;
}
}
