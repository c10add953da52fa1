/*
 * An outcome flag and a message, both fixed when the object is built; the Boolean flag is null if
 * null is passed in.
 */
package com.seldedex.kuizlib.data;

public class MessageFromHTTP {
	private Boolean success;
	private String msg;

	public MessageFromHTTP(Boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public Boolean getSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
