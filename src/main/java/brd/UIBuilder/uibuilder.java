/*
 * Lays out Android views for a B4A activity: it docks views into a shrinking free rectangle of a
 * host view, builds a top action bar with a title and right-to-left image buttons, and builds rows
 * of buttons sized by weight. _initialize must run first, because it reruns the class globals,
 * binds the host, sets the free rectangle to the host's size and prepares the shared button
 * gradient. _addview and _addpanel pass each view to _alignview, which moves the free rectangle's
 * edges (_it, _ib, _il, _ir) inward. Each button made here carries a _callerinfo tag. The click
 * and long-click handlers read that tag back and call the caller's named sub with the button's
 * ident and a long-click flag.
 */
package brd.UIBuilder;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

public class uibuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator
{

	/**
	 * Tag record attached to the buttons and action panels this class creates: the object and sub
	 * name to call back, and the ident passed to that sub. Records built in _setupbuttonbar and
	 * _setupbuttonpad skip Initialize, so their IsInitialized stays false.
	 */
	public static class _callerinfo{
		public boolean IsInitialized;
		public Object Caller;
		public String EventHandler;
		public int Ident;
		public void Initialize() {
			IsInitialized = true;
			Caller = new Object();
			EventHandler = "";
			Ident = 0;
		}
			@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public Common __c = null;
public int _align_fill = 0;
public int _align_top = 0;
public int _align_bottom = 0;
public int _align_left = 0;
public int _align_right = 0;
public int _align_central = 0;
public int _mode_vertical = 0;
public int _mode_horizontal = 0;
public int _button_top = 0;
public int _button_bottom = 0;
public int _android_blue = 0;
public int _text_read_only = 0;
public int _text_plain_text = 0;
public int _text_capitals = 0;
public int _text_capitalise = 0;
public int _text_sentences = 0;
public int _text_person_name = 0;
public int _text_numerals = 0;
public int _text_signed = 0;
public int _text_decimal = 0;
public int _text_date_time = 0;
public int _text_date = 0;
public int _text_time = 0;
/**
 * A single gradient drawable, built in _initialize, that is set as the background of every button
 * made by _setupbuttonbar and _setupbuttonpad.
 */
public GradientDrawable _btn_face = null;
/**
 * When true, _setupbuttonpad snaps the right edges of later rows to those of the first row;
 * _initialize switches it on.
 */
public boolean _exactalign = false;
/**
 * Action bar geometry in pixels: the bar height, the square button size, the caption strip height
 * under a button image, and the gap between items.
 */
public int _abar_height = 0;
public int _abar_size = 0;
public int _abar_text = 0;
public int _abar_kerf = 0;
public ActivityWrapper _host = null;
public PanelWrapper _actionbar = null;
/**
 * Caller and sub name stored by _createactionbar and copied into every action bar tag by
 * _getcallerinfo.
 */
public Object _abarcaller = null;
public String _abarhandler = "";
public int _abarleft = 0;
public int _it = 0;
public int _ib = 0;
public int _il = 0;
public int _ir = 0;

private static HashMap<String , Method> htSubs;

/**
 * Creates the BA context once per instance and loads the static sub table once per class. It then
 * always runs the class globals, so each call of _initialize resets every field to its default,
 * including the free rectangle and the action bar.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "brd.UIBuilder.uibuilder");
        
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    // In shell mode the globals are invoked by reflection; otherwise they are raised as the
    // class_globals event through BA.
    if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", uibuilder.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Fills the left end of the action bar. With a positive ident, a clickable 65 by 64 panel holding
 * a grey chevron is placed at x 8, and the next item starts at 81; the bitmap then goes inside
 * that panel rather than beside it. Without the panel, the bitmap sits on the bar and x moves past
 * it. The title label follows at x. Needs _createactionbar to have run.
 */
public String _actionbartitle(Object _img,String _title,int _ident) throws Exception{
PanelWrapper _b = null;
int _x = 0;
CanvasWrapper _cv = null;
int _iw = 0;
ImageViewWrapper _bmpview = null;
LabelWrapper _txtview = null;
float _strwidth = 0f;
float _strheight = 0f;
_b = new PanelWrapper();
if (_ident>0) { 
 // back arrow drawn on a clickable panel
_b.Initialize(ba,"ActionBtn");
_x = _abar_kerf;
_actionbar.AddView((android.view.View)(_b.getObject()),_x,(int) (0),(int) (Common.Floor(_abar_size+1.5)),_abar_size);
_b.setTag((Object)(_getcallerinfo(_ident)));
_cv = new CanvasWrapper();
_cv.Initialize((android.view.View)(_b.getObject()));
// With _abar_size 64, the two lines run from (10,16) to (2,32) and on to (10,48), which draws a
// left-pointing chevron.
_cv.DrawLine((float) ((int) (2+(_abar_size/(double)8))),(float) (_abar_size/(double)4),(float) (2),(float) (_abar_size/(double)2),Common.Colors.Gray,(float) (3));
_cv.DrawLine((float) (2),(float) (_abar_size/(double)2),(float) ((int) (2+(_abar_size/(double)8))),(float) (_abar_size*3/(double)4),Common.Colors.Gray,(float) (3));
_x = (int) (_x+_b.getWidth()+_abar_kerf);
 }else {
_x = (int) (0);
 };
_bmpview = new ImageViewWrapper();
if (_img!= null) { 
_bmpview.Initialize(ba,"");
_bmpview.setBitmap((android.graphics.Bitmap)(_img));
_bmpview.setGravity(Common.Gravity.FILL);
// The image is three quarters of the bar size, 48 pixels, and is centred vertically with an offset
// of 8.
_iw = (int) (Common.Floor(_abar_size*3/(double)4));
// _b is only initialized in the positive-ident branch above, so this tests whether the back panel
// exists.
if (_b.IsInitialized()) { 
// Inside the back panel the image sits at x 16, to the right of the chevron.
_b.AddView((android.view.View)(_bmpview.getObject()),(int) (_abar_size-_iw),(int) ((_abar_size-_iw)/(double)2),_iw,_iw);
 }else {
_actionbar.AddView((android.view.View)(_bmpview.getObject()),_x,(int) ((_abar_size-_iw)/(double)2),_iw,_iw);
_x = (int) (_x+_iw+_abar_kerf);
 };
 };
_txtview = new LabelWrapper();
if ((_title).equals("") == false) { 
_txtview.Initialize(ba,"");
_txtview.setGravity(Common.Gravity.CENTER_VERTICAL);
_txtview.setText(BA.ObjectToCharSequence(_title));
_txtview.setTextColor(Common.Colors.White);
_txtview.setTextSize((float) (16));
_cv = new CanvasWrapper();
_cv.Initialize((android.view.View)(_actionbar.getObject()));
_strwidth = (float) (_cv.MeasureStringWidth(_title,_txtview.getTypeface(),(float) (_txtview.getTextSize())));
// Twice the measured height is used as the label height. The label is centred on the bar and
// padded by 4 pixels in each dimension.
_strheight = (float) (2*_cv.MeasureStringHeight(_title,_txtview.getTypeface(),(float) (_txtview.getTextSize())));
_actionbar.AddView((android.view.View)(_txtview.getObject()),_x,(int) ((_abar_size-_strheight)/(double)2),(int) (_strwidth+4),(int) (_strheight+4));
 };
return "";
}
/**
 * Runs for panels initialized with event name ActionBtn; senders that are not ViewGroups are
 * ignored. It reads the sender's _callerinfo tag and, if the stored caller has the stored sub,
 * calls it with the ident and False. Nothing is called when the sub does not exist.
 */
public String  _actionbtn_click() throws Exception{
PanelWrapper _btn = null;
_callerinfo _ci = null;
Object _caller = null;
String _eventname = "";
int _ident = 0;
if (Common.Sender(ba) instanceof ViewGroup) { 
_btn = new PanelWrapper();
_btn.setObject((android.view.ViewGroup)(Common.Sender(ba)));
_ci = (_callerinfo)(_btn.getTag());
_caller = _ci.Caller;
_eventname = _ci.EventHandler;
_ident = _ci.Ident;
if (Common.SubExists(ba,_caller,_eventname)) { 
Common.CallSubNew3(ba,_caller,_eventname,(Object)(_ident),(Object)(Common.False));
 };
 };
return "";
}
/**
 * Same as the click handler but passes True as the second argument, so one caller sub can tell
 * long clicks apart.
 */
public String  _actionbtn_longclick() throws Exception{
PanelWrapper _btn = null;
_callerinfo _ci = null;
Object _caller = null;
String _eventname = "";
int _ident = 0;
if (Common.Sender(ba) instanceof ViewGroup) { 
_btn = new PanelWrapper();
_btn.setObject((android.view.ViewGroup)(Common.Sender(ba)));
_ci = (_callerinfo)(_btn.getTag());
_caller = _ci.Caller;
_eventname = _ci.EventHandler;
_ident = _ci.Ident;
if (Common.SubExists(ba,_caller,_eventname)) { 
Common.CallSubNew3(ba,_caller,_eventname,(Object)(_ident),(Object)(Common.True));
 };
 };
return "";
}
/**
 * Adds a button to the right side of the action bar, working leftward from _abarleft, which
 * _initialize sets to the host width. A captioned button shrinks its image to 40 pixels and puts a
 * 24 pixel caption strip below it. The button is as wide as the wider of image and caption, so a
 * caption 70 wide gives a 70 wide panel with the image at x 15. Needs _createactionbar first, for
 * _actionbar and the caller info.
 */
public String  _addactionbutton(Object _img,String _txt,int _ident) throws Exception{
PanelWrapper _b = null;
LabelWrapper _label = null;
ImageViewWrapper _bmpview = null;
CanvasWrapper _cv = null;
int _lw = 0;
int _bw = 0;
int _w = 0;
_b = new PanelWrapper();
_label = new LabelWrapper();
_bmpview = new ImageViewWrapper();
_cv = new CanvasWrapper();
_cv.Initialize((android.view.View)(_actionbar.getObject()));
_b.Initialize(ba,"ActionBtn");
_bmpview.Initialize(ba,"");
_bmpview.setBitmap((android.graphics.Bitmap)(_img));
_bmpview.setGravity(Common.Gravity.FILL);
// Both child views start with zero size and get their final layout once the button width is known.
_b.AddView((android.view.View)(_bmpview.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
 // image size; shrunk below when a caption is shown
_bw = _abar_size;
if ((_txt).equals("") == false) { 
_label.Initialize(ba,"");
_label.setGravity(Common.Gravity.CENTER);
_label.setText(BA.ObjectToCharSequence(_txt));
_label.setTextColor(Common.Colors.White);
_label.setTextSize((float) (10));
_b.AddView((android.view.View)(_label.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
// The added dashes widen the measured caption, giving it side margin.
_lw = (int) (_cv.MeasureStringWidth("-"+_txt+"-",_label.getTypeface(),(float) (_label.getTextSize())));
 };
if (_lw>0) { 
_bw = (int) (_abar_size-_abar_text);};
 // button width fits both the image and the caption
_w = (int) (Common.Max(_lw,_bw));
_bmpview.SetLayout((int) (Common.Floor((_w-_bw)/(double)2)),(int) (0),_bw,_bw);
if (_lw>0) { 
_label.SetLayout((int) (Common.Floor((_w-_lw)/(double)2)),_bw,_lw,_abar_text);};
// Each button takes its width plus a gap of 8, and another 8 is taken after it, leaving a 16 pixel
// gap with the separator in its middle. Example: on a 480 wide host, a 64 wide button spans 408 to
// 472 and the line is drawn at 400; the next button ends at 392.
_abarleft = (int) (_abarleft-_w-_abar_kerf);
_actionbar.AddView((android.view.View)(_b.getObject()),_abarleft,(int) (0),_w,_abar_size);
_abarleft = (int) (_abarleft-_abar_kerf);
_cv.DrawLine((float) (_abarleft),(float) (2),(float) (_abarleft),(float) (_abar_size-4),Common.Colors.DarkGray,(float) (1));
_b.setTag((Object)(_getcallerinfo(_ident)));
return "";
}
/**
 * Initializes the panel if needed, then docks it like any other view through _addview.
 */
public String  _addpanel(PanelWrapper _panel,int _spread,int _colour,int _gravity) throws Exception{
if (Common.Not(_panel.IsInitialized())) { 
_panel.Initialize(ba,"");};
_addview((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_panel.getObject()))),_spread,_colour,_gravity);
return "";
}
/**
 * Adds the view to the host and docks it. Spread is the height for top and bottom and the width
 * for left and right. Fill, central and unknown gravities fall through the switch, leaving the
 * view 1 wide and 0 high before _alignview acts on it.
 */
public String  _addview(ConcreteViewWrapper _v,int _spread,int _colour,int _gravity) throws Exception{
int _w = 0;
int _h = 0;
_w = (int) (1);
_h = (int) (0);
// switchObjectToInt returns the index of the matching constant, so case 0 is bottom, 1 is left, 2
// is right and 3 is top.
switch (BA.switchObjectToInt(_gravity,_align_bottom,_align_left,_align_right,_align_top)) {
case 0: {
_h = _spread;
_w = (int) (1);
break; }
case 1: 
case 2: {
_w = _spread;
_h = (int) (0);
break; }
case 3: {
_h = _spread;
_w = (int) (1);
break; }
}
_host.AddView((android.view.View)(_v.getObject()),(int) (0),(int) (0),_w,_h);
_v.setColor(_colour);
_alignview(_v,_gravity);
return "";
}
/**
 * Places the view against the matching edge of the free rectangle. For top, bottom, left and right
 * it then moves that edge past the view. Fill takes the whole remaining rectangle and central
 * centres the view in it; neither changes the rectangle. Example on a 480 by 800 host: top with
 * height 80 sets _it to 80, bottom with height 100 then sets _ib to 700, and fill spans 80 to 700.
 */
public String  _alignview(ConcreteViewWrapper _v,int _gravity) throws Exception{
if (_gravity==_align_fill) { 
_v.setTop(_it);
_v.setHeight((int) (_ib-_it));
_v.setLeft(_il);
_v.setWidth((int) (_ir-_il));
 };
if (_gravity==_align_top) { 
_v.setTop(_it);
_it = (int) (_it+_v.getHeight());
_v.setLeft(_il);
_v.setWidth((int) (_ir-_il));
 };
if (_gravity==_align_bottom) { 
_v.setTop((int) (_ib-_v.getHeight()));
_ib = _v.getTop();
_v.setLeft(_il);
_v.setWidth((int) (_ir-_il));
 };
if (_gravity==_align_left) { 
_v.setLeft(_il);
_il = (int) (_il+_v.getWidth());
_v.setTop(_it);
_v.setHeight((int) (_ib-_it));
 };
if (_gravity==_align_right) { 
_v.setLeft((int) (_ir-_v.getWidth()));
_ir = _v.getLeft();
_v.setTop(_it);
_v.setHeight((int) (_ib-_it));
 };
if (_gravity==_align_central) { 
_v.setLeft((int) (_il+((_ir-_il)-_v.getWidth())/(double)2));
_v.setTop((int) (_it+((_ib-_it)-_v.getHeight())/(double)2));
 };
return "";
}
/**
 * Spaces the panel's views evenly along its height when mode equals _mode_vertical, and along its
 * width otherwise. Each view gets (side - gap * (n + 1)) / n, with gaps before, between and after
 * the views, and spans the cross side minus one gap, centred. Example: height 400, three views and
 * gap 10 give heights of 120 at tops 10, 140 and 270.
 */
public String  _alignviews(PanelWrapper _panel,int _mode,int _gap) throws Exception{
boolean _vi = false;
ConcreteViewWrapper _v = null;
BA.IterableList group0;
int index0;
int groupLen0;
int _size = 0;
int _top = 0;
_vi = _mode==_mode_vertical;
_size = _panel.getNumberOfViews();
if (_vi) { 
_size = (int) ((_panel.getHeight()-_gap*_size-_gap)/(double)_size);
 }else {
_size = (int) ((_panel.getWidth()-_gap*_size-_gap)/(double)_size);
 };
_top = _gap;
_v = new ConcreteViewWrapper();
group0 = _panel.GetAllViewsRecursive();
index0 = 0;
groupLen0 = group0.getSize();
while (index0 < groupLen0) {
_v.setObject((android.view.View)(group0.Get(index0)));
index0++;
if (_vi) { 
_v.setLeft((int) (_gap/(double)2));
_v.setWidth((int) (_panel.getWidth()-_gap));
_v.setTop(_top);
_v.setHeight(_size);
_top = (int) (_top+_v.getHeight()+_gap);
 }else {
_v.setTop((int) (_gap/(double)2));
_v.setHeight((int) (_panel.getHeight()-_gap));
_v.setLeft(_top);
_v.setWidth(_size);
_top = (int) (_top+_v.getWidth()+_gap);
 };
 }
return "";
}
/**
 * Counterpart of _actionbtn_click for the Buttons made with event name btnHandler in
 * _setupbuttonbar and _setupbuttonpad.
 */
public String  _btnhandler_click() throws Exception{
ButtonWrapper _btn = null;
_callerinfo _ci = null;
Object _caller = null;
String _eventname = "";
int _ident = 0;
if (Common.Sender(ba) instanceof Button) { 
_btn = new ButtonWrapper();
_btn.setObject((android.widget.Button)(Common.Sender(ba)));
_ci = (_callerinfo)(_btn.getTag());
_caller = _ci.Caller;
_eventname = _ci.EventHandler;
_ident = _ci.Ident;
if (Common.SubExists(ba,_caller,_eventname)) { 
Common.CallSubNew3(ba,_caller,_eventname,(Object)(_ident),(Object)(Common.False));
 };
 };
return "";
}
/**
 * Long-click counterpart for btnHandler Buttons; it passes True as the second argument.
 */
public String  _btnhandler_longclick() throws Exception{
ButtonWrapper _btn = null;
_callerinfo _ci = null;
Object _caller = null;
String _eventname = "";
int _ident = 0;
if (Common.Sender(ba) instanceof Button) { 
_btn = new ButtonWrapper();
_btn.setObject((android.widget.Button)(Common.Sender(ba)));
_ci = (_callerinfo)(_btn.getTag());
_caller = _ci.Caller;
_eventname = _ci.EventHandler;
_ident = _ci.Ident;
if (Common.SubExists(ba,_caller,_eventname)) { 
Common.CallSubNew3(ba,_caller,_eventname,(Object)(_ident),(Object)(Common.True));
 };
 };
return "";
}
/**
 * Resets every field and is run from innerInitialize. The six gravity constants and the two modes
 * have distinct values, which the separate checks in _alignview and the switch in _addview rely
 * on.
 */
public String  _class_globals() throws Exception{
_align_fill = (int) (0);
_align_top = (int) (1);
_align_bottom = (int) (2);
_align_left = (int) (3);
_align_right = (int) (4);
_align_central = (int) (5);
_mode_vertical = (int) (6);
_mode_horizontal = (int) (7);
_button_top = Common.Colors.RGB(224,224,224);
_button_bottom = Common.Colors.RGB(128,128,128);
_android_blue = Common.Colors.RGB(72,184,228);
 // EditText input types
_text_read_only = (int) (0);
_text_plain_text = (int) (1);
_text_capitals = (int) (4097);
_text_capitalise = (int) (8193);
_text_sentences = (int) (16385);
_text_person_name = (int) (97);
_text_numerals = (int) (2);
_text_signed = (int) (4098);
_text_decimal = (int) (8194);
_text_date_time = (int) (4);
_text_date = (int) (20);
_text_time = (int) (36);
_btn_face = new GradientDrawable();
_exactalign = false;
_abar_height = (int) (80);
_abar_size = (int) (64);
_abar_text = (int) (24);
_abar_kerf = (int) (8);
_host = new ActivityWrapper();
_actionbar = new PanelWrapper();
_abarcaller = new Object();
_abarhandler = "";
 // left edge for the next action button
_abarleft = 0;
 // remaining free area: top, bottom, left, right
_it = 0;
_ib = 0;
_il = 0;
_ir = 0;
return "";
}
public PanelWrapper  _createactionbar(Object _caller,String _eventname) throws Exception{
CanvasWrapper _cv = null;
_abarcaller = _caller;
_abarhandler = _eventname;
_actionbar.Initialize(ba,"");
_addview((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_actionbar.getObject()))),_abar_height,Common.Colors.Black,_align_top);
_cv = new CanvasWrapper();
_cv.Initialize((android.view.View)(_actionbar.getObject()));
_cv.DrawLine((float) (0),(float) (_abar_height-6),(float) (_actionbar.getWidth()),(float) (_abar_height-6),_android_blue,(float) (Common.DipToCurrent((int) (3))));
return _actionbar;
}
/**
 * Called by _setupbuttonpad for each button right after it is added. In row 0 each right edge is
 * stored in the first empty slot of gridx, with 0 meaning empty. In later rows the nearest stored
 * edge is found, and if it lies within an eighth of the button width, the width changes to meet
 * it. Example: with edges 110 and 210, a 90 wide button ending at 205 grows by 5 to end at 210.
 */
public String  _doexactalign(int _k,ButtonWrapper _b,int[] _gridx) throws Exception{
int _w = 0;
int _i = 0;
int _irstart = 0;
// Start value for the nearest-distance search; any closer grid edge replaces it.
_w = (int) (9999);
_irstart = (int) (_b.getLeft()+_b.getWidth());
if (_k==0) { 
 // first row: record the right edges as the grid
_i = (int) (0);
while (_gridx[_i]>0) {
_i = (int) (_i+1);
 }
_gridx[_i] = _irstart;
 }else {
 // later rows: snap to the nearest grid edge if it is close enough
{
final int step22 = 1;
final int limit22 = (int) (_gridx.length-1);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
if (Common.Abs(_gridx[_i]-_irstart)<Common.Abs(_w)) { 
_w = (int) (_gridx[_i]-_irstart);};
 }
};
if (Common.Abs(_w)<(_b.getWidth()/(double)8)) { 
_b.setWidth((int) (_b.getWidth()+_w));
 };
 };
return "";
}
/**
 * Builds an action bar tag from the caller and sub stored by _createactionbar.
 */
public _callerinfo  _getcallerinfo(int _ident) throws Exception{
_callerinfo _ci = null;
_ci = new _callerinfo();
_ci.Initialize();
_ci.Caller = _abarcaller;
_ci.EventHandler = _abarhandler;
_ci.Ident = _ident;
return _ci;
}
/**
 * Entry point; the host must wrap a BALayout. The free rectangle starts as the host's full size at
 * its origin, and the right limit for action buttons starts at the host width. The shared button
 * face is a top-to-bottom gradient from light grey to darker grey.
 */
public String  _initialize(BA ba,ConcreteViewWrapper _hostcontrol) throws Exception{
innerInitialize(ba);
_host.setObject((anywheresoftware.b4a.BALayout)(_hostcontrol.getObject()));
_it = (int) (0);
_ib = _hostcontrol.getHeight();
_il = (int) (0);
_ir = _hostcontrol.getWidth();
_abarleft = _ir;
_btn_face.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{_button_top,_button_bottom});
_exactalign = Common.True;
return "";
}
/**
 * Resets the free rectangle to the panel's own size at origin 0,0 for later _alignview calls;
 * _addview still adds its views to the host.
 */
