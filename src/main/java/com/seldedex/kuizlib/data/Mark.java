/*
 * Holds one quiz record, including a map of results keyed by integer id, and turns that map into
 * clickable text. setCtx must be called before getResultsFormattedString, which builds an App from
 * that context and whose spans start an activity with it.
 */
package com.seldedex.kuizlib.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.seldedex.kuizlib.Kuiz;
import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.start.App;
import com.seldedex.kuizlib.ui.MyClickableSpan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Mark {
	
	private String date, quizType, iaks, correctPerAll;
	private HashMap<Integer,Integer> results = null;
	private Context ctx; App app;
	public String getTheme;
	
	public Mark(){
		
	}
	public Mark(String date, String quizType, String iaks, String correctPerAll, HashMap<Integer,Integer> results){
		this.date = date;
		this.quizType = quizType;
		this.iaks = iaks;
		this.correctPerAll = correctPerAll;
		this.results = results;
	}
	
	// getter
	public String getDate() {
		return date;
	}
	public String getQuizType() {
		return quizType;
	}
	public String getIaks() {
		return iaks;
	}
	public String getCorrectPerAll() {
		return correctPerAll;
	}
	public HashMap<Integer, Integer> getResults() {
		return results;
	}
	
	//setter
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setQuizType(String quizType) {
		this.quizType = quizType;
	}
	public void setIaks(String iaks) {
		this.iaks = iaks;
	}
	public void setCorrectPerAll(String correctPerAll) {
		this.correctPerAll = correctPerAll;
	}
	public void setResults(HashMap<Integer, Integer> results) {
		this.results = results;
	}
	
	/*
	 * method for clickable and color-coded quiz answers string
	 */
	public SpannableStringBuilder getResultsFormattedString(){
		// ctx must be set and must be an Activity, because the click handler casts it for the
		// transition; results must also be non-null.
		this.app = new App(ctx);
		// Keys are joined as "{12}  {7}  " in HashMap iteration order, each wrapped in braces and
		// followed by two spaces.
		String qaResultsIds = "";
		Iterator<Map.Entry<Integer, Integer>> iter = results.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<Integer, Integer> entry = iter.next();
			Integer key = entry.getKey();
			qaResultsIds = qaResultsIds+"{"+key.toString()+"}"+"  ";
		}//end of while loop
		final String qaIds = qaResultsIds;
		SpannableStringBuilder ssb = new SpannableStringBuilder(qaIds);
		// Scans brace pairs: for "{12}  ", idx1 is 0 and idx2 is 4, so the span covers "{12}"
		// including the braces and the next search starts at 4.
		int idx1 = qaIds.indexOf("{");
		while (idx1 != -1) {
		    int idx2 = qaIds.indexOf("}", idx1) + 1;
		    
		    final String clickString = qaIds.substring(idx1, idx2);
		    // Strips the braces to get "12" back as the map key, which selects the value handed to
		    // MyClickableSpan.
		    String clickStringToInt = clickString.substring(1, clickString.length()-1);
		    Integer clickInt = Integer.valueOf(clickStringToInt);
		    ssb.setSpan(new MyClickableSpan(results.get(clickInt)) {
		        @Override
		        public void onClick(View widget) {
		        	final String adUnitId = ctx.getResources().getString(R.string.admob_unit_id);
		    		Intent kuiz = new Intent(ctx,Kuiz.class);
		    		// The link joins app.getTheme(), "#kuiz#" and the bare id.
		    		kuiz.putExtra("link", app.getTheme()+"#kuiz#"+clickString.substring(1, clickString.length()-1));
		            kuiz.putExtra("adUnitId", adUnitId);
		    		ctx.startActivity(kuiz);
		    		((Activity) ctx).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		        }
		    }, idx1, idx2, 0);

		    idx1 = qaIds.indexOf("{", idx2);
		}		
		return ssb;
	}
}
