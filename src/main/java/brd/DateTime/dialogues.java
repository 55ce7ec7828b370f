/*
 * Shows an Android date picker for a date packed into one int and hands the outcome back through
 * public fields, not a return value. The caller watches busy and, once it is False, reads ok and
 * pdate, which the two dialog listeners set.
 */
package brd.DateTime;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Date dialogs for packed dates, ((year*12 + month) << 5) + day as plinglib packs them, month 0 to
 * 11. PickPlingDate returns at once: busy stays True until the dialog closes; OK sets ok and
 * pdate, Cancel leaves ok False.
 */
public class dialogues
	extends B4AClass.ImplB4AClass
	implements BA.SubDelegator
{

	
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Builds the BA once per instance. The sub table is static, so only the first instance loads
	 * it by reflection and later ones reuse it; the class globals are then reset through the BA.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "brd.DateTime.dialogues");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", dialogues.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

 public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _busy = false;
public boolean _ok = false;
public int _pdate = 0;
public String  _class_globals() throws Exception{
_busy = false;
_ok = false;
_pdate = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Shows a date picker over the activity, set to the packed date.
 */
public String  _pickplingdate(anywheresoftware.b4a.objects.ActivityWrapper _activity,int _date) throws Exception{
android.app.DatePickerDialog _dlg = null;
_busy = anywheresoftware.b4a.keywords.Common.True;
_ok = anywheresoftware.b4a.keywords.Common.False;
// Preloading the input means Cancel leaves pdate equal to the date that was passed in.
_pdate = _date;
// The picker starts at the unpacked date. Year is date/384, since 384 = 12*32; month is
// (date>>5)%12; day is date&31. For 775759 that gives 2020, 2 and 15.
_dlg = new android.app.DatePickerDialog(((android.view.View)(_activity.getObject())).getContext(),new android.app.DatePickerDialog.OnDateSetListener() {
public void onDateSet(android.widget.DatePicker view,int year,int month,int day) {
_pdate = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (year*12+month),(int) (5))+day);
_ok = anywheresoftware.b4a.keywords.Common.True;
}},(int) (_date/(double)384),(int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_date,(int) (5))%12),(int) (anywheresoftware.b4a.keywords.Common.Bit.And(_date,(int) (31))));
// Dismiss follows OK, Cancel and back alike, so busy returns to False whichever way the dialog
// closes.
_dlg.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
public void onDismiss(android.content.DialogInterface dialog) {
_busy = anywheresoftware.b4a.keywords.Common.False;
}});
_dlg.show();
return "";
}
/**
 * Stores the sender for Sender lookups and returns SubNotFound for every name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
