/*
 * Each parse call reads the next JSON value from the text, continuing where the previous call
 * stopped.
 */
package beans;

import flexjson.JSONTokener;

/**
 * Reads JSON text into maps, lists, strings, numbers and booleans (flexjson's JSONTokener).
 */
public final class JsonTextParser extends JSONTokener
{
	public JsonTextParser(String json)
	{
		super(json);
	}

	public final Object parse()
	{
		return nextValue();
	}
}