public String  _initpanel(PanelWrapper _panel) throws Exception{
if (Common.Not(_panel.IsInitialized())) { 
_panel.Initialize(ba,"");};
_it = (int) (0);
_ib = _panel.getHeight();
_il = (int) (0);
_ir = _panel.getWidth();
return "";
}
/**
 * Sets the caption of every view in the pad whose tag ident matches, so duplicate idents all
 * change. Each view is cast to a Button and its tag to _callerinfo, so the pad must hold only
 * tagged Buttons. Idents from _setupbuttonpad are 0-based positions; those from _setupbuttonbar
 * start at 1.
 */
public String  _setbuttoncaption(PanelWrapper _buttonpad,int _ident,String _caption) throws Exception{
ButtonWrapper _b = null;
_callerinfo _ci = null;
ConcreteViewWrapper _v = null;
BA.IterableList group11;
int index11;
int groupLen11;
_b = new ButtonWrapper();
_ci = new _callerinfo();
_v = new ConcreteViewWrapper();
group11 = _buttonpad.GetAllViewsRecursive();
index11 = 0;
groupLen11 = group11.getSize();
while (index11 < groupLen11) {
_v.setObject((android.view.View)(group11.Get(index11)));
index11++;
_b.setObject((android.widget.Button)(_v.getObject()));
_ci = (_callerinfo)(_b.getTag());
if (_ci.Ident==_ident) { 
_b.setText(BA.ObjectToCharSequence(_caption));
 };
 }
return "";
}
/**
 * Sets captions and text size by view position. The count check only shows a message and the loop
 * still runs. The caption index advances for non-button views too, so captions line up with view
 * positions.
 */
