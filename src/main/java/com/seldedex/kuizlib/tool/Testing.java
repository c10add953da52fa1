/*
 * Activity for exercising MyFileHandler's JSON storage with lists of Mark in the internal file
 * json.tx. The add button loads the stored list, or starts a new one when the handler returns an
 * empty string. It appends a Mark built from the text fields plus ten random result entries and
 * saves the list back. Save replaces the file with an empty JSON array, read and long-press read
 * show the stored text, and delete removes the file.
 */
package com.seldedex.kuizlib.tool;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.data.Mark;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Testing extends Activity {
	static Random rand = new Random();

	MyFileHandler fileHandler = new MyFileHandler(this);
	Gson gson = new Gson();
	private String TEST_FILE = "json.tx";

	// UI
	Button save;
	Button read;
	Button delete;
	EditText input;
	TextView output;
	Button addMark;
	EditText qType;
	EditText iaks;
	EditText corrects;
	EditText date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testing);
		initUI();
	}

	private void initUI() {
		save = (Button) findViewById(R.id.btn_save);
		read = (Button) findViewById(R.id.btn_read);
		delete = (Button) findViewById(R.id.btn_delete);
		input = (EditText) findViewById(R.id.et_input);
		output = (TextView) findViewById(R.id.tv_ouput);
		addMark = (Button) findViewById(R.id.btn_add_mark);
		date = (EditText) findViewById(R.id.et_date);
		qType = (EditText) findViewById(R.id.et_qtype); // quiz type
		iaks = (EditText) findViewById(R.id.et_iaks);
		corrects = (EditText) findViewById(R.id.et_corrects); // correct item

		addMark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String json = fileHandler.getJSONFromInternal(TEST_FILE);
				ArrayList<Mark> marks;

				if ("".equals(json)) {
					// create list if none exist
					marks = new ArrayList<Mark>();
				} else {
					Type listType = new TypeToken<ArrayList<Mark>>() {
					}.getType();
					marks = (gson.fromJson(json, listType));
				}

				// Builds ten strictly increasing keys. Each key is drawn between start and start
				// plus up to 20, and the next start is one past it, so no key repeats and the map
				// ends with ten entries. For example, if stop comes out as 7 and the key as 3, the
				// next range begins at 4. The largest possible last key is 9 × 21 + 20 = 209.
				HashMap<Integer, Integer> results = new HashMap<Integer, Integer>();
				int start = 0;
				for (int i = 0; i < 10; i++) {
					int stop = start + randInt(0, 20);
					int ky = randInt(start, stop);
					// Each result value is 0, 1 or 2.
					int val = randInt(0, 2);
					results.put(ky, val);
					start = ky + 1; // prepare for next key index
					Log.d("result id", ky + "");
				}
				Mark mark = new Mark();
				mark.setDate(date.getText().toString().trim());
				mark.setQuizType(qType.getText().toString().trim());
				mark.setIaks(iaks.getText().toString().trim());
				mark.setCorrectPerAll(corrects.getText().toString().trim());
				mark.setResults(results);

				marks.add(mark);
				
				// The whole list is rewritten each time; nothing is appended to the file.
				String toWrite = gson.toJson(marks);
				fileHandler.saveJSONToInternal(TEST_FILE, toWrite);

			}
		});

		read.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String json = fileHandler.getJSONFromInternal(TEST_FILE);
				output.setText(json);
			}
		});
		
		read.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				String json = fileHandler.getJSONFromInternal(TEST_FILE, true);
				output.setText(json);
				// Consumed, so the plain read does not follow on release and overwrite this one.
				return true;
			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<Mark> marks = new ArrayList<Mark>();
				// Gson writes an empty list as [], so this resets the file to a list with no marks
				// instead of deleting it.
				String json = gson.toJson(marks);
				fileHandler.saveJSONToInternal(TEST_FILE, json);
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fileHandler.deleteJSON(TEST_FILE);
			}
		});
	}

	/**
	 * Both bounds are inclusive. nextInt(max - min + 1) gives 0 to max - min, then min shifts it,
	 * so randInt(0, 2) yields 0, 1 or 2. A max below min throws IllegalArgumentException; the
	 * calls above always keep min at or below max.
	 */
	public static int randInt(int min, int max) {
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}
}
