/*
 * Static helpers that convert between strings and Base64 through UTF-8 bytes. encode writes the
 * standard alphabet with padding and no line breaks, both decode methods use the MIME decoder, and
 * hash hex-formats an MD5 digest.
 */
package yourapp24.util.format.codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Base64 text of UTF-8 strings, the encoding of the command definition files, the assets and the
 * push payloads; hash gives the hex MD5 digest used as a request checksum.
 */
public final class Base64Codec
{
	public static String clientId;
	public static String clientKey;
	public static String clientSecret;

	public static String encode(String text)
	{
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Line breaks and other characters outside the Base64 alphabet are skipped.
	 */
	public static String decode(String text)
	{
		return new String(decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}

	public static byte[] decode(byte[] data)
	{
		return Base64.getMimeDecoder().decode(data);
	}

	public static String hash(String text) throws NoSuchAlgorithmException
	{
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		// %02x on a Byte gives two lowercase digits even for negative bytes, e.g. -1 gives "ff"
		// and 10 gives "0a", so 16 bytes make 32 characters.
		for (byte b : digest)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
