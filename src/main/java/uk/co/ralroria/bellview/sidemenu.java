/*
 * Runs a slide-in side menu on an activity: a menu panel sits off-screen to the left, and a thin
 * edge strip watches for a rightward swipe that slides the menu in. Items are stacked downward on
 * the menu panel, each a tagged label with an icon drawn beside it. A touch on the overlay that
 * matches the panel either picks an item or closes the menu, and closing slides both panels back
 * out. When the shut animation ends, the chosen tag is passed to the caller's handler sub. The
 * open/opening/closing flags keep the two animations from overlapping, and initialize must run
 * before items are added.
 */
package uk.co.ralroria.bellview;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sidemenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance and loads the sub table once into the static map
     * shared by all instances; it then runs class_globals, which resets every field, so anything
     * assigned before this call would be lost.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.co.ralroria.bellview.sidemenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", uk.co.ralroria.bellview.sidemenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _owner = null;
public Object _caller_ = null;
public String _handler_ = "";
public anywheresoftware.b4a.objects.PanelWrapper _pnlmenu = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnla = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlb = null;
public int _width = 0;
/**
 * Y position where the next item goes; after the last item it marks the bottom of the item list.
 */
public int _top = 0;
/**
 * Row height of one item, 40dip once class_globals has run.
 */
public int _pitch = 0;
public boolean _menuopen = false;
public boolean _menuopening = false;
public boolean _menuclosing = false;
public anywheresoftware.b4a.objects.AnimationWrapper _openanim = null;
public anywheresoftware.b4a.objects.AnimationWrapper _shutanim = null;
public float _downx = 0f;
public float _downy = 0f;
public long _downtime = 0L;
public boolean _selected = false;
/**
 * Tag of the item chosen on close; 0 means nothing was chosen, so item tags must be positive to be
 * reported.
 */
public int _selection = 0;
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
public uk.co.ralroria.bellview.searchsetup _searchsetup = null;
public uk.co.ralroria.bellview.settings _settings = null;
public uk.co.ralroria.bellview.showring1 _showring1 = null;
public uk.co.ralroria.bellview.slidingpanels _slidingpanels = null;
public uk.co.ralroria.bellview.httputils2service _httputils2service = null;
/**
 * Both edge-strip and overlay handlers write _downx, so a press on one panel can be compared
 * against a move on the other.
 */
public String  _a_touch(int _action,float _x,float _y) throws Exception{
 // a tap outside the open menu closes it; a rightward swipe on the edge strip opens it
if (_menuopen && _x>_pnlb.getWidth()) { 
_hidemenu();}
else {
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
_downx = _x;};
if (_action==android.view.MotionEvent.ACTION_MOVE && (_x-_downx)>anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))) { 
_showmenu();};
 };
return "";
}
/**
 * Needs initialize first so that _width and the panel exist. For example, with _top 0 and _pitch
 * 40dip, the label is placed at x 36dip, y 4dip, with width _width-36dip, and the icon box runs
 * from (2dip,4dip) to (32dip,36dip).
 */
