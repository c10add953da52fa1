/*
 * A MyClickableSpan under the finger is flagged pressed on touch down and unflagged on up or
 * cancel. The span is remembered between events in one field. Every touch redraws the widget so
 * the flag's look shows, and then the base class still handles the touch and fires the click.
 */
package com.seldedex.kuizlib.ui;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Marks the touched MyClickableSpan pressed while it is held.
 */
public class MyLinkMovementMethod extends LinkMovementMethod {
	/**
	 * The span flagged on the last down. It is null when no span was hit or after up or cancel, so
	 * one instance follows one touch at a time.
	 */
	private MyClickableSpan pressedSpan;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			pressedSpan = spanAt(widget, buffer, event);
			if (pressedSpan != null) {
				pressedSpan.setPressed(true);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (pressedSpan != null) {
				pressedSpan.setPressed(false);
				pressedSpan = null;
			}
		}
		widget.invalidate();
		return super.onTouchEvent(widget, buffer, event);
	}

	private MyClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
		// Turns the touch into text coordinates by removing padding and adding scroll, then maps
		// the line and horizontal position to a character offset. For example, x=50 with left
		// padding 10 and scroll 0 gives x=40.
		int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
		int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
		Layout layout = widget.getLayout();
		int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
		MyClickableSpan[] spans = buffer.getSpans(offset, offset, MyClickableSpan.class);
		return spans.length > 0 ? spans[0] : null;
	}
}
