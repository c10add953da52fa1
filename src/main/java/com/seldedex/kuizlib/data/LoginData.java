/*
 * Bundles login credentials with request metadata. The constructor stamps the current time as
 * "yyyy-MM-dd HH:mm:ss" in the Asia/Kuala_Lumpur zone, records that zone name, and fills
 * random_string with 16 alphanumeric characters. User and password start null and must be set
 * separately.
 */
package com.seldedex.kuizlib.data;

import android.util.Log;

import com.seldedex.kuizlib.tool.RandomStringGenerator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LoginData{
	private String user, password, random_string, request_time, request_timezone;

	public LoginData(){
		Calendar c = Calendar.getInstance();
        Date date = c.getTime();        
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Setting the zone on the formatter makes the stamp independent of the device zone, so
        // request_time and request_timezone agree.
        df.setTimeZone(TimeZone.getTimeZone("Asia/Kuala_Lumpur"));
        this.request_time = df.format(date);
        this.request_timezone = "Asia/Kuala_Lumpur";
        // If generation throws, the stack trace is printed and a fixed 16-character value is used
        // instead, so random_string is never null after construction.
        try {
			this.random_string = RandomStringGenerator.generateRandomString(16, RandomStringGenerator.Mode.ALPHANUMERIC);
		} catch (Exception e) {
			e.printStackTrace();
			this.random_string = "inJ3k9kLEnW2PbQ6";
		}
        
        Log.d("datetime : timezone", this.request_time+" : "+this.request_timezone);		
	}
	
	//getter
	public String getUser() {
		return user;
	}
	public String getPassword() {
		return password;
	}
	public String getRandom_string() {
		return random_string;
	}
	public String getRequest_time() {
		return request_time;
	}
	public String getRequest_timezone() {
		return request_timezone;
	}

	//setter
	public void setUser(String user) {
		this.user = user;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setRandom_string(String random_string) {
		this.random_string = random_string;
	}
	public void setRequest_time(String request_time) {
		this.request_time = request_time;
	}
	public void setRequest_timezone(String request_timezone) {
		this.request_timezone = request_timezone;
	}
}