public String  _additem(final anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,String _alabel,int _atag,boolean _wallbar) throws Exception{
int _iconw = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dstr = null;
anywheresoftware.b4a.objects.LabelWrapper _mylbl = null;
int _bar = 0;
_iconw = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
_mylbl = new anywheresoftware.b4a.objects.LabelWrapper();
_mylbl.Initialize(ba,"");
_mylbl.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))});
_mylbl.setTextSize((float) (18));
_mylbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_mylbl.setText(BA.ObjectToCharSequence(_alabel));
_mylbl.setTag((Object)(_atag));
_pnlmenu.AddView((android.view.View)(_mylbl.getObject()),_iconw+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),_width-_iconw-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),_pitch);
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize((android.view.View)(_pnlmenu.getObject()));
_dstr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_dstr.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_iconw,(int) (_top+_pitch-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_cvs.DrawRect((android.graphics.Rect)(_dstr.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.True,(float) (0));
// The gray box is drawn even without an icon, so every row keeps the same indent.
if (_icon.IsInitialized()) { 
_cvs.DrawBitmap((android.graphics.Bitmap)(_icon.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_dstr.getObject()));
 };
// Moves the next row down by the label's own height, and the separator is drawn on that new
// boundary.
_top = (int) (_top+_mylbl.getHeight());
 // separator line below the item, thicker when requested
_bar = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
if (_wallbar) { 
_bar = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));};
_cvs.DrawLine((float) (0),(float) (_top),(float) (_pnlmenu.getWidth()),(float) (_top),anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (_bar));
// The canvas drew straight onto the panel's background, so it must be invalidated before the
// drawing shows.
_pnlmenu.Invalidate();
return "";
}
public String  _b_touch(int _action,float _x,float _y) throws Exception{
// After a selection, later touches are ignored until showmenu clears the flag.
if (_selected) { 
if (true) return "";};
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
_downx = _x;
_downy = _y;
_downtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();};
if (_action==android.view.MotionEvent.ACTION_MOVE) { 
 // a press held over an item without sliding left counts as a selection; a leftward swipe closes the menu
_selected = (_downy<_top && (_downx-_x)<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))) && (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_downtime)>50;
if (_selected || (_downx-_x)>anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))) { 
_hidemenu();};
 };
return "";
}
public String  _class_globals() throws Exception{
_owner = new anywheresoftware.b4a.objects.ActivityWrapper();
_caller_ = new Object();
_handler_ = "";
_pnlmenu = new anywheresoftware.b4a.objects.PanelWrapper();
_pnla = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlb = new anywheresoftware.b4a.objects.PanelWrapper();
_width = 0;
_top = 0;
_pitch = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_menuopen = false;
_menuopening = false;
_menuclosing = false;
_openanim = new anywheresoftware.b4a.objects.AnimationWrapper();
_shutanim = new anywheresoftware.b4a.objects.AnimationWrapper();
_downx = 0f;
_downy = 0f;
_downtime = 0L;
_selected = false;
_selection = (int) (0);
return "";
}
/**
 * The _menuclosing guard stops a second close from starting until shut_animationend clears it.
 */
public String  _hidemenu() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _alb = null;
anywheresoftware.b4a.BA.IterableList _kids = null;
int _i = 0;
if (_menuclosing) { 
if (true) return "";};
_menuclosing = anywheresoftware.b4a.keywords.Common.True;
if (_selected) { 
_alb = new anywheresoftware.b4a.objects.LabelWrapper();
_kids = _pnlmenu.GetAllViewsRecursive();
 // find the item label under the touch point and take its tag as the selection
{
final int step87 = 1;
final int limit87 = (int) (_kids.getSize()-1);
_i = (int) (0) ;
// Every child whose vertical span holds the press point sets the selection, so if spans overlap
// the last one wins.
for (;_i <= limit87 ;_i = _i + step87 ) {
_alb.setObject((android.widget.TextView)(_kids.Get(_i)));
if (_alb.getTop()<_downy && (_alb.getTop()+_alb.getHeight())>_downy) { 
_selection = (int) (BA.ObjectToNumber(_alb.getTag()));
 };
 }
};
 };
// The panels jump to their final off-screen place first; the shut animation, which starts offset
// by +_width, makes them appear to slide from 0 to -_width.
_pnlmenu.setLeft(-_width);
_pnlb.setLeft(-_width);
// The close takes 250 ms when nothing was chosen and 100 ms when an item was picked.
if (_selection==0) { 
_shutanim.setDuration((long) (250));
 }else {
_shutanim.setDuration((long) (100));
 };
_shutanim.Start((android.view.View)(_pnlmenu.getObject()));
_shutanim.Start((android.view.View)(_pnlb.getObject()));
return "";
}
/**
 * _awidth is the menu width in pixels. _callback names a sub on _calledfrom that gets the chosen
 * tag. The open and shut event names route to open_animationend and shut_animationend.
 */
