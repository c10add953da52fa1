/*
 * Loads saved marks from the internal file marks.json with Gson, shows them through a MarksList
 * adapter, and lets the user delete that file. The list is parsed once in each onCreate. The
 * delete button hides the list view and removes the file, but leaves the in-memory list and
 * adapter as they are.
 */
package com.seldedex.kuizlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.seldedex.kuizlib.data.Mark;
import com.seldedex.kuizlib.tool.MarksList;
import com.seldedex.kuizlib.tool.MyFileHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Achievement extends BaseActivity {
	/**
	 * Static, so one list is shared by every instance of this activity, and each onCreate replaces
	 * it.
	 */
	private static ArrayList<Mark> marks;
	private Gson gson = new Gson();
	private MyFileHandler fileHandler = new MyFileHandler(this);
	private final String ACHIEVEMENT_FILE = "marks.json";
	
	private ListView achievements;
	private Button delete;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievement);
		
		achievements = (ListView) findViewById(R.id.lv_achievements);
		delete = (Button) findViewById(R.id.btn_delete_achievement);		
		
		String json = fileHandler.getJSONFromInternal(ACHIEVEMENT_FILE);

		// An empty string from the file handler is taken as no saved data, which gives an empty
		// list instead of passing "" to Gson.
		if(json.equalsIgnoreCase("")) {
			marks = new ArrayList<Mark>();
		} else {
			// The anonymous TypeToken subclass keeps the generic type ArrayList<Mark>, so Gson
			// builds Mark objects and not generic maps.
			Type listType = new TypeToken<ArrayList<Mark>>() {}.getType();
			marks = gson.fromJson(json, listType);
		}
		
		MarksList adapter = new MarksList(this, marks, getResources());
		achievements.setAdapter(adapter);
		
        delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				achievements.setVisibility(View.GONE);
				fileHandler.deleteJSON(ACHIEVEMENT_FILE);
			}
		});
	}// onCreate ========================
	
	public static void OnItemClick(int position) {
		
	}//onItemClick =====================================

	@Override
	protected void onResume() {
		super.onResume();
		
	}//onResume ========================================

	@Override
	protected void onPause() {
		super.onPause();
	}//onPause =========================================
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}//onDestroy =======================

}//Achievement =============================================
