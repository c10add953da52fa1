/*
 * Shows stored news items in a list and lets the user start a refresh. onCreateView inflates the
 * layout, and initUI finds the list and the refresh button. initNewsData then parses the news file
 * into newsItems, and only after that is a NewsAdapter built over that list. The refresh button
 * runs a NewsIak task with the host activity.
 */
package com.seldedex.kuizlib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.seldedex.kuizlib.asynctask.NewsIak;
import com.seldedex.kuizlib.data.NewsData;
import com.seldedex.kuizlib.tool.NewsAdapter;
import com.seldedex.kuizlib.tool.ReadWriteFile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class News extends Fragment {

	public View view;
	public ListView newsList;
	public NewsAdapter adapter;
	public ImageView refreshNews;
	public List<NewsData> newsItems;

	public News() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.news, container, false);
		initUI();
		initNewsData();
		adapter = new NewsAdapter(getActivity(), newsItems);
		newsList.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initUI() {
		newsList = (ListView) view.findViewById(R.id.lv_news);
		refreshNews = (ImageView) view.findViewById(R.id.btn_refresh_news);
		refreshNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new NewsIak(getActivity()).execute();				
			}
		});
	}

	private void initNewsData() {
		// Starts as an empty JSON array, so with no news file Gson yields an empty list and the
		// adapter shows no rows.
		String json = "[]";
		ReadWriteFile newsFile = new ReadWriteFile(getActivity());

		if (newsFile.isFileExist(ReadWriteFile.FILE_NEWS)) {
			json = newsFile.read(ReadWriteFile.FILE_NEWS, "", false);
			// Math.min keeps substring in range for short text: a 12-character file logs
			// substring(0, 12), a longer one its first 30 characters.
			Log.d("json file news substring:0,30", json.substring(0, Math.min(30, json.length())));
		}
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic type List<NewsData>, which Gson needs
		// to build NewsData elements rather than plain maps.
		Type listType = new TypeToken<List<NewsData>>() {
		}.getType();

		newsItems = gson.fromJson(json, listType);

		Log.d("News", "newsItems size : " + newsItems.size());

	}

}