public String  _initialize(final anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,int _awidth,Object _calledfrom,String _callback) throws Exception{
innerInitialize(_ba);
_owner = _activity;
_caller_ = _calledfrom;
_handler_ = _callback;
_pnlmenu.Initialize(ba,"menu");
_pnlmenu.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_pnlmenu.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
// The menu starts fully hidden at x -_awidth, at full activity height.
_activity.AddView((android.view.View)(_pnlmenu.getObject()),-_awidth,(int) (0),_awidth,_owner.getHeight());
_width = _awidth;
 // pnlA is a thin edge strip that catches the opening swipe; pnlB overlays the menu to catch its touches
_pnla.Initialize(ba,"A");
_activity.AddView((android.view.View)(_pnla.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),_owner.getHeight());
_pnlb.Initialize(ba,"B");
_pnlb.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
// The overlay copies the menu's bounds and elevation so that it moves with the menu and receives
// the touches meant for it.
_activity.AddView((android.view.View)(_pnlb.getObject()),_pnlmenu.getLeft(),_pnlmenu.getTop(),_pnlmenu.getWidth(),_pnlmenu.getHeight());
_openanim.InitializeTranslate(ba,"open",(float) (-_width),(float) (0),(float) (0),(float) (0));
_openanim.setDuration((long) (500));
_shutanim.InitializeTranslate(ba,"shut",(float) (_width),(float) (0),(float) (0),(float) (0));
// Puts the strip above the other views so that it gets the opening swipe.
_pnla.BringToFront();
return "";
}
/**
 * This is true only from the end of the open animation until the end of the shut animation, not
 * while either is running.
 */
public boolean  _isopen() throws Exception{
return _menuopen;
}
public String  _open_animationend() throws Exception{
// Once the menu is open, the strip grows to cover the whole screen as a half-transparent dark
// layer, so a tap beside the menu reaches a_touch and closes it.
_pnla.SetLayout((int) (0),(int) (0),_owner.getWidth(),_owner.getHeight());
_pnla.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
_menuopening = anywheresoftware.b4a.keywords.Common.False;
_menuopen = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Relabels every child whose tag equals _fortag, so items sharing a tag all change, and an unknown
 * tag changes nothing.
 */
public String  _setitem(int _fortag,String _alabel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _alb = null;
anywheresoftware.b4a.BA.IterableList _kids = null;
int _i = 0;
_alb = new anywheresoftware.b4a.objects.LabelWrapper();
_kids = _pnlmenu.GetAllViewsRecursive();
{
final int step91 = 1;
final int limit91 = (int) (_kids.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit91 ;_i = _i + step91 ) {
_alb.setObject((android.widget.TextView)(_kids.Get(_i)));
if (_fortag==BA.ObjectToNumber(_alb.getTag())) { 
_alb.setText(BA.ObjectToCharSequence(_alabel));};
 }
};
return "";
}
/**
 * Clears _selected so that the overlay takes touches again, and raises both panels above the strip
 * before they slide in from -_width.
 */
public String  _showmenu() throws Exception{
if (_menuopening || _menuopen) { 
if (true) return "";};
_menuopening = anywheresoftware.b4a.keywords.Common.True;
_selected = anywheresoftware.b4a.keywords.Common.False;
_pnlmenu.setLeft((int) (0));
_pnlb.setLeft((int) (0));
_pnlmenu.BringToFront();
_pnlb.BringToFront();
_openanim.Start((android.view.View)(_pnlmenu.getObject()));
_openanim.Start((android.view.View)(_pnlb.getObject()));
return "";
}
public String  _shut_animationend() throws Exception{
// Shrinks the strip back to 10% of the width, makes it transparent and raises it again, ready for
// the next swipe.
_pnla.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),_owner.getHeight());
_pnla.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
_pnla.BringToFront();
 // report the chosen item's tag to the caller's handler sub
if (_selection>0 && anywheresoftware.b4a.keywords.Common.SubExists(ba,_caller_,_handler_)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_caller_,_handler_,(Object)(_selection));};
// The flags and selection are reset only after the callback, so the menu counts as open while the
// handler runs.
_selection = (int) (0);
_menuopen = anywheresoftware.b4a.keywords.Common.False;
_menuclosing = anywheresoftware.b4a.keywords.Common.False;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
