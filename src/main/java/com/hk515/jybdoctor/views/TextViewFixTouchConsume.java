/*
 * Lets a non-clickable TextView return false for touches that miss a link, so a parent such as a
 * list row still gets them. When MovementHelper is the view's movement method, it sets linkHit on
 * the view during super.onTouchEvent. onTouchEvent then returns that flag instead of TextView's
 * usual result.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * TextView with links that takes a touch only when it lands on a link (or when the view is
 * clickable itself), so a touch elsewhere still reaches the list row under it. Clicked urls go to
 * the UrlClickListener when one is set.
 */
public class TextViewFixTouchConsume extends TextView {

    boolean linkHit;
    UrlClickListener mUrlClickListener;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmUrlClickListener(UrlClickListener listener) {
        mUrlClickListener = listener;
    }

    /**
     * Shows the html; its links are handled by MovementHelper.
     */
    public void setTextViewHTML(String html) {
        setText(Html.fromHtml(html));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before each event so a hit from an earlier touch cannot leak into this one.
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        // A clickable view keeps TextView's normal result so its own clicks still work.
        if (isClickable() || isLongClickable()) {
            return handled;
        }
        return linkHit;
    }

    public interface UrlClickListener {
        void onUrlClick(View view, String url);
    }

    /**
     * Movement method that acts on links only and leaves every other touch alone.
     */
    public static class MovementHelper extends LinkMovementMethod {
        private static MovementHelper instance;

        public static MovementHelper getInstance() {
            if (instance == null) {
                instance = new MovementHelper();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Only down and up are acted on; moves and cancels return false.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            // Turns the touch point into layout coordinates by removing padding and adding the
            // scroll, then finds the character offset under it.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            // getOffsetForHorizontal maps a touch past the end of a short line to that line's last
            // character, so the getLineRight check keeps blank space after a link from counting as
            // a hit.
            if (links.length == 0 || x > layout.getLineRight(line)) {
                Selection.removeSelection(buffer);
                return false;
            }
            ClickableSpan link = links[0];
            // Down only highlights the link by selecting its span, and the click happens on up. A
            // URLSpan goes to the UrlClickListener when one is set; otherwise the span's own
            // onClick runs.
            if (action == MotionEvent.ACTION_UP) {
                UrlClickListener listener = widget instanceof TextViewFixTouchConsume
                        ? ((TextViewFixTouchConsume) widget).mUrlClickListener : null;
                if (listener != null && link instanceof URLSpan) {
                    listener.onUrlClick(widget, ((URLSpan) link).getURL());
                } else {
                    link.onClick(widget);
                }
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link));
            }
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).linkHit = true;
            }
            return true;
        }
    }
}
