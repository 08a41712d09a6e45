/*
 * A press effect and click replacement for any view. bind installs this listener on the view and
 * remembers the callback. Touches then scale the view to 90% on down and back on up or cancel. The
 * callback fires only on an up inside the view's bounds.
 */
package app.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks the view while it is pressed and runs the callback when the press is released over it.
 */
public class ButtonTouchListener implements View.OnTouchListener {

    public interface ActionCallback {
        void onAction();
    }

    public View view;
    public ActionCallback callback;

    public void bind(View view, ActionCallback callback) {
        this.view = view;
        this.callback = callback;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event returns true, so this listener owns the whole gesture and the view's own
        // onTouchEvent, with any OnClickListener, never runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                return true;
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                // Event coordinates are relative to the view, so the press counts only when
                // released within 0..width and 0..height; dragging off and releasing cancels the
                // action.
                boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth()
                        && event.getY() >= 0 && event.getY() <= v.getHeight();
                if (inside && callback != null) {
                    callback.onAction();
                }
                return true;
            // A cancelled gesture, such as one taken over by a scrolling parent, only restores the
            // size.
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                return true;
            default:
                return true;
        }
    }
}