public String  _setbuttonpadtext(PanelWrapper _buttonpad,String[] _captions,int _tsize) throws Exception{
ButtonWrapper _b = null;
int _xpan = 0;
ConcreteViewWrapper _v = null;
int _i = 0;
BA.IterableList group4;
int index4;
int groupLen4;
_b = new ButtonWrapper();
_xpan = _buttonpad.getNumberOfViews();
if (_xpan!=_captions.length) { 
Common.Msgbox(BA.ObjectToCharSequence("Argument mis-count : Views = "+BA.NumberToString(_xpan)+"; Captions = "+BA.NumberToString(_captions.length)),BA.ObjectToCharSequence("<SetButtonPadText>"),ba);
 };
_v = new ConcreteViewWrapper();
_i = (int) (0);
group4 = _buttonpad.GetAllViewsRecursive();
index4 = 0;
groupLen4 = group4.getSize();
while (index4 < groupLen4) {
_v.setObject((android.view.View)(group4.Get(index4)));
index4++;
if (_v.getObjectOrNull() instanceof Button) { 
_b.setObject((android.widget.Button)(_v.getObject()));
_b.setText(BA.ObjectToCharSequence(_captions[_i]));
_b.setTextSize((float) (_tsize));
 };
_i = (int) (_i+1);
 }
return "";
}
/**
 * Creates one button per caption with idents 1 to n, each tagged with the given caller and sub and
 * sharing the gradient face, then lets _setupbuttons lay them out. _setupviews replaces the 1 by 1
 * starting size. Needs _initialize first for the face.
 */
