package com.a.a;

/**
 * Stand-in for the old Facebook Android SDK's DialogError (obfuscated as com.a.a.i); it is not
 * that SDK.
 */
public class i extends Throwable {
}
