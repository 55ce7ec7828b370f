/*
 * A code module that holds no state of its own: its fields are only references to the app's other
 * modules, and _process_globals does nothing. getObject always throws, because a code module has
 * no object instance to return.
 */
package uk.co.ralroria.bellview;

import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class history {
	private static history mostCurrent = new history();
	public static Object getObject() {
	    throw new RuntimeException("Code module does not support this method.");
	}
	 
	
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public searchtool _searchtool = null;
public showring _showring = null;
public setfilter _setfilter = null;
public bellboard _bellboard = null;
public setfilter2 _setfilter2 = null;
public searchresults _searchresults = null;
public searchsetup _searchsetup = null;
public settings _settings = null;
public showring1 _showring1 = null;
public slidingpanels _slidingpanels = null;
public httputils2service _httputils2service = null;
public static String  _process_globals() throws Exception{
return "";
}
}
