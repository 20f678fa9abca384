package com.a.a;

import android.os.Bundle;

/**
 * Stand-in for the old Facebook Android SDK's dialog listener (obfuscated as com.a.a.h); it is
 * not that SDK.
 */
public interface h {
	void a(Bundle values);

	void a(e error);

	void a(i error);

	void onCancel();
}
