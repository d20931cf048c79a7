/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.platform.login.comm.bean;

/** What the sign-in screen answers: "1000" for a signed-in account, "1101" for a closed screen. */
public class LoginParameters {

	private final String code;
	private final long userId;
	private final String sign;
	private final long timestamp;

	public LoginParameters(String code, long userId, String sign, long timestamp) {
		this.code = code;
		this.userId = userId;
		this.sign = sign;
		this.timestamp = timestamp;
	}

	public String getCode() {
		return code;
	}

	public long getUserId() {
		return userId;
	}

	public String getSign() {
		return sign;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
