/*
 * Shows user comments and posts new ones through a web service, using two AsyncTasks that share
 * the activity's fields. GetComments runs from onResume and after each successful post. It clears
 * commentList, fetches a JSON array over GET in the background, then rebuilds the layout as
 * CommentView rows on the UI thread. PutComment builds a "{name}comment" string, either as typed
 * or by prefixing the name saved in preferences, posts it as the "data" field, and shows a dialog
 * chosen by the result.
 */
package com.seldedex.kuizlib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.seldedex.kuizlib.data.MyPrefs;
import com.seldedex.kuizlib.tool.MyHttpClient;
import com.seldedex.kuizlib.ui.CommentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Comments extends BaseActivity {
	LinearLayout ll, o_c;
	Button send;
	EditText commentToSend;
	SharedPreferences sharedPrefs;
	ScrollView sv;		
	/**
	 * name is read from preferences in onResume and urlPost from resources in onCreate; the other
	 * two hold the text of the latest post attempt.
	 */
	String name, urlPost, unformattedComment;
	String formattedComment;
	MyHttpClient http;
	ProgressDialog pDialog;
	/**
	 * Shared by both tasks: filled in GetComments.doInBackground, read in its onPostExecute, and
	 * cleared by both tasks.
	 */
	ArrayList<HashMap<String, String>> commentList;
	List<NameValuePair> nameAndCommentToSend;
	
	String url = "http://kuis.example/api/comments/get";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		commentList = new ArrayList<HashMap<String,String>>();
		urlPost = getResources().getString(R.string.url_put_comments);
		setContentView(R.layout.comments);	
		initUI();		
	}//onCreate --------------------------------------------------------------------
	
	private void initUI() {
		ll = (LinearLayout) findViewById(R.id.ll_comments);
		sv = (ScrollView) findViewById(R.id.sv_com);
		commentToSend = (EditText) findViewById(R.id.et_comment);
		send = (Button) findViewById(R.id.btn_send_comment);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The post runs in the background; PutComment.onPostExecute picks the branch from
				// its result.
				new PutComment().execute();
			}
		});
		
	}//initUI ------------------------------------------------------------------------------
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read here and not in onCreate, so that returning from the Setting screen, which the
		// no-name dialog opens, picks up the new name.
		sharedPrefs = getSharedPreferences(MyPrefs.PREFS, MODE_PRIVATE);
		name = sharedPrefs.getString(MyPrefs.COMMENT_NAME, "");
		new GetComments().execute();
		
	}//-------------------------------------------------------------------------------------
	
	/**
	 * Builds the dialog without showing it; callers call show(). The title is always the no-name
	 * title whatever msg is, and only the no-name message makes OK open Setting; for any other
	 * message OK just closes the dialog.
	 */
	public AlertDialog dialogShow(int msg) {
		final int getMsgId = msg;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   // msg was copied into a final local above so that this listener can compare it.
	        	   if(getMsgId == R.string.dialog_alert_noname_msg) {
	        		   Intent setting = new Intent(Comments.this, Setting.class);
	        		   startActivity(setting);
	        	   }
	           }
	       });
	       builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	           }
	       });
	       builder.setTitle(getResources().getString(R.string.dialog_alert_noname_title));
	       builder.setMessage(getResources().getString(msg));
	       AlertDialog dialog = builder.create();
	       return dialog;
	}//dialogShow ----------------------------------------------------------------------------
	
	private class GetComments extends AsyncTask<Void, Void, Void> {
		Boolean readFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			//start from an empty list so reloading does not duplicate comments
			commentList.clear();
			
			pDialog = new ProgressDialog(Comments.this);
			pDialog.setMessage(getResources().getString(R.string.progress_text));
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}//onPreExecute ------------------------------------------------------------------------

		@Override
		protected Void doInBackground(Void... params) {
			
			MyHttpClient http = new MyHttpClient();
			String jsonStr = http.makeServiceCall(url, MyHttpClient.GET);
			
			// A null reply skips parsing and leaves the list empty without setting readFailed, so
			// no error dialog follows.
			if(jsonStr != null) {
				try {
					JSONArray all_comments = new JSONArray(jsonStr);
					// Each element needs name, subjects, date_time and comment. getString throws
					// on a missing key, which ends the loop and sets readFailed but keeps the
					// items already added. If the third object lacks "comment", the first two are
					// still shown, followed by the error dialog.
					for (int i=0; i<all_comments.length(); i++) {
						JSONObject jcomments = all_comments.getJSONObject(i);
						
						final String name = jcomments.getString("name");
						final String kuis = jcomments.getString("subjects");
						final String date = jcomments.getString("date_time");
						final String comment = jcomments.getString("comment");
						
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("name", name);
						data.put("kuis", kuis);
						data.put("date", date);
						data.put("comment", comment);
						
						commentList.add(data);
					}
					
				}catch (Exception e) {
					Log.d("json exception", "error in to arraylist");
					readFailed = true;
				}
				
			} else {
				Log.d("response", "no url");
				
			}
			
			return null;
		}//doInBackground ------------------------------------------------------------------------

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(pDialog.isShowing()) {
				pDialog.dismiss();
			}
			
			// Old rows are removed before new ones are added, so a reload replaces the list
			// instead of appending to it.
			if(ll.getChildCount() > 0) {
				ll.removeAllViewsInLayout();
			}
			for(int i=0; i < commentList.size(); i++ ) {
				HashMap<String, String> tmpData = commentList.get(i);
				o_c = new CommentView(Comments.this, 
						tmpData.get("name"), tmpData.get("kuis"), tmpData.get("date"), tmpData.get("comment"));
				ll.addView(o_c);
			}
			if(readFailed) {
				dialogShow(R.string.dialog_alert_server_error).show();
			}
			
		}//onPostExecute -----------------------------------------------------------------------------
		
	}//end Get Comments --------------------------------------------------------------------------
	
	private class PutComment extends AsyncTask<Void, Void, String>  {
		String successPost;

		@Override
		protected String doInBackground(Void... params) {
			unformattedComment = commentToSend.getText().toString();
			// Text that starts with "{" and contains "}" is taken as carrying its own name, and
			// only the part after the first "}" is checked. "{x}ok" leaves "ok", length 2, so the
			// result is "nocomment"; "{x}okay" is sent unchanged.
			if(unformattedComment.startsWith("{") && unformattedComment.contains("}")) {
				String commentOnly = unformattedComment.substring(unformattedComment.indexOf("}")+1);
				Log.d("commentonly : ", commentOnly);
				if(commentOnly.trim().equals("")) {
					// "noname" and "nocomment" are produced locally and skip the network call;
					// onPostExecute handles them the same way as server replies.
					return "nocomment";
				}else if(commentOnly.length() < 3) {
					return "nocomment";
				}else {
					formattedComment = unformattedComment;
				}
			}else {
				// Otherwise the saved name is required and goes in braces before the text: name
				// "x" and text "hi" give "{x}hi".
				if(name.trim().equalsIgnoreCase("") || name == null) {
					return "noname";
				}else if(commentToSend.getText().toString().trim().equals("")) {
					return "nocomment";
				} else {
					formattedComment = "{" + name +"}" + unformattedComment; 
				}
			}
			MyHttpClient httppost = new MyHttpClient();
			nameAndCommentToSend = new ArrayList<NameValuePair>();
    		nameAndCommentToSend.add(new BasicNameValuePair
    				("data", formattedComment));

			// The reply body is returned as it is and compared in onPostExecute.
			successPost = httppost.makeServiceCall(urlPost, MyHttpClient.POST, nameAndCommentToSend);
			
			if (commentList.size() > 0) {
				commentList.clear();
			}
			return successPost;
		}//doInBackground ---------------------------------------------------------------------------
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// A null reply becomes "", so the comparisons below cannot throw and it falls through
			// to the server-error dialog.
			if(result == null) {
				result = "";
			}
			
			// The server answers "success", "noname" or "nocomment"; any other reply counts as
			// an error. The input box is cleared only after a successful post, so failed text
			// stays for another try.
			if(result.equalsIgnoreCase("success")) {
				commentToSend.setText("");
				// Reloads the list so the new comment appears.
				new GetComments().execute();

			}else if(result.equalsIgnoreCase("noname")) {
				AlertDialog dialog = dialogShow(R.string.dialog_alert_noname_msg);
				dialog.show();
				
			} else if(result.equalsIgnoreCase("nocomment")) {
				AlertDialog dialog = dialogShow(R.string.dialog_alert_nocomment_msg);
				dialog.show();
				
			} else{
				AlertDialog dialog = dialogShow(R.string.dialog_alert_server_error);
				dialog.show();
			}
		}//onPostExecute ----------------------------------------------------------------------
		
	}//end post comment ------------------------------------------------------------------------
	
	
}//end of comments ==============================================================================
