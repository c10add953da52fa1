/*
 * Feeds a list view with mark rows. Each row shows the month, day, quiz type, an iak count in an
 * icon font, and a results text that a button collapses and expands. An empty list produces one
 * placeholder row. Row views are reused through a ViewHolder stored as the view's tag;
 * expandOrCollapse runs a slide animation, and toggleExpandView picks its direction from the
 * current visibility.
 */
package com.seldedex.kuizlib.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.data.Mark;
import com.seldedex.kuizlib.ui.MyLinkMovementMethod;

import java.util.ArrayList;

public class MarksList extends BaseAdapter  {

    private ArrayList<Mark> marks;
    /**
     * The inflater is static, so it is shared by all instances and replaced by each constructor
     * call.
     */
    private static LayoutInflater inflater = null;
    public Resources res;
    /**
     * Holds the Mark bound most recently by getView.
     */
    private Mark tempValues = null;
    int i = 0;
    private Context ctx;

    public MarksList(Context ctx, ArrayList<Mark> marks, Resources res) {
        this.ctx = ctx;
        this.marks = marks;
        this.res = res;
        inflater = ( LayoutInflater )ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // Returns 1 when the list is empty so the placeholder row appears; for example, 0 marks
        // gives 1 row and 3 marks gives 3 rows.
        return marks.size() <= 0 ? 1 : marks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the Mark.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        if (convertView == null) {
            vi = inflater.inflate(R.layout.mark, null);

            holder = new ViewHolder();
            holder.dateMonth = (TextView) vi.findViewById(R.id.tv_date_month);
            holder.dateDay = (TextView) vi.findViewById(R.id.tv_date_day);
            holder.quizType = (TextView) vi.findViewById(R.id.tv_quiz_type);
            holder.iaks = (TextView) vi.findViewById(R.id.tv_mark_iaks);
            holder.toggleResults = (TextView) vi.findViewById(R.id.tv_expand_results);
            holder.results = (TextView) vi.findViewById(R.id.tv_qa_results);

            // A final copy is needed so the anonymous listener can capture it; the holder travels
            // with the view, so the listener stays correct when the view is reused.
            final ViewHolder clickHolder = holder;

            // toggle when clicked
            holder.toggleResults.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleExpandView(clickHolder.toggleResults, clickHolder.results);
                }
            });

            vi.setTag( holder );


            // A freshly inflated view is not laid out yet, so getHeight is 0; the slide covers no
            // distance, and the results simply become GONE when the 300 ms animation ends.
            expandOrCollapse(holder.results, "collapse");

            // The custom movement method handles links inside the results text.
            holder.results.setMovementMethod(new MyLinkMovementMethod());
        } else {
            // A reused row keeps its previous expanded or collapsed state and its toggle text,
            // because only the texts below are reset.
            holder = (ViewHolder) vi.getTag();
        }

        // The placeholder row takes this branch, and only position 0 exists here.
        if(marks.size()<=0) {
            holder.dateMonth.setText("");
            holder.dateDay.setText("");
            holder.quizType.setText("Tiada Data");
            holder.iaks.setText("");
            holder.results.setText("...");
        } else {
            tempValues = marks.get(position);
            tempValues.setCtx(ctx);

            // The date needs at least two parts separated by "/", month first and day second;
            // one-digit parts get a leading zero, so "3/7/2020" shows "03" and "07". A date
            // without "/" throws ArrayIndexOutOfBoundsException.
            String date[] = tempValues.getDate().split("/");

            if(date[0].length() == 1) {
                date[0] = "0"+date[0];
            }

            if(date[1].length() == 1) {
                date[1] = "0"+date[1];
            }

            // The typeface is loaded from assets again on every bind.
            Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/iak_font.ttf");

            holder.dateMonth.setText(date[0]);
            holder.dateDay.setText(date[1]);
            holder.quizType.setText(tempValues.getQuizType());
            // The count is followed by the icon string, which the iak font renders.
            holder.iaks.setText(tempValues.getIaks() + ctx.getResources().getString(R.string.icon_iak));
            holder.iaks.setTypeface(tf);
            holder.results.setText(tempValues.getResultsFormattedString());
        }

        return vi;
    }

    /**
     * "expand" slides the view down from minus its height to 0 and makes it visible at the start.
     * Any other string slides it up to minus its height and sets it to GONE only when the
     * animation ends, so the view stays visible while it moves.
     */
    public void expandOrCollapse(final View v, String exp_or_colpse) {
        TranslateAnimation anim = null;
        if (exp_or_colpse.equals("expand")) {
            anim = new TranslateAnimation(0.0f, 0.0f, -v.getHeight(), 0.0f);
            v.setVisibility(View.VISIBLE);
        } else {
            anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -v.getHeight());
            Animation.AnimationListener collapselistener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                }
            };

            anim.setAnimationListener(collapselistener);
        }

        // The animation lasts 300 ms; an AccelerateInterpolator with factor 0.5 gives a gentle
        // speed-up.
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        v.startAnimation(anim);
    }

    public void toggleExpandView(TextView btn, View v) {
        // The direction follows the current visibility. While a collapse is still animating, the
        // view is VISIBLE, so a quick second tap starts another collapse.
        if(v.getVisibility() == View.VISIBLE) {
            expandOrCollapse(v, "collapse");
            btn.setText("+");
        } else {
            expandOrCollapse(v, "expand");
            btn.setText("-");
        }
    }

    /**
     * Caches the six row views so reused rows skip findViewById.
     */
    public static class ViewHolder {
        private TextView dateMonth, dateDay, quizType, results, toggleResults, iaks;
    }
}
