/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.sdk.entrance.entity;

import com.efun.core.callback.EfunPayCallBack;
import com.efun.sdk.entrance.constant.EfunPayType;

public class EfunPayEntity extends EfunRoleEntity {

	private EfunPayCallBack efunCallBack;

	public void setEfunCallBack(EfunPayCallBack efunCallBack) {
		this.efunCallBack = efunCallBack;
	}

	public EfunPayCallBack getEfunCallBack() {
		return efunCallBack;
	}

	public void setPayMoney(String payMoney) {
		keep("payMoney", payMoney);
	}

	public void setPayType(EfunPayType payType) {
		keep("payType", payType);
	}

	public void setProductId(String productId) {
		keep("productId", productId);
	}

	public void setPayStone(String payStone) {
		keep("payStone", payStone);
	}
}
