/*
 * Builds one comment row by inflating a layout into this LinearLayout and filling its four text
 * views. The name, kuis label and date all take the color that TextColor picks for the kuis value,
 * and the comment body is rendered from HTML.
 */
package com.seldedex.kuizlib.ui;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.tool.TextColor;

public class CommentView extends LinearLayout {
    public TextView name, kuis, date, comment;
    TextColor tc = new TextColor();

    public CommentView(Context context, String name, String kuis, String date, String comment) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.one_comment, this);

        this.name = (TextView) findViewById(R.id.tv_com_name);
        this.name.setText(name);
        this.name.setTextColor(getResources().getColor(tc.getColor(kuis)));

        this.kuis = (TextView) findViewById(R.id.tv_com_lorrator);
        this.kuis.setText(kuis);
        this.kuis.setTextColor(getResources().getColor(tc.getColor(kuis)));

        // Keeps only the first ten characters, e.g. a 19-character date string keeps characters 0
        // to 9; a null date would throw here.
        if (date.length() > 10) date = date.substring(0, 10);
        this.date = (TextView) findViewById(R.id.tv_com_date);
        this.date.setText(date);
        this.date.setTextColor(getResources().getColor(tc.getColor(kuis)));

        this.comment = (TextView) findViewById(R.id.tv_com_comment);
        this.comment.setText(Html.fromHtml(comment));
        // Without this movement method, links produced by Html.fromHtml would show but not respond
        // to taps.
        this.comment.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
