/*
 * Carries a user's login flag, username and two string-to-int maps. The maps are stored and
 * returned as given, not copied.
 */
package com.seldedex.kuizlib.data;

import java.util.HashMap;
import java.util.Map;

public class UserData {
	
	/**
	 * A Boolean, so it is null until setLoggedIn runs, and unboxing it before then would throw.
	 */
	private Boolean loggedIn;

	private String username;
	private HashMap<String, Integer> webActionData;
	private Map<String, Integer> iakCurrent;
	
	public Boolean getLoggedIn() {
		return loggedIn;
	}
	public Map<String, Integer> getIakCurrent() {
		return iakCurrent;
	}
	public HashMap<String, Integer> getWebActionData() {
		return webActionData;
	}
	public String getUsername() {
		return username;
	}
	
	/*
	 * Setter
	 */
	public void setLoggedIn(Boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	public void setWebActionData(HashMap<String, Integer> webActionData) {
		this.webActionData = webActionData;
	}
	public void setIakCurrent(Map<String, Integer> iakCurrent) {
		this.iakCurrent = iakCurrent;
	}	
}
