package com.a.a;

/**
 * Stand-in for the old Facebook Android SDK's FacebookError (obfuscated as com.a.a.e); it is not
 * that SDK.
 */
public class e extends RuntimeException {
}
