/*
 * Background task that appends one Mark, given as JSON, to the list kept in marks.json in internal
 * storage. setJsonData must be called before execute. doInBackground then loads the stored list
 * through MyFileHandler, parses the new mark with Gson, adds it and writes the whole list back;
 * onPostExecute only logs.
 */
package com.seldedex.kuizlib.tool;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedex.kuizlib.data.Mark;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SaveMark extends AsyncTask<Void, Void, Void> {

	// data
	private String jsonData;
	private ArrayList<Mark> marks;
	private Mark mark;

	// Tools
	private Context ctx;
	private Gson gson = new Gson();
	private MyFileHandler fileHandler;
	private String ACHIEVEMENT_FILE = "marks.json";

	public SaveMark(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	protected Void doInBackground(Void... params) {

		fileHandler = new MyFileHandler(ctx);
		String savedJson = fileHandler.getJSONFromInternal(ACHIEVEMENT_FILE);

		// An empty string from the handler starts a fresh list. Any other content must parse as a
		// JSON array of Mark.
		if (savedJson.equalsIgnoreCase("")) { // if doesnt exist, create new
			// list
			marks = new ArrayList<Mark>();
		} else {
			// save to model
			Type listType = new TypeToken<ArrayList<Mark>>() {
			}.getType();
			marks = (gson.fromJson(savedJson, listType));
		}

		// add data
		mark = gson.fromJson(jsonData, Mark.class);
		marks.add(mark);

		// save it back
		String toSave = gson.toJson(marks);
		fileHandler.saveJSONToInternal(ACHIEVEMENT_FILE, toSave);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Log.d("achievement", "achievement saved");
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

}
