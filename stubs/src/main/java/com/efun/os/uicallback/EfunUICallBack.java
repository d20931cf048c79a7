/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.os.uicallback;

public interface EfunUICallBack {

	/** Answered when the player logs out on the settings screen. */
	interface EfunUiLogoutCallBack {
		void callback();
	}
}
