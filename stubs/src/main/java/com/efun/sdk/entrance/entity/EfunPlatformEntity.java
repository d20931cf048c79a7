/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.sdk.entrance.entity;

public class EfunPlatformEntity extends EfunRoleEntity {

	public void setPlatformStatu(int platformStatu) {
		keep("platformStatu", platformStatu);
	}
}
