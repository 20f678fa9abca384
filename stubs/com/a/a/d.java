package com.a.a;

/**
 * Stand-in for the old Facebook Android SDK's request listener (obfuscated as com.a.a.d); it is
 * not that SDK. a(String) receives the Graph API answer.
 */
public abstract class d {
	public abstract void a(String response);
}
