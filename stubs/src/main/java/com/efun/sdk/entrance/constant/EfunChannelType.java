/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.sdk.entrance.constant;

public enum EfunChannelType {
	CHANNEL_GOOGLE
}
