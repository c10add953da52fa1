/*
 * Holds one int, the last news id, with a plain getter and setter.
 */
package com.seldedex.kuizlib.data;

public class SharedSettingData {
	private int news_last_id;
	/*
	 * getter setter
	 */
	public int getNews_last_id() {
		return news_last_id;
	}

	public void setNews_last_id(int news_last_id) {
		this.news_last_id = news_last_id;
	}
	
}//end of class