public String  _setupbuttonbar(PanelWrapper _portion,String[] _captions,int[] _hspread,int _gap,Object _caller,String _eventname) throws Exception{
int _i = 0;
ButtonWrapper _btn = null;
_callerinfo _ci = null;
{
final int step2 = 1;
final int limit2 = _captions.length;
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_btn = new ButtonWrapper();
_btn.Initialize(ba,"btnHandler");
_ci = new _callerinfo();
_ci.Caller = _caller;
_ci.EventHandler = _eventname;
_ci.Ident = _i;
_btn.setTag((Object)(_ci));
_btn.setBackground((android.graphics.drawable.Drawable)(_btn_face.getObject()));
_btn.setPadding(new int[]{Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (2))});
_btn.setTextSize((float) (14));
_portion.AddView((android.view.View)(_btn.getObject()),(int) (0),(int) (0),(int) (1),(int) (1));
 }
};
_setupbuttons(_portion,_captions,_hspread,_gap);
return "";
}
/**
 * Builds a grid of buttons on the panel. rowsize holds the number of buttons per row, hspread one
 * width weight per button, and vspread one height weight per row. Each row's weights share the
 * panel width less rowsize + 1 gaps, and the row weights share the height less k + 1 gaps. Idents
 * are 0-based in row-major order.
 */
