/*
 * Removes one news item by id from a JSON list kept in a file. delete checks that the file exists,
 * reads it with ReadWriteFile, parses it with Gson into NewsData objects, drops the first entry
 * whose id matches, and writes the whole list back.
 */
package com.seldedex.kuizlib.model;

import android.content.Context;
import android.util.Log;

import com.seldedex.kuizlib.data.NewsData;
import com.seldedex.kuizlib.tool.ReadWriteFile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class NewsModel {

    String fileNews = ReadWriteFile.FILE_NEWS;
    Context ctx;

    public NewsModel(Context ctx) {
        this.ctx = ctx;
    }

    public void create() {
    }

    public void delete(int id) {
        ReadWriteFile fileHandler = new ReadWriteFile(ctx);
        // no news kept: nothing to delete
        if (!fileHandler.isFileExist(fileNews)) {
            return;
        }

        String newsJson = fileHandler.read(fileNews, "", false);

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds NewsData objects
        // instead of plain maps.
        Type listType = new TypeToken<List<NewsData>>() {}.getType();
        List<NewsData> newsItems = gson.fromJson(newsJson, listType);
        // Gson reads an empty file as null
        if (newsItems == null) {
            return;
        }

        // remove from Array
        for (NewsData news : newsItems) {
            if(news.getId() == id) {
                Log.d("news index", ""+newsItems.indexOf(news));
                Log.d("news id - title", news.getId() + " - " + news.getTitle() + " DELETE");
                // Only the first item with a matching id is removed; later duplicates of that id
                // stay in the list.
                newsItems.remove(newsItems.indexOf(news));
                // the list was modified, so iteration must stop here
                break;
            }
        }

        // log the remaining news ids
        for (NewsData newsData : newsItems) {
            Log.d("newsItems after remove", newsData.getId() + "");
        }
        // The file is always rewritten, even when no id matched, in which case the content is the
        // same list re-serialized.
        fileHandler.write(fileNews, gson.toJson(newsItems), "", false);
    }

}
