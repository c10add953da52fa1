package com.seldedex.kuizlib.data;

/**
 * The profile part of UserFullData; avatar is the image's path on the server.
 */
public class ProfileData {
	private String public_name, avatar;

	public String getPublic_name() {
		return public_name;
	}

	/**
	 * The avatar path is appended as it stands, so "a.png" lands right after the root's slash; a
	 * leading slash would double it.
	 */
	public String avatarFullUrl() {
		return "http://quiz-server.example/" + avatar;
	}
}
