/*
 * Holds one server answer. success and data have no setters and are filled by whatever builds the
 * object, while msg can be replaced later; success is null when nothing sets it.
 */
package com.seldedex.kuizlib.data;

/**
 * The server's answer: {success, data, msg}.
 */
public class HttpResponseData {
	private Boolean success;
	private String data, msg;

	public Boolean getSuccess() {
		return success;
	}

	public String getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