public String  _setupbuttonpad(PanelWrapper _daddy,int[] _rowsize,int[] _hspread,int[] _vspread,int _gap,Object _caller,String _eventname) throws Exception{
int _p = 0;
int _k = 0;
int _x = 0;
int _y = 0;
int _r = 0;
int _v = 0;
int _vtotal = 0;
int _row = 0;
double[] _ppi = null;
int[] _gridx = null;
List _list1 = null;
int _w = 0;
int _h = 0;
int _rstart = 0;
double _c = 0;
double _vc = 0;
ButtonWrapper _b = null;
int _i = 0;
_callerinfo _ci = null;
 // total number of buttons
_p = (int) (0);
{
final int step6 = 1;
final int limit6 = (int) (_rowsize.length-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_p = (int) (_p+_rowsize[_i]);
 }
};
 // number of rows
_k = _rowsize.length;
if (_p!=_hspread.length || _k!=_vspread.length) { 
Common.Msgbox(BA.ObjectToCharSequence("Argument mis-count"),BA.ObjectToCharSequence("<SetupButtonPad>"),ba);
 };
 // horizontal pixels per spread unit, one value per row
_ppi = new double[_k];
_r = _rowsize[(int) (0)];
_i = (int) (0);
_v = (int) (0);
_row = (int) (0);
_vtotal = (int) (0);
// _r marks the index just past the current row's last button; when _i reaches it, the row's weight
// sum in _v becomes a ratio. Example: width 400, gap 10, and rows of 2 and 3 buttons with weights
// 1,1 and 1,2,1 give 185 and 90 pixels per unit.
while (_i<_p) {
_v = (int) (_v+_hspread[_i]);
_i = (int) (_i+1);
if (_i==_r) { 
_ppi[_row] = (_daddy.getWidth()-_gap*(_rowsize[_row]+1))/(double)_v;
_vtotal = (int) (_vtotal+_vspread[_row]);
_row = (int) (_row+1);
if (_i<_p) { 
_r = (int) (_r+_rowsize[_row]);};
_v = (int) (0);
 };
 }
 // vertical pixels per spread unit
_vc = (_daddy.getHeight()-_gap*(_vspread.length+1))/(double)_vtotal;
_list1 = new List();
_list1.Initialize();
// One slot per first-row button, which _doexactalign fills with right edges; 0 marks an empty
// slot.
_gridx = new int[_rowsize[(int) (0)]];
{
final int step42 = 1;
final int limit42 = (int) (_gridx.length-1);
_i = (int) (0) ;
for (;_i <= limit42 ;_i = _i + step42 ) {
_gridx[_i] = (int) (0);
 }
};
_r = (int) (-1);
_c = 0;
_rstart = (int) (0);
_y = (int) (0);
_h = (int) (0);
_x = (int) (0);
{
final int step44 = 1;
final int limit44 = (int) (_p-1);
_i = (int) (0) ;
for (;_i <= limit44 ;_i = _i + step44 ) {
if (_i==_rstart) { 
 // start of a new row
_r = (int) (_r+1);
_rstart = (int) (_rstart+_rowsize[_r]);
// y moves down by the previous row's height plus a gap; because _h starts at 0, the first row sits
// at y = gap.
_y = (int) (_y+_h+_gap);
_c = _ppi[_r];
_h = (int) (Common.Round(_vspread[_r]*_vc));
_x = _gap;
 };
_b = new ButtonWrapper();
_b.Initialize(ba,"btnHandler");
_ci = new _callerinfo();
_ci.Caller = _caller;
_ci.EventHandler = _eventname;
_ci.Ident = _i;
_b.setTag((Object)(_ci));
_b.setPadding(new int[]{Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (2))});
_w = (int) (Common.Round(_hspread[_i]*_c));
_daddy.AddView((android.view.View)(_b.getObject()),_x,_y,_w,_h);
// Snapping happens before x advances, so a widened button pushes the rest of its row to the right.
if (_exactalign==Common.True) { 
_doexactalign(_r,_b,_gridx);
 };
_b.setBackground((android.graphics.drawable.Drawable)(_btn_face.getObject()));
_x = (int) (_x+_b.getWidth()+_gap);
 }
};
return "";
}
/**
 * Lays out the panel's views with _setupviews, then captions the Buttons by view position. The
 * count check only warns.
 */
