/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.sdk.entrance.constant;

public enum EfunPayType {
	PAY_GOOGLE,
	PAY_MIMOPAY_UPOINT,
	PAY_MIMOPAY_XL_AIRTIME,
	PAY_MIMOPAY_ATM_BCA,
	PAY_MIMOPAY_ATM_BERSAMA
}
