/*
 * Turns a Base64-wrapped JSON payload into a plain data object whose public fields callers may
 * read directly or through the getters. fromJson decodes the Base64 bytes, deserializes the text
 * into a map, and copies each known key into its field only when the key is present and its value
 * is non-null; any other key leaves the field at its default. Timestamps are accepted as Integer
 * or Long. Nothing in fromJson sets retryLimit or displayTime, so both keep -1.
 */
package yourapp24.aivc.api;

import java.io.Serializable;
import java.util.HashMap;

import beans.ObjectDeserializer;
import yourapp24.util.format.codec.Base64Codec;

/**
 * A push message parsed from an encoded JSON string.
 */
public final class PushMessage implements Serializable
{
	public String messageId;
	public String message;
	public MessageType type;
	public String title;
	public String langCode;
	public boolean hasNotification = false;
	public String contentUrl;
	public String callbackUrlOk;
	public String callbackUrlCancel;
	public String sender;
	public long timestamp;
	/**
	 * Stays -1 when the payload has no usable expire_time.
	 */
	public long expireTime = -1L;
	public int retryLimit = -1;
	public int displayTime = -1;

	/**
	 * Parses a new PushMessage instance from an encoded JSON string.
	 */
	@SuppressWarnings("unchecked")
	public static PushMessage fromJson(String jsonString)
	{
		// Both getBytes and new String here use the platform default charset.
		byte[] job = Base64Codec.decode(jsonString.getBytes());
		jsonString = new String(job);

		ObjectDeserializer deserializer = new ObjectDeserializer();

		// The payload must deserialize to a HashMap; any other top-level result makes this cast
		// throw, and the exception reaches the caller.
		HashMap<String, Object> data = (HashMap<String, Object>)deserializer.deserialize(jsonString);

		PushMessage result = new PushMessage();

		if(data.containsKey("id") == true && data.get("id") != null)
		{
			result.messageId = (String)data.get("id");
		}

		if(data.containsKey("type") == true && data.get("type") != null)
		{
			// valueOf needs the exact constant name, so a type of "speak" throws
			// IllegalArgumentException instead of matching SPEAK.
			result.type = MessageType.valueOf((String)data.get("type"));
		}

		if(data.containsKey("title") == true && data.get("title") != null)
		{
			result.title = (String)data.get("title");
		}

		if(data.containsKey("lang_code") == true && data.get("lang_code") != null)
		{
			result.langCode = (String)data.get("lang_code");
		}

		if(data.containsKey("message") == true && data.get("message") != null)
		{
			result.message = (String)data.get("message");
		}

		if(data.containsKey("hasNotification") == true && data.get("hasNotification") != null)
		{
			// The value must already be a Boolean; a string such as "true" makes this cast throw.
			result.hasNotification = (Boolean)data.get("hasNotification");
		}

		if(data.containsKey("content_url") == true && data.get("content_url") != null)
		{
			result.contentUrl = (String)data.get("content_url");
		}

		if(data.containsKey("callback_url_ok") == true && data.get("callback_url_ok") != null)
		{
			result.callbackUrlOk = (String)data.get("callback_url_ok");
		}

		if(data.containsKey("callback_url_cancel") == true && data.get("callback_url_cancel") != null)
		{
			result.callbackUrlCancel = (String)data.get("callback_url_cancel");
		}

		if(data.containsKey("sender") == true && data.get("sender") != null)
		{
			result.sender = (String)data.get("sender");
		}

		if(data.containsKey("timestamp") == true && data.get("timestamp") != null)
		{
			// Integer values are widened to long; any other numeric type, such as Double, is
			// skipped and the field stays 0.
			if(data.get("timestamp") instanceof Integer)
			{
				result.timestamp = (Integer)data.get("timestamp");
			}
			else if(data.get("timestamp") instanceof Long)
			{
				result.timestamp = (Long)data.get("timestamp");
			}
		}

		if(data.containsKey("expire_time") == true && data.get("expire_time") != null)
		{
			// Handled the same way as timestamp, except that the field stays -1 when neither
			// numeric type matches.
			if(data.get("expire_time") instanceof Integer)
			{
				result.expireTime = (Integer)data.get("expire_time");
			}
			else if(data.get("expire_time") instanceof Long)
			{
				result.expireTime = (Long)data.get("expire_time");
			}
		}

		// A non-null object comes back even when no known key was present.
		return result;
	}

	/**
	 * Returns the message.
	 */
	public final String getMessage()
	{
		return this.message;
	}

	/**
	 * Returns the message id.
	 */
	public final String getMessageId()
	{
		return this.messageId;
	}

	/**
	 * Returns the current message type.
	 */
	public final MessageType getType()
	{
		return this.type;
	}

	/**
	 * Returns the current message title.
	 */
	public final String getTitle()
	{
		return this.title;
	}

	/**
	 * Returns the callbackUrlOk.
	 */
	public final String getCallbackUrlOk()
	{
		return callbackUrlOk;
	}

	/**
	 * Returns the callbackUrlCancel.
	 */
	public final String getCallbackUrlCancel()
	{
		return callbackUrlCancel;
	}
}