public String  _setupbuttons(PanelWrapper _portion,String[] _captions,int[] _hspread,int _gap) throws Exception{
int _xnum = 0;
ButtonWrapper _b = null;
int _i = 0;
ConcreteViewWrapper _v = null;
BA.IterableList group2;
int index2;
int groupLen2;
_b = new ButtonWrapper();
_xnum = _portion.getNumberOfViews();
if (_xnum!=_captions.length || _xnum!=_hspread.length) { 
Common.Msgbox(BA.ObjectToCharSequence("Argument mis-count"),BA.ObjectToCharSequence("<SetupButtons>"),ba);
 };
_setupviews(_portion,_hspread,_gap);
_v = new ConcreteViewWrapper();
_i = (int) (0);
group2 = _portion.GetAllViewsRecursive();
index2 = 0;
groupLen2 = group2.getSize();
while (index2 < groupLen2) {
_v.setObject((android.view.View)(group2.Get(index2)));
index2++;
if (_v.getObjectOrNull() instanceof Button) { 
_b.setObject((android.widget.Button)(_v.getObject()));
_b.setText(BA.ObjectToCharSequence(_captions[_i]));
 };
_i = (int) (_i+1);
 }
return "";
}
/**
 * Sizes the panel's views along its longer side by weight. One unit is the longer side less gap *
 * (n + 1), divided by the weight total and rounded; the views span the shorter side minus one gap.
 * Example: 480 wide, gap 8 and weights 1,2,1 give a unit of 112, lefts of 8, 128 and 360, and
 * widths of 112, 224 and 112.
 */
