/*
 * Keeps the app's settings as a key/value map saved to a file in the app's internal directory,
 * with boolean flags packed as bits of one int under the flags key. _process_globals must run
 * first to set the key names and create the map, then _load reads the file or writes defaults.
 * Each change made through _put or _setflag rewrites the whole file via _save.
 */
package uk.co.ralroria.bellview;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class settings {
	private static settings mostCurrent = new settings();
	public Common __c = null;
	public static String _flags = "";
	public static String _filters = "";
	public static String _version = "";
	public static String _filename = "";
	public static anywheresoftware.b4a.objects.collections.Map _values = null;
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
	public showring1 _showring1 = null;
	public slidingpanels _slidingpanels = null;
	public httputils2service _httputils2service = null;
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public static Object  _get(anywheresoftware.b4a.BA _ba,String _key) throws Exception{
		 // Returns whatever the map holds for the key, with no default supplied here.
		 return (Object)(_values.Get((Object)(_key)));
	}
	// Flags are stored as bits of a single int under the "flags" key.
	public static boolean  _getflag(anywheresoftware.b4a.BA _ba,int _flag) throws Exception{
		int _mask = 0;
		int _bits = 0;
		// Example: flag 3 gives mask 1 shifted left 3 = 8; stored bits 10 (binary 1010) AND 8 = 8,
		// which is above 0, so the flag reads true.
		_mask = anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),_flag);
		// Relies on _load having stored a number under the flags key.
		_bits = (int)(BA.ObjectToNumber(_values.Get((Object)(_flags))));
		return anywheresoftware.b4a.keywords.Common.Bit.And(_bits,_mask)>0;
	}
	public static String  _load(anywheresoftware.b4a.BA _ba) throws Exception{
		if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename)) {
			// Replaces the map object with the one read from the file.
			_values = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
		}else {
			// No settings file yet: write the defaults
			_values.Initialize();
			// A flags value of 0 means every flag starts off.
			_values.Put((Object)(_flags),(Object)(0));
			_values.Put((Object)(_filters),(Object)(100));
			_save(_ba);
		};
		return "";
	}
	public static String  _process_globals() throws Exception{
		_flags = "flags";
		_filters = "filters";
		_version = "version";
		_filename = "settings.dat";
		_values = new anywheresoftware.b4a.objects.collections.Map();
		return "";
	}
	public static String  _put(anywheresoftware.b4a.BA _ba,String _key,Object _value) throws Exception{
		// Saves at once, so each call costs one full file write.
		_values.Put((Object)(_key),_value);
		_save(_ba);
		return "";
	}
	public static String  _remove(anywheresoftware.b4a.BA _ba) throws Exception{
		// Only the file is deleted; _values stays in memory, and the next _save writes it back
		// out.
		anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
		return "";
	}
	public static String  _save(anywheresoftware.b4a.BA _ba) throws Exception{
		anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,_values);
		return "";
	}
	public static String  _setflag(anywheresoftware.b4a.BA _ba,int _flag,boolean _value) throws Exception{
		int _mask = 0;
		int _bits = 0;
		_mask = anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),_flag);
		_bits = (int)(BA.ObjectToNumber(_values.Get((Object)(_flags))));
		// Example: bits 10, flag 1 (mask 2): true gives 10 OR 2 = 10, and false gives 10 AND NOT 2
		// = 8.
		_bits = (int) ((_value?anywheresoftware.b4a.keywords.Common.Bit.Or(_bits,_mask):anywheresoftware.b4a.keywords.Common.Bit.And(_bits,anywheresoftware.b4a.keywords.Common.Bit.Not(_mask))));
		_values.Put((Object)(_flags),(Object)(_bits));
		_save(_ba);
		return "";
	}
}
