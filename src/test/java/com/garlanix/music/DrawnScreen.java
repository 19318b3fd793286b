/*
 * Forces a view tree through measure, layout and draw the way a shown window would go through
 * them, so that tests can read the positions and sizes of views, and tells whether a view lies
 * wholly within its window. drawn(Activity) first runs the main looper's pending work so that
 * posted view changes are in place.
 */
package com.garlanix.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

/**
 * A screen as the phone shows it: its window measured, laid out (lists bind their rows) and drawn at the
 * window's size, and whether a view of it stands wholly on that screen.
 */
public final class DrawnScreen {

	private DrawnScreen() {
	}

	/** The activity's window, drawn; its views laid out. */
	public static View drawn(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return drawn(activity.getWindow().getDecorView());
	}

	/** A window's root view (an activity's, a dialog's or a popup's), drawn at its size (a phone's when it has none). */
	public static View drawn(View root) {
		// 320 by 470 is used when the root was never laid out, as with a popup's content.
		int w = root.getWidth() > 0 ? root.getWidth() : 320;
		int h = root.getHeight() > 0 ? root.getHeight() : 470;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		root.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
		return root;
	}

	/** Whether the view shows, has a size, and stands wholly inside its window and its parents. */
	public static boolean onScreen(View view) {
		Rect seen = new Rect();
		// getGlobalVisibleRect returns false when nothing of the view is visible; a visible rect
		// of the view's full size means no part is cut off by the window or by a parent.
		return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
				&& view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth()
				&& seen.height() == view.getHeight();
	}
}
