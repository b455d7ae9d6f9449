/*
 * Forwards touches that fall outside a dialog's content view to Dialog.onTouchEvent, so the
 * dialog's own outside-touch handling can react. The content bounds are rebuilt on every event
 * from the android.R.id.content view, shifted by the offset rect given at construction.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchDismisser implements View.OnTouchListener {
    public final Dialog dialog;
    public final int contentTop;
    public final int contentLeft;
    public final int touchSlop;

    public OutsideTouchDismisser(Dialog dialog, Rect contentRect) {
        this.dialog = dialog;
        this.contentLeft = contentRect.left;
        this.contentTop = contentRect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View contentView = view.findViewById(android.R.id.content);
        int left = this.contentLeft + contentView.getLeft();
        int right = contentView.getWidth() + left;
        int top = this.contentTop + contentView.getTop();
        int bottom = contentView.getHeight() + top;
        RectF contentRect = new RectF(left, top, right, bottom);
        // Touches inside the content return false and continue through normal dispatch.
        if (contentRect.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }

        MotionEvent copy = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Below API 28 the copy becomes an ACTION_DOWN at a point just beyond the window touch
        // slop, which overrides the ACTION_OUTSIDE change; with a slop of 16 it lands at (-17,
        // -17).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            copy.setAction(MotionEvent.ACTION_DOWN);
            copy.setLocation((-this.touchSlop) - 1, (-this.touchSlop) - 1);
        }

        view.performClick();
        return this.dialog.onTouchEvent(copy);
    }
}
