// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * A view. Left, Top, Width and Height read back what was last set, before any layout pass.
 * Initialize wires click and long-click to `<event>_click` and `<event>_longclick` when the
 * module has those subs, with the view as Sender.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Makes the Android view; each kind of view overrides it. */
	protected View newView(Context context) {
		return new View(context);
	}

	@SuppressWarnings("unchecked")
	public void Initialize(BA ba, String eventName) {
		setObject((T) newView(ba.context));
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		getObject().setId(++lastId);
		addListeners(getObject());
	}

	protected void addListeners(final View v) {
		if (ba.subExists(eventName + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, eventName + "_click");
				}
			});
		if (ba.subExists(eventName + "_longclick"))
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ba.raiseEvent(view, eventName + "_longclick");
					return true;
				}
			});
	}

	private ViewGroup.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null)
			getObject().setLayoutParams(lp = new BALayout.LayoutParams(0, 0, 0, 0));
		return lp;
	}

	private void changed(ViewGroup.LayoutParams lp) {
		getObject().setLayoutParams(lp);
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = params();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = params();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
	}

	public int getWidth() {
		int w = params().width;
		return w >= 0 ? w : getObject().getWidth();
	}

	public int getHeight() {
		int h = params().height;
		return h >= 0 ? h : getObject().getHeight();
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) lp).left = left;
		changed(lp);
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) lp).top = top;
		changed(lp);
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = params();
		lp.width = width;
		changed(lp);
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = params();
		lp.height = height;
		changed(lp);
	}

	public void SetLayout(int left, int top, int width, int height) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof BALayout.LayoutParams) {
			((BALayout.LayoutParams) lp).left = left;
			((BALayout.LayoutParams) lp).top = top;
		}
		lp.width = width;
		lp.height = height;
		changed(lp);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable d) {
		getObject().setBackground(d);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getParent() {
		return getObject().getParent();
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}

	/** Left, top, right, bottom. */
	public void setPadding(int[] p) {
		getObject().setPadding(p[0], p[1], p[2], p[3]);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void Invalidate() {
		getObject().invalidate();
	}
}
