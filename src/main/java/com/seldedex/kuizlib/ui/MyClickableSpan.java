/*
 * A clickable span that does nothing on click. It colors its text green when the constructor flag
 * is positive and red otherwise, draws no underline, and paints a blue background while setPressed
 * has marked it pressed.
 */
package com.seldedex.kuizlib.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickableSpan extends ClickableSpan {
    private int color;
    private boolean mIsPressed;
    private int mPressedBackgroundColor;

    public MyClickableSpan(int is_correct) {
        super();
        color = -1;
        mPressedBackgroundColor = Color.BLUE;
        if (is_correct > 0)
            color = Color.GREEN;
        else
            color = Color.RED;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        // -1 means keep the paint's existing color; only setColor(-1) can produce it, since the
        // constructor always assigns green or red.
        if (color != -1) {
            ds.setColor(color);
        }
        int noBackground = 0;
        ds.bgColor = mIsPressed ? mPressedBackgroundColor : noBackground;
    }

    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }
}
