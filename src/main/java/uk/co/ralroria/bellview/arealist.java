/*
 * Keeps a list of area names in sorted order, each flagged as selected or not, and stores it in a
 * text file in the app's internal directory. _initialize must run first: through innerInitialize
 * it triggers _class_globals, which creates the list and sets the file name and the " (None)"
 * marker, and then it loads the file if one exists. _addplace and _addarea insert new areas at the
 * position that the binary search in _search returns, so lookups stay correct only while the list
 * stays sorted. _savelist writes each area as one line, prefixed "!" when selected, and _loadlist
 * reads those lines back in file order.
 */
package uk.co.ralroria.bellview;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class arealist extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first initialization fills it from this class's methods, and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The runtime context is built only once per instance, so calling initialize again skips
        // this block.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.co.ralroria.bellview.arealist");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either path runs _class_globals, which creates _items; _initialize relies on this
        // running before it calls _items.Initialize.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", arealist.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.List _items = null;
public String _filename = "";
public String _none = "";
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
 * Duplicates are ignored, and a new area always starts unselected. For example, adding "B" to
 * ["A","C"] makes the search end with lo=1, so "B" is inserted between them.
 */
public String  _addarea(String _area) throws Exception{
uk.co.ralroria.bellview.arealist._searchresult _searchres = null;
uk.co.ralroria.bellview.arealist._areaitem _item = null;
_searchres = _search(_area);
if (__c.Not(_searchres.found)) { 
_item = new uk.co.ralroria.bellview.arealist._areaitem();
_item.area = _area;
_item.selected = __c.False;
// insert at the sorted position returned by the search
_items.InsertAt(_searchres.index,(Object)(_item));
 };
return "";
}
public String  _addplace(String _place) throws Exception{
int _pos = 0;
String _area = "";
// Takes the text after the first "), ". For example, "X (Y), Z" gives area "Z", while text without
// that separator falls under the _none marker.
_pos = _place.indexOf("), ");
_area = "";
if (_pos>-1) { 
_area = _place.substring((int) (_pos+3));
 }else {
_area = _none;
 };
_addarea(_area);
return "";
}
/**
 * Replaces _items with a new List object that still needs initializing, which _initialize does
 * next.
 */
public String  _class_globals() throws Exception{
_items = new anywheresoftware.b4a.objects.collections.List();
_filename = "arealist.txt";
_none = " (None)";
return "";
}
public uk.co.ralroria.bellview.arealist._areaitem  _get(int _index) throws Exception{
return (uk.co.ralroria.bellview.arealist._areaitem)(_items.Get(_index));
}
/**
 * An area that is not in the list reports false rather than failing.
 */
public boolean  _getareastate(String _area) throws Exception{
uk.co.ralroria.bellview.arealist._searchresult _searchres = null;
_searchres = _search(_area);
if (_searchres.found) { 
if (true) return _getstate(_searchres.index);
 }else {
if (true) return __c.False;
 };
return false;
}
public boolean  _getstate(int _index) throws Exception{
return ((uk.co.ralroria.bellview.arealist._areaitem)(_items.Get(_index))).selected;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_items.Initialize();
// With no saved file, the list simply stays empty.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename)) { 
_loadlist();
 };
return "";
}
public String  _loadlist() throws Exception{
anywheresoftware.b4a.objects.collections.List _fileitems = null;
String _line = "";
uk.co.ralroria.bellview.arealist._areaitem _l = null;
boolean _dup = false;
// Clearing makes a reload replace the contents instead of appending. Lines are neither sorted nor
// de-duplicated here, so search correctness depends on the file having been written in sorted
// order by _savelist.
_items.Clear();
_fileitems = new anywheresoftware.b4a.objects.collections.List();
_fileitems = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
{
final anywheresoftware.b4a.BA.IterableList group18 = _fileitems;
final int groupLen18 = group18.getSize()
;int index18 = 0;
;
for (; index18 < groupLen18;index18++){
_line = BA.ObjectToString(group18.Get(index18));
_l = new uk.co.ralroria.bellview.arealist._areaitem();
_dup = false;
// a leading "!" marks a selected area
_dup = _line.startsWith("!");
if (_dup) { 
// Strips the marker, so "!North" becomes area "North" with selected set to true.
_l.area = _line.substring((int) (1));
 }else {
_l.area = _line;
 };
_l.selected = _dup;
_items.Add((Object)(_l));
 }
};
return "";
}
public String  _savelist() throws Exception{
anywheresoftware.b4a.objects.collections.List _fileitems = null;
String _name = "";
uk.co.ralroria.bellview.arealist._areaitem _l = null;
_fileitems = new anywheresoftware.b4a.objects.collections.List();
_fileitems.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group8 = _items;
final int groupLen8 = group8.getSize();
for (int index8 = 0;index8 < groupLen8;index8++){
_l = (uk.co.ralroria.bellview.arealist._areaitem)(group8.Get(index8));
_name = _l.area;
if (_l.selected) { 
_name = "!"+_name;
 };
_fileitems.Add((Object)(_name));
 }
};
// Overwrites the whole file with one line per item, in list order.
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,_fileitems);
return "";
}
public uk.co.ralroria.bellview.arealist._searchresult  _search(String _area) throws Exception{
uk.co.ralroria.bellview.arealist._searchresult _searchres = null;
uk.co.ralroria.bellview.arealist._areaitem _item = null;
int _c = 0;
int _mid = 0;
int _hi = 0;
int _lo = 0;
_searchres = new uk.co.ralroria.bellview.arealist._searchresult();
_searchres.Initialize();
_item = new uk.co.ralroria.bellview.arealist._areaitem();
// Starting at -1 means an empty list (hi = -1, loop skipped) reports not found with insertion
// index 0.
_c = -1;
_mid = 0;
_hi = 0;
_lo = 0;
_hi = (int) (_items.getSize()-1);
// binary search over the sorted items; on a miss, lo is the insertion point
while (_lo<=_hi && __c.Not(_c==0)) {
// Shifting right by one halves lo+hi to get the midpoint.
_mid = anywheresoftware.b4a.keywords.Common.Bit.ShiftRight((int)(_lo+_hi),(int) (1));
// String.compareTo orders by character code, so the search is case-sensitive and upper-case names
// sort before lower-case ones.
_c = ((uk.co.ralroria.bellview.arealist._areaitem)(_items.Get(_mid))).area.compareTo(_area);
if (_c<0) { 
_lo = (int) (_mid+1);};
if (_c>0) { 
_hi = (int) (_mid-1);};
 }
;
// On a hit the index is the match position; on a miss it is lo, the insertion point.
_searchres.found = _c==0;
if (_c==0) { 
_searchres.index = _mid;}
else {
_searchres.index = _lo;};
if (true) return _searchres;
return null;
}
public String  _setstate(int _index,boolean _selected) throws Exception{
((uk.co.ralroria.bellview.arealist._areaitem)(_items.Get(_index))).selected = _selected;
return "";
}
public int  _size() throws Exception{
if (true) return _items.getSize();
return 0;
}
/**
 * Records the sender, then reports every sub name as not found.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
	}
/**
 * One list entry, holding an area name and its selection flag.
 */
public static class _areaitem{
public boolean IsInitialized;
public String area;
public boolean selected;
public void Initialize() {
IsInitialized = true;
area = "";
selected = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Result of _search: found tells whether the area matched, and index is either the match position
 * or the position where the area would be inserted.
 */
public static class _searchresult{
public boolean IsInitialized;
public boolean found;
public int index;
public void Initialize() {
IsInitialized = true;
found = false;
index = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
