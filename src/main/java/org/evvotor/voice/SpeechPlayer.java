/*
 * Text-to-speech client built around one shared MediaPlayer and a lazily created singleton.
 * fetchAudio builds a GET URL from the API key, text, optional voice, encoded meta and any
 * addParam extras. It returns the response bytes only when the content type is audio, reading them
 * through a private file that each call overwrites. The static helpers act directly on the shared
 * player, so getInstance must run first; isPlaying, stopIfPlaying and resetPlayer lock on the
 * singleton.
 */
package org.evvotor.voice;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.evvotor.util.AppUtils;
import org.evvotor.util.UrlBuilder;
import org.evvotor.util.VoiceMeta;

public final class SpeechPlayer {

	private static MediaPlayer player;
	private static volatile SpeechPlayer instance;
	private boolean released;
	private String voice;
	private SpeechListener listener;
	private int streamType = ApiConfig.defaultStreamType;
	/**
	 * When true, isPlaying reports playing even if the MediaPlayer itself is idle.
	 */
	public boolean keepPlaying = false;
	private boolean muted = false;
	private boolean stopRequested = false;

	private String outputFileName = "voicecloudtts.mp3";
	private VoiceMeta metaInfo = new VoiceMeta();
	private Map extraParams = new HashMap();
	/**
	 * Socket timeout for fetchAudio in milliseconds; useShortTimeout lowers it from 60 s to 3 s.
	 */
	private int timeoutMillis = 60000;

	
	private String apiKey;
	private String apiUrl;

	private SpeechPlayer(String apiUrl, String apiKey){
		this.apiKey = apiKey;
		this.apiUrl = apiUrl;
	}

	/**
	 * The URL and key from the first call stick: later calls return the existing instance whatever
	 * they pass, and only recreate the player when it is null.
	 */
	public static SpeechPlayer getInstance(String apiUrl, String apiKey){
		if (instance == null)
			instance = new SpeechPlayer(apiUrl, apiKey);
		if (player == null)
			player = new MediaPlayer();
		return instance;
	}

	public static void clearCompletionListener(){
		player.setOnCompletionListener(null);
	}

	public static void stopIfPlaying(){
		synchronized (instance){
			if (player.isPlaying())
				player.stop();
		}
	}

	public static int getPosition(){
		return player.getCurrentPosition();
	}

	public static void stop(){
		player.stop();
	}



	public final void setStreamType(int streamType){
		this.streamType = streamType;
	}

	public final void setVoice(String voice){
		this.voice = voice;
	}

	public final void setMetaInfo(VoiceMeta meta) {
		metaInfo = meta;
	}

	public final byte[] fetchAudio(Context context, String text) throws IOException{
		List<BasicNameValuePair> params = new CopyOnWriteArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("apikey", apiKey));
		params.add(new BasicNameValuePair("text", text));
		params.add(new BasicNameValuePair("deviceType", "android"));
		params.add(new BasicNameValuePair("action", "convert"));
		if (voice != null)
			params.add(new BasicNameValuePair("voice", voice));
		// meta is the VoiceMeta serialized to bytes and run through AppUtils.encode, then sent as
		// a string.
		if (metaInfo != null)
			params.add(new BasicNameValuePair("meta", new String(AppUtils.encode(metaInfo.toBytes()))));
		// Extras are appended after the fixed parameters, so a key such as text would appear as
		// two pairs.
		if (extraParams != null && extraParams.size() > 0){
			Set keys = extraParams.keySet();
			Iterator keysIter = keys.iterator();
			String nextKey;
			while (keysIter.hasNext()){
				nextKey = (String) keysIter.next();
				params.add(new BasicNameValuePair(nextKey,(String)extraParams.get(nextKey)));
			}
		}
		
		String url = UrlBuilder.build(apiUrl, params);
		
		HttpClient httpClient = new DefaultHttpClient();
		// Applies the current timeoutMillis, so calling useShortTimeout before fetching cuts reads
		// off after 3000 ms.
		httpClient.getParams().setParameter("http.socket.timeout", new Integer(timeoutMillis));
		HttpGet request = new HttpGet(url);
		HttpResponse response = httpClient.execute(request);
		if (listener != null){
			listener.getClass();
		
		}
		byte[] byteArr = null;
		// only audio responses are stored and returned
		boolean audioEncoding = response.getEntity().getContentType().getValue().contains("audio");
		if (audioEncoding) {
			// The body replaces the previous file under outputFileName in app-private storage and
			// is read back from the same path into an array sized by the file length; non-audio
			// responses return null.
			FileOutputStream fos = context.openFileOutput(outputFileName, Context.MODE_PRIVATE);
			response.getEntity().writeTo(fos);			
			fos.close();

			String audioTempFile = context.getFilesDir().getAbsolutePath() + "/" + outputFileName;
			File audioFile = new File(audioTempFile);
			FileInputStream fis = new FileInputStream(audioFile);
			byteArr = new byte[(int)audioFile.length()];			
			fis.read(byteArr);
			fis.close();
		}
		
		return byteArr;
	}



	public final void addParam(String key, String value) {
		extraParams.put(key, value);
	}

	public final boolean isPlaying() {
		boolean result;
		synchronized (instance) {
			result =  (player != null && (player.isPlaying() || keepPlaying));
		}
		return result;
	}

	public final boolean isReleased(){
		return released;
	}

	/**
	 * A fresh MediaPlayer is swapped in only when the current one is not playing; released is
	 * cleared either way.
	 */
	public final void resetPlayer() {
		synchronized (instance) {
			if (!player.isPlaying()){
				player.release();
				player = new MediaPlayer();
			}
			released = false;
		}

	}

	public final void requestStop() {
		stopRequested = true;

	}

	public final void useShortTimeout() {
		timeoutMillis = 3000;
	}

}
