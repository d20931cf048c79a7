/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.sdk.entrance.entity;

import com.efun.os.uicallback.EfunUICallBack;

public class EfunSettingEntity {

	private EfunUICallBack.EfunUiLogoutCallBack efunCallBack;

	public void setEfunCallBack(EfunUICallBack.EfunUiLogoutCallBack efunCallBack) {
		this.efunCallBack = efunCallBack;
	}

	public EfunUICallBack.EfunUiLogoutCallBack getEfunCallBack() {
		return efunCallBack;
	}
}
