package brd.plinglib;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

// Dates are packed as ((year*12 + month) << 5) + day, so one year spans 384 units.
public class plinglib
	extends B4AClass.ImplB4AClass
	implements BA.SubDelegator
{

	
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "brd.plinglib.plinglib");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", plinglib.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

 public anywheresoftware.b4a.keywords.Common __c = null;
public String[] _dayname = null;
public String[] _monthname = null;
public String  _appendordinal(anywheresoftware.b4a.keywords.StringBuilderWrapper _a,int _n) throws Exception{
switch (BA.switchObjectToInt(_n,1,2,3,21,22,23,31)) {
case 0: 
case 3: 
case 6: {
_a.Append("st");
 break; }
case 1: 
case 4: {
_a.Append("nd");
 break; }
case 2: 
case 5: {
_a.Append("rd");
 break; }
default: {
_a.Append("th");
 break; }
}
;
return "";
}
public int  _changedate(int _date,int _days) throws Exception{
int _index = 0;
double _r = 0;
int _year = 0;
int _a = 0;
int _mod = 0;
_index = (int) (_dayindex(_date)+_days);
_r = _date/(double)384;
_year = (int) (_r);
_a = (int) (_index+1);
while (_index!=_a) {
_a = _index;
// the leap-year test uses the year as it was at the start of this pass
_mod = (int) (_year%4);
if (_mod==0 && _index>366) {
_index = _index-366;
_year = (int) (_year+1);
}
if (anywheresoftware.b4a.keywords.Common.Not(_mod==0) && _index>365) {
_index = _index-365;
_year = (int) (_year+1);
}
if (_mod==1 && _index<1) {
_index = (int) (_index+366);
_year = (int) (_year-1);
}
if (anywheresoftware.b4a.keywords.Common.Not(_mod==1) && _index<1) {
_index = (int) (_index+365);
_year = (int) (_year-1);
}
}
;
return _indextodate(_year,_index);
}
public int  _changeyear(int _date,int _years) throws Exception{
double _r = 0;
int _year = 0;
int _day = 0;
_r = _date/(double)384;
_year = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_date,5)%12);
_year = (int) ((((int) (_r))+_years)*12+_year);
_day = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_year,5));
return _validate(_day+anywheresoftware.b4a.keywords.Common.Bit.And(_date,31));
}
public String  _class_globals() throws Exception{
_dayname = new String[]{"Monday","Tuesday","Wednesday","Thursday","Friday","Saturday","Sunday"};
_monthname = new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};
return "";
}
public int  _convertdate(long _thedate) throws Exception{
return (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_thedate)*12+(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_thedate)-1),5)+anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_thedate));
}
public int  _convertdayofweek(int _day) throws Exception{
return (int) ((_day+5)%7);
}
public int  _converttime(long _thetime) throws Exception{
return (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_thetime)*60+anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_thetime));
}
public long  _dateinmillis(int _date) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _m = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_date,5)%12+1);
String _d = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And(_date,31));
if (_d.length()<2) {
_d = "0"+_d;
};
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append(anywheresoftware.b4a.keywords.Common.NumberFormat(_m,2,0)).Append("/").Append(_d).Append("/").Append(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_date/(double)384)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
return anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_sb.ToString());
}
public long  _datetimeinmillis(int _date,int _time) throws Exception{
return (long) (_dateinmillis(_date)+_timeinmillis(_time));
}
public int  _dayindex(int _date) throws Exception{
int _year = 0;
int _day = 0;
int _month = 0;
int[] _monthdays = null;
int _index = 0;
_year = (int) (_date/(double)384);
_day = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(_date,31));
_monthdays = new int[]{0,31,59,90,120,151,181,212,243,273,304,334};
_month = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_date,5)%12);
_index = (int) (_monthdays[_month]+_day);
if (_year%4==0 && _month>1) {
_index = (int) (_index+1);
};
return _index;
}
public int  _dayofweek(int _date) throws Exception{
int _a = 0;
_a = (int) (_period((int) (774913),_date)%7);
if (_a<0) {
_a = (int) (_a+7);
};
return _a;
}
public int  _firstday(int _date) throws Exception{
long _d = _dateinmillis((int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_date,5)*32+1));
return _convertdayofweek((int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_d)));
}
public int  _indextodate(int _year,int _dayindex) throws Exception{
int[] _days = null;
int _month = 0;
_days = new int[]{31,28,31,30,31,30,31,31,30,31,30,31};
if (_year%4==0) {
_days[1] = 29;
};
_month = (int) (0);
while (_month<=11 && _dayindex>_days[_month]) {
_dayindex = (int) (_dayindex-_days[_month]);
_month = (int) (_month+1);
}
;
return (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_year*12+_month,5)+_dayindex);
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public int  _lengthmonth(int _date) throws Exception{
int[] _days = null;
int _month = 0;
_days = new int[]{31,28,31,30,31,30,31,31,30,31,30,31};
_month = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_date,5)%12);
if (_month==1 && anywheresoftware.b4a.keywords.Common.Floor(_date/(double)384)%4==0) {
return (int) (29);
}else {
return _days[_month];
}
}
public int  _nextannualdate(int _nominal) throws Exception{
int _day = 0;
int _a = 0;
_day = (int) (_nominal%384);
_a = (int) (_today()/(double)384);
if (_today()%384>_day) {
_a = (int) (_a+1);
};
return (int) (_a*384+_day);
}
public int  _nextnthofmonth(int _nominal) throws Exception{
int _day = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(_nominal,31));
int _date = (int) (((anywheresoftware.b4a.keywords.Common.Floor(_nominal/(double)32)+1)*32)+_day);
_date = (int) (_validate(_date));
return _date;
}
public int  _nextnthweekofmonth(int _week) throws Exception{
int _day = 0;
int _i = 0;
_day = (int) (_weekofmonth(_week));
_i = (int) (_changedate(_week,7));
while (_weekofmonth(_i)!=_day) {
_i = (int) (_changedate(_i,7));
}
;
return _i;
}
public int  _period(int _from,int _to) throws Exception{
int _sign = 0;
int _a = 0;
int _b = 0;
int _days = 0;
int _y2 = 0;
int _y1 = 0;
if (_from>_to) {
_sign = _from;
_from = _to;
_to = _sign;
}else {
_sign = (int) (0);
};
_a = (int) (_dayindex(_from));
_b = (int) (_dayindex(_to));
_y1 = (int) (_from/(double)384);
_y2 = (int) (_to/(double)384);
_days = (int) (0);
while (_y1<_y2) {
if (_y1%4==0) {
_days = (int) (_days+366);
}else {
_days = (int) (_days+365);
};
_y1 = (int) (_y1+1);
}
;
_days = (int) (_days+(_b-_a));
if (_sign>0) {
_days = (int) (_days*-1);
};
return _days;
}
public int  _plingtime(String _time) throws Exception{
int _rv = 0;
_rv = (int) (0);
if (_time.length()==5) {
_rv = (int) ((int) (Double.parseDouble(_time.substring((int) (0),(int) (2))))*60+(int) (Double.parseDouble(_time.substring((int) (3)))));
}else {
_rv = (int) (0);
};
return _rv;
}
public String  _textdate(int _date,String _format) throws Exception{
int _day = 0;
int _month = 0;
int _year = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
char _c = '\u0000';
_day = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(_date,31));
_month = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_date,5)%12);
_year = (int) (_date/(double)384);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step17 = 1;
final int limit17 = (int) (_format.length()-1);
for (_i = (int) (0) ;(step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17) ;_i = ((int)(0 + _i + step17))  ) {
_c = _format.charAt(_i);
switch (BA.switchObjectToInt(_c,BA.ObjectToChar("M"),BA.ObjectToChar("m"),BA.ObjectToChar("N"),BA.ObjectToChar("n"),BA.ObjectToChar("D"),BA.ObjectToChar("d"),BA.ObjectToChar("Y"),BA.ObjectToChar("y"))) {
case 0: {
_sb.Append(_monthname[_month]);
 break; }
case 1: {
_sb.Append(_monthname[_month].substring((int) (0),(int) (3)));
 break; }
case 2: {
_sb.Append(BA.NumberToString(_day));
_appendordinal(_sb,_day);
 break; }
case 3: {
_sb.Append(BA.NumberToString(_day));
 break; }
case 4: {
_sb.Append(_dayname[_dayofweek(_date)]);
 break; }
case 5: {
_sb.Append(_dayname[_dayofweek(_date)].substring((int) (0),(int) (3)));
 break; }
case 6: {
_sb.Append(BA.NumberToString(_year));
 break; }
case 7: {
_sb.Append("'").Append(BA.NumberToString(_year%100));
 break; }
default: {
_sb.Append(BA.ObjectToString(_c));
 break; }
}
;
}
};
return _sb.ToString();
}
public String  _texttime(int _time,boolean _show24) throws Exception{
String _s = "";
String _suffix = "";
if (_show24) {
_s = anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.Floor(_time/(double)60),2,0)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_time%60,2,0);
}else {
_suffix = BA.ObjectToString(((_time<720) ? ((Object)("am")) : ((Object)("pm"))));
if (_time>720) {
_time = (int) (_time-720);
};
if (_time<60) {
_time = (int) (_time+720);
};
_s = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_time/(double)60))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_time%60,2,0)+_suffix;
};
return _s;
}
public long  _timeinmillis(int _time) throws Exception{
return (long) ((anywheresoftware.b4a.keywords.Common.Floor(_time/(double)60)*60+_time%60)*60000);
}
public int  _timeofday() throws Exception{
return (int) (_converttime(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
}
public int  _today() throws Exception{
return (int) (_convertdate(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
}
public int  _validate(int _date) throws Exception{
int _day = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(_date,31));
int _monthday = (int) (_lengthmonth(_date));
if (_date/(double)384%4==0 && _monthday==28) {
_monthday = (int) (29);
};
if (_day<1) {
_day = (int) (1);
};
if (_day<=_monthday) {
_day = (int) (_day);
}else {
_day = (int) (_monthday);
};
return (int) (_day+anywheresoftware.b4a.keywords.Common.Bit.And(_date,2147483616));
}
public int  _weekofmonth(int _date) throws Exception{
return (int) (anywheresoftware.b4a.keywords.Common.Floor((anywheresoftware.b4a.keywords.Common.Bit.And(_date,31)-1)/(double)7));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