public String  _setupviews(PanelWrapper _daddy,int[] _vspread,int _gap) throws Exception{
int _size = 0;
int _i = 0;
int _total = 0;
int _c = 0;
ConcreteViewWrapper _v = null;
BA.IterableList group7;
int index7;
int groupLen7;
int _top = 0;
_size = _daddy.getNumberOfViews();
if (_size!=_vspread.length) { 
Common.Msgbox(BA.ObjectToCharSequence("Argument mis-count"),BA.ObjectToCharSequence("<SetupViews>"),ba);
 };
{
final int step4 = 1;
final int limit4 = (int) (_vspread.length-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_total = (int) (_total+_vspread[_i]);
 }
};
 // cell size per spread unit, along the longer side
if (_daddy.getHeight()>_daddy.getWidth()) { 
_c = (int) (Common.Round((_daddy.getHeight()-_gap*(_size+1))/(double)_total));
 }else {
_c = (int) (Common.Round((_daddy.getWidth()-_gap*(_size+1))/(double)_total));
 };
_v = new ConcreteViewWrapper();
_top = _gap;
_i = (int) (0);
group7 = _daddy.GetAllViewsRecursive();
index7 = 0;
groupLen7 = group7.getSize();
while (index7 < groupLen7) {
_v.setObject((android.view.View)(group7.Get(index7)));
index7++;
if (_daddy.getHeight()>_daddy.getWidth()) { 
_v.setLeft((int) (_gap/(double)2));
_v.setWidth((int) (_daddy.getWidth()-_gap));
_v.setTop(_top);
_v.setHeight((int) (_vspread[_i]*_c));
_top = (int) (_top+_v.getHeight()+_gap);
 }else {
_v.setTop((int) (_gap/(double)2));
_v.setHeight((int) (_daddy.getHeight()-_gap));
_v.setLeft(_top);
// In the horizontal layout a negative weight is used unscaled as the width, while it still counts
// in the total above.
if (_vspread[_i]<0) { 
_v.setWidth(_vspread[_i]);
 }else {
_v.setWidth((int) (_vspread[_i]*_c));
 };
_top = (int) (_top+_v.getWidth()+_gap);
 };
_i = (int) (_i+1);
 }
return "";
}
/**
 * Applies background colour, text size and text colour to every Button, TextView and EditText in
 * the container. On Android a Button and an EditText are also TextViews, so they pass through the
 * TextView branch as well, with the same values.
 */
