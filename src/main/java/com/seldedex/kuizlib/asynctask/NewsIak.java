/*
 * Fetches news newer than a stored last id and appends it to a local list. The news list and a
 * shared settings object holding that id are read from their files when present. The request goes
 * to the news URL with "/" and the id appended. On success, the merged list and the highest id
 * seen are written back, and the message becomes the count of new items. onPostExecute shows
 * httpResponded's message as a toast, whatever the outcome.
 */
package com.seldedex.kuizlib.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.data.HttpResponseData;
import com.seldedex.kuizlib.data.NewsData;
import com.seldedex.kuizlib.data.SharedSettingData;
import com.seldedex.kuizlib.tool.MyHttpClient;
import com.seldedex.kuizlib.tool.ReadWriteFile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class NewsIak extends AsyncTask<Void, Void, Void>{
	Context ctx;
	HttpResponseData httpResponded;
	SharedSettingData sharedSetting;
	public NewsIak(Context ctx) {
		this.ctx = ctx;
		this.sharedSetting = new SharedSettingData();
	}
	@Override
	protected Void doInBackground(Void... params) {

		ReadWriteFile newsFile = new ReadWriteFile(ctx);

		// Defaulting to "[]" makes Gson return an empty list when no news file exists yet.
		String newsJson = "[]";

		if(newsFile.isFileExist(ReadWriteFile.FILE_NEWS)){
			newsJson = newsFile.read(ReadWriteFile.FILE_NEWS, "", false);
			Log.d("newsJson", newsJson);
		}

		Gson gson = new Gson();

		Type listType = new TypeToken<List<NewsData>>(){}.getType();
		List<NewsData> newsItems = gson.fromJson(newsJson, listType);
		// With no settings file, id 0 asks the server for news from the start.
		int lastId = 0;

		if(newsFile.isFileExist(ReadWriteFile.FILE_SHARED_SETTING)){
			String jsonSetting = newsFile.read(ReadWriteFile.FILE_SHARED_SETTING, "", false);
			sharedSetting = gson.fromJson(jsonSetting, SharedSettingData.class);
			lastId = sharedSetting.getNews_last_id();
		}

		Log.d("news last id", lastId+"");

		MyHttpClient http = new MyHttpClient();
		// For example, lastId 42 requests the news URL followed by "/42", using GET with no
		// parameters.
		String httpRespondedJson = http.makeServiceCall(ctx.getResources().getString(R.string.url_api_news_from)+"/"+lastId,MyHttpClient.GET);
		Log.d("httpRespondJson", httpRespondedJson);
		httpResponded = gson.fromJson(httpRespondedJson,HttpResponseData.class);
		Log.d("httpResponse msg", "msg : " + httpResponded.getMsg());
		// On failure, neither file is changed and the toast shows the server's own message.
		if(httpResponded.getSuccess()){
			List<NewsData> latestNewsItems = gson.fromJson(httpResponded.getData(), listType);

			if(latestNewsItems.size() > 0){
				Log.d("news items",latestNewsItems.size()+"");
				newsItems.addAll(latestNewsItems);
			}
			// Finds the highest id among the new items. For example, lastId 5 with items 6, 9 and
			// 7 ends at 9. An empty list leaves lastId unchanged.
			Iterator<NewsData> it = latestNewsItems.iterator();
			while(it.hasNext()){
				NewsData news = it.next();
				if(news.getId() > lastId){
					lastId = news.getId();
				}
			}

			Log.d("news last id",lastId+" ");

			// sharedSetting is either the loaded object or the constructor's default, so any other
			// fields it holds are written back with it.
			sharedSetting.setNews_last_id(lastId);
			Gson gsonSetting = new GsonBuilder().create();
			String newJsonSetting = gsonSetting.toJson(sharedSetting);
			newsFile.write(ReadWriteFile.FILE_SHARED_SETTING, newJsonSetting, "", false);
			Gson gsonTowrite = new GsonBuilder().create();
			String allNewsJson = gsonTowrite.toJson(newsItems);
			newsFile.write(ReadWriteFile.FILE_NEWS, allNewsJson, "", false);
			// The server message is replaced by the number of new items followed by " berita
			// baru".
			httpResponded.setMsg(latestNewsItems.size()+" berita baru");
		}else{
			Log.d("no data received", "msg : "+httpResponded.getMsg());
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Toast.makeText(ctx, httpResponded.getMsg(), Toast.LENGTH_SHORT).show();
	}
}
