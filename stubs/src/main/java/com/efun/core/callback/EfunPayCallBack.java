/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.core.callback;

import android.os.Bundle;

public interface EfunPayCallBack {

	void onPaySuccess(Bundle bundle);

	void onPayFailure(Bundle bundle);
}
