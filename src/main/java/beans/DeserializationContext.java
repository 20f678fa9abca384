/*
 * Thin wrapper over flexjson's ObjectBinder: register adapters by class or by path first, then
 * deserialize binds an already parsed value to the given type.
 */
package beans;

import java.lang.reflect.Type;

import flexjson.ObjectBinder;

/**
 * Binds parsed JSON to objects with the registered adapters (flexjson's ObjectBinder).
 */
public final class DeserializationContext extends ObjectBinder
{
	public final void registerClassAdapter(Class clazz, ValueAdapter adapter)
	{
		use(clazz, adapter);
	}

	public final void registerTypeAdapter(TypeReference path, ValueAdapter adapter)
	{
		use(path, adapter);
	}

	public final Object deserialize(Object input, Type type)
	{
		return bind(input, type);
	}
}
