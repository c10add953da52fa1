package com.seldedex.kuizlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seldedex.kuizlib.start.App;

/**
 * Lists the quiz's questions in the bank's order; a tap opens Kuiz at that question.
 */
public class KuizList extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuiz_list);

		ListView questions = (ListView) findViewById(R.id.lv_kuiz_list);
		questions.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.kuiz_questions)));
		questions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// question ids start at 1, in the order of the list
				Intent kuiz = new Intent(KuizList.this, Kuiz.class);
				// A tap on position 2, the third row, gives the theme page plus "#kuiz#3".
				kuiz.putExtra("link", new App(KuizList.this).getTheme() + "#kuiz#" + (position + 1));
				// Passed on even though this build shows no ad.
				kuiz.putExtra("adUnitId", getResources().getString(R.string.admob_unit_id));
				startActivity(kuiz);
				// Called right after startActivity so the slide replaces the default transition
				// for this start.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}
}
