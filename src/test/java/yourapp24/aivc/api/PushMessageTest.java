/*
 * Checks that PushMessage.fromJson decodes Base64 text and maps the JSON keys onto its fields:
 * expire_time becomes expireTime, and the type string becomes the MessageType constant. A key
 * absent from the JSON, like the content URL, leaves its field null.
 */
package yourapp24.aivc.api;

import static org.junit.Assert.*;

import org.junit.Test;

import yourapp24.util.format.codec.Base64Codec;

public class PushMessageTest {

	@Test
	public void readsBase64Json() {
		String json = "{\"id\":\"m1\",\"type\":\"SPEAK\",\"title\":\"Hallo\",\"message\":\"Bis gleich\",\"hasNotification\":true,"
				+ "\"timestamp\":1700000000000,\"expire_time\":60}";
		PushMessage m = PushMessage.fromJson(Base64Codec.encode(json));
		assertEquals("m1", m.messageId);
		assertEquals(MessageType.SPEAK, m.type);
		assertEquals("Bis gleich", m.message);
		assertTrue(m.hasNotification);
		assertEquals(1700000000000L, m.timestamp);
		assertEquals(60L, m.expireTime);
		assertNull(m.contentUrl);
	}
}
