/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.platform.login.comm.callback;

import com.efun.platform.login.comm.bean.LoginParameters;

public interface OnEfunLoginListener {

	void onFinishLoginProcess(LoginParameters params);
}
