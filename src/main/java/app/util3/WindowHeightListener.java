/*
 * Watches the global layout passes of an activity's content view and sets the view's height from
 * the visible window frame. The first pass records the full height. Later passes compare the
 * visible height with the last one seen. On a change, they either shrink the view to the visible
 * area or restore the recorded height, then request a new layout.
 */
package app.util3;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

// Resizes the content view when the soft keyboard takes up part of the window.
public final class WindowHeightListener {
   public View contentView;
   public int fullHeight;
   public boolean firstLayout = true;
   public int lastVisibleHeight;
   public FrameLayout.LayoutParams layoutParams;
   public int statusBarHeight;

   public WindowHeightListener(Activity activity) {
      int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
      // Reads the platform status bar height, which is added back when the view is shrunk.
      this.statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
      this.contentView = ((FrameLayout)activity.findViewById(android.R.id.content)).getChildAt(0);
      this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         public final void onGlobalLayout() {
            if (WindowHeightListener.this.firstLayout) {
               // The height from the first layout pass is kept as the size to restore when the
               // keyboard hides.
               WindowHeightListener.this.fullHeight = WindowHeightListener.this.contentView.getHeight();
               WindowHeightListener.this.firstLayout = false;
            }

            Rect frame = new Rect();
            WindowHeightListener.this.contentView.getWindowVisibleDisplayFrame(frame);
            int visibleHeight = frame.bottom - frame.top;
            if (visibleHeight != WindowHeightListener.this.lastVisibleHeight) {
               int rootHeight = WindowHeightListener.this.contentView.getRootView().getHeight();
               int hiddenHeight = rootHeight - visibleHeight;
               // More than a quarter hidden is taken as the keyboard being shown.
               if (hiddenHeight > rootHeight / 4) {
                  // rootHeight - hiddenHeight equals visibleHeight. With a 2000 px root and 1200
                  // px visible, 800 > 500, so the height becomes 1200 plus the status bar height.
                  WindowHeightListener.this.layoutParams.height = rootHeight - hiddenHeight + WindowHeightListener.this.statusBarHeight;
               } else {
                  WindowHeightListener.this.layoutParams.height = WindowHeightListener.this.fullHeight;
               }

               WindowHeightListener.this.contentView.requestLayout();
               WindowHeightListener.this.lastVisibleHeight = visibleHeight;
            }

         }
      });
      // The listener writes through layoutParams, which is assigned only here, so it relies on no
      // layout pass running before the constructor returns.
      this.layoutParams = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
   }
}