public String  _styleviews(PanelWrapper _container,int _rgb,int _tsize,int _tcolour) throws Exception{
ButtonWrapper _b = null;
LabelWrapper _l = null;
EditTextWrapper _t = null;
ConcreteViewWrapper _v = null;
BA.IterableList group16;
int index16;
int groupLen16;
_b = new ButtonWrapper();
_l = new LabelWrapper();
_t = new EditTextWrapper();
_v = new ConcreteViewWrapper();
 // a colour of 1 or a size of 0 or less leaves that property unchanged
group16 = _container.GetAllViewsRecursive();
index16 = 0;
groupLen16 = group16.getSize();
while (index16 < groupLen16) {
_v.setObject((android.view.View)(group16.Get(index16)));
index16++;
if (_v.getObjectOrNull() instanceof Button) { 
_b.setObject((android.widget.Button)(_v.getObject()));
if (_rgb!=1) { 
_b.setColor(_rgb);};
if (_tsize>0) { 
_b.setTextSize((float) (_tsize));};
if (_tcolour!=1) { 
_b.setTextColor(_tcolour);};
 };
if (_v.getObjectOrNull() instanceof TextView) { 
_l.setObject((android.widget.TextView)(_v.getObject()));
if (_rgb!=1) { 
_l.setColor(_rgb);};
if (_tsize>0) { 
_l.setTextSize((float) (_tsize));};
if (_tcolour!=1) { 
_l.setTextColor(_tcolour);};
 };
if (_v.getObjectOrNull() instanceof EditText) { 
_t.setObject((android.widget.EditText)(_v.getObject()));
if (_rgb!=1) { 
_t.setColor(_rgb);};
if (_tsize>0) { 
_t.setTextSize((float) (_tsize));};
if (_tcolour!=1) { 
_t.setTextColor(_tcolour);};
 };
 }
return "";
}
/**
 * Returns the view's bottom edge as top plus height.
 */
public int  _viewbottom(ConcreteViewWrapper _v) throws Exception{
return (int) (_v.getTop()+_v.getHeight());
}
/**
 * Records the sender and always returns SubNotFound, so the BA runtime resolves events through the
 * sub table loaded in innerInitialize.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
