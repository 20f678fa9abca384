/*
 * Holds static defaults and picks the REST URL and host by whether AppUtils reports dev mode for
 * the given context; the public static fields are mutable and shared process-wide.
 */
package org.evvotor.voice;

import android.content.Context;

import org.evvotor.util.AppUtils;

public final class ApiConfig {
	
    public static int defaultMode = 1;
    public static int defaultStreamType = 3;
	public static boolean debugEnabled = false;
	public static boolean testMode = false;
   
    /**
     * Get the REST API URL
     */
    public static String getApiUrl(Context context) {
            return AppUtils.isDevMode(context) ? "https://dev.voicecloud.example/api/rest" : "https://api.voicecloud.example/api/rest";
    }
    
    public static String getApiHost(Context context){
    	return AppUtils.isDevMode(context) ? "dev.voicecloud.example" : "asr.voicecloud.example";

    }
    

    
}
