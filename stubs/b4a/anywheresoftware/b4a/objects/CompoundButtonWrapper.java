// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/** Check boxes and radio buttons: a change raises `<event>_checkedchange(checked)`. */
public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	@Override
	protected void addListeners(View v) {
		super.addListeners(v);
		((CompoundButton) v).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				changed(button, checked);
				if (ba.subExists(eventName + "_checkedchange"))
					ba.raiseEvent(button, eventName + "_checkedchange", checked);
			}
		});
	}

	protected void changed(CompoundButton button, boolean checked) {
	}

	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
		@Override
		protected View newView(Context context) {
			return new CheckBox(context);
		}
	}

	/** Radio buttons in the same panel are one group: checking one clears the others first. */
	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
		@Override
		protected View newView(Context context) {
			return new RadioButton(context);
		}

		@Override
		protected void changed(CompoundButton button, boolean checked) {
			if (!checked || !(button.getParent() instanceof ViewGroup))
				return;
			ViewGroup parent = (ViewGroup) button.getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				View v = parent.getChildAt(i);
				if (v != button && v instanceof RadioButton)
					((RadioButton) v).setChecked(false);
			}
		}
	}
}
