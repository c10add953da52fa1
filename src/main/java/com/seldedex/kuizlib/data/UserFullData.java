/*
 * Groups a user's id, mode status id, username, email, last activity text, login flag, profile and
 * Iak counts as plain fields, each set and read through a matching accessor.
 */
package com.seldedex.kuizlib.data;

public class UserFullData {
	private int id, mode_status_id;
	private String username, email, last_activity;
	/**
	 * Boxed, so it is null until setLogged_in runs, unlike the int fields, which default to 0.
	 */
	private Boolean logged_in;
	private ProfileData profile;
	/**
	 * The getter returns the stored Iak itself, so callers that change its counts change this
	 * user's data.
	 */
	private Iak iak;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getLast_activity() {
		return last_activity;
	}
	public void setLast_activity(String last_activity) {
		this.last_activity = last_activity;
	}
	public int getMode_status_id() {
		return mode_status_id;
	}
	public void setMode_status_id(int mode_status_id) {
		this.mode_status_id = mode_status_id;
	}
	public ProfileData getProfile() {
		return profile;
	}
	public void setProfile(ProfileData profile) {
		this.profile = profile;
	}
	public Iak getIak() {
		return iak;
	}
	public void setIak(Iak iak) {
		this.iak = iak;
	}
	public Boolean getLogged_in() {
		return logged_in;
	}
	public void setLogged_in(Boolean logged_in) {
		this.logged_in = logged_in;
	}

}
