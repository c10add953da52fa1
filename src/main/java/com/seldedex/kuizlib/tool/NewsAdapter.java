/*
 * Binds a list of NewsData to news_view rows. Each bind shows the image only when img is not
 * blank, sets the title and content, and shows the action buttons only when url is not blank.
 * Read-more opens the URL, share opens a chooser with formatted text, and delete calls
 * NewsModel.delete, which rewrites the stored news file. Delete leaves this adapter's own list
 * unchanged.
 */
package com.seldedex.kuizlib.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.data.NewsData;
import com.seldedex.kuizlib.model.NewsModel;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    Context ctx;
    List<NewsData> newsItem;

    public NewsAdapter(Context ctx, List<NewsData> newsItem) {
        this.ctx = ctx;
        this.newsItem = newsItem;
    }

    @Override
    public int getCount() {
        return newsItem.size();
    }

    @Override
    public Object getItem(int position) {
        return newsItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf compares with equals, so an item equal to an earlier entry gets that earlier
        // index instead of its own position.
        return newsItem.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Views are not cached, so every bind looks up each child by id.
            convertView = mInflater.inflate(R.layout.news_view, null);
        }

        ImageView img   = (ImageView) convertView.findViewById(R.id.iv_news_feature_image);
        TextView title  = (TextView) convertView.findViewById(R.id.tv_news_topic);
        TextView content  = (TextView) convertView.findViewById(R.id.tv_news_body);
        Button readMore = (Button) convertView.findViewById(R.id.btn_news_read_more);
        Button shareNews = (Button) convertView.findViewById(R.id.btn_news_share);
        ImageButton deleteNews = (ImageButton) convertView.findViewById(R.id.btn_news_delete);
        LinearLayout buttonsWrapper = (LinearLayout) convertView.findViewById(R.id.ll_news_action_buttons);

        final NewsData news_pos = newsItem.get(position);

        // getImg must not be null; visibility is set in both branches, so a reused row never keeps
        // a stale image state.
        if(news_pos.getImg().trim().equals("")) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(news_pos.getImageBitmap());
        }
        title.setText(news_pos.getTitle());
        content.setText(news_pos.getContent());

        // The delete button is hidden on every bind, including reused rows.
        deleteNews.setVisibility(View.GONE); // by default it won't be visible

        // When the url is blank, the whole button row is hidden and no listeners are set; a reused
        // view keeps its old listeners behind the hidden wrapper.
        if(!news_pos.getUrl().trim().isEmpty()) {
            buttonsWrapper.setVisibility(View.VISIBLE);
            readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivity throws ActivityNotFoundException if no app handles the URI.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(news_pos.getUrl()));
                    ctx.startActivity(browserIntent);
                }
            });

            shareNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // news_share_body is a format string that receives the title first and the url
                    // second.
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ctx.getResources().getString(R.string.news_share_body, news_pos.getTitle(), news_pos.getUrl()));
                    // After the chooser starts, ctx is cast to Activity for the slide transition,
                    // so this adapter needs an Activity context.
                    ctx.startActivity(Intent.createChooser(sharingIntent, ctx.getResources().getString(R.string.news_share_title)));
                    ((Activity) ctx).overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                }
            });

            // if delete image pressed
            deleteNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // news_pos is the final item captured for this row, so the id belongs to the
                    // row that was bound.
                    int newsId = news_pos.getId();
                    NewsModel newsModel = new NewsModel(ctx);
                    // This changes only the stored file; newsItem and the visible rows stay as
                    // they are.
                    newsModel.delete(newsId);
                }
            });
        } else {
            buttonsWrapper.setVisibility(View.GONE);
        }

        return convertView;
    }
}
